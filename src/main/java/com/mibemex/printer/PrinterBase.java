package com.mibemex.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙打印机基类。
 */


public abstract class PrinterBase {
	public  int pWidth = 58;
	public  int pHeight = 100;
	public  static BluetoothAdapter myBluetoothAdapter;
	public  Context mContext = null;

	/**
	 * constructor method
	 * @param context
	 * @param Width
	 * @param Height
	 */
	public PrinterBase(Context context,int Width,int Height){
		mContext = context;
		pWidth = Width;
		pHeight = Height;
	}
	/*
	 * 打印机开打连接函数。调用本函数，打开与蓝牙设备的连接 打开蓝牙设备通信。 输入： ADBluetooth，表示蓝牙地址
	 * 返回值： true：操作成功(串口打开了) false：操作失败(串口没有打开)。
	 */
	public abstract boolean OpenPrinter(String ADBluetooth);
	
	/*
	 * 打印机关闭函数。调用本函数，关闭与蓝牙设备的连接 
	 * 返回值： true：操作成功 false：操作失败。
	 */
	public abstract boolean ClosePrinter();
	
	/**
	 * 加打印标题
	 * 
	 * @param title
	 * @return boolean
	 */
	public abstract boolean PrintTitle(String title);
	
	/**
	 * 写一段文本
	 * @param Line
	 * @return boolean
	 */
	public abstract boolean PrintText(String Line);
	
	/**
	 * 写一行分隔符
	 * @return boolean
	 */
	public abstract boolean PrintLine();
	
	/**
	 * 加打一行测试
	 * @return boolean
	 */
	public abstract boolean PrintTest();
	/**
	 * 打印条码信息
	 * @param content
	 * @return boolean
	 */
	public abstract boolean PrintBitmap(String content);
}
