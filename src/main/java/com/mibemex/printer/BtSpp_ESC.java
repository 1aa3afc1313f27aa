/*
 * Keeps one Bluetooth serial (RFCOMM) printer connection in static fields, so the whole process
 * shares it, and offers blocking open, write, read and close calls on it. OpenPrinter turns an
 * address into a device and passes it to SPPOpen. SPPOpen creates the socket, connects it and
 * caches its output and input streams. The write, read and flush methods use those cached streams,
 * so a successful open must come first. SPPClose releases everything and resets the fields to
 * null. Failures return false and leave a text in ErrorMessage, which the next failure overwrites
 * and success never clears.
 */
package com.mibemex.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 该类是使用串口的蓝牙返出类。
 */

public class BtSpp_ESC {
	// 错误提示文字
	public static String ErrorMessage = "No Error";

	// 蓝牙设备
	private static BluetoothAdapter myBluetoothAdapter;
	private static BluetoothDevice myDevice;

	// 串口连接
	private static final UUID SPP_UUID = UUID.fromString("");
	/**
	 * The socket and both streams are shared by every caller; a second open replaces them without
	 * closing the earlier ones.
	 */
	private static BluetoothSocket mySocket = null;
	private static OutputStream myOutStream = null;
	private static InputStream myInStream = null;

	/*
	 * 蓝牙打开函数。调用本函数，打开与蓝牙设备的连接 打开蓝牙设备通信。 输入： BDAddr，表示蓝牙地址
	 * 返回值： true：操作成功(串口打开了) false：操作失败(串口没有打开)。
	 */
	public static boolean OpenPrinter(String BDAddr) {
		boolean result = false;
		// A null or empty address fails before the adapter is touched.
		if (BDAddr != null && BDAddr.length() > 0) {
			// getDefaultAdapter returns null on hardware without Bluetooth support.
			myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (myBluetoothAdapter == null) {
				ErrorMessage = "";
			} else {
				myDevice = myBluetoothAdapter.getRemoteDevice(BDAddr);
				if (myDevice == null) {
					ErrorMessage = "";
				} else {
					if (SPPOpen(myBluetoothAdapter, myDevice)) {
						result = true;
					}
				}
			}
		} else {
			ErrorMessage = "没有选择打印机";
		}
		return result;
	}

	/*
	 * 蓝牙打开串口函数。输入： myBluetoothAdapter，类型 BluetoothAdapter myBluetoothDevice,
	 * 类型BluetoothDevice 打开蓝牙设备通信。 返回值： true：操作成功(串口打开了) false：操作失败(串口没有打开)。
	 */
	public static boolean SPPOpen(BluetoothAdapter myBluetoothAdapter,
			BluetoothDevice myBluetoothDevice) {
		// The arguments overwrite the static fields, so every later call works on this adapter and
		// device.
		BtSpp_ESC.myBluetoothAdapter = myBluetoothAdapter;
		BtSpp_ESC.myDevice = myBluetoothDevice;

		boolean result = true;
		boolean error = false;

		if (!BtSpp_ESC.myBluetoothAdapter.isEnabled()) {
			ErrorMessage = "蓝牙适配器没有打开";
			result = false;
		} else {
			// Discovery is cancelled before connecting because a running scan slows connection
			// setup.
			BtSpp_ESC.myBluetoothAdapter.cancelDiscovery();
			try {
				// The socket comes from reflection on createRfcommSocket with channel 1, not from
				// a service UUID. Any reflection failure leaves mySocket null and returns false
				// without connecting.
				Method m = BtSpp_ESC.myDevice.getClass().getMethod(
						"createRfcommSocket", new Class[] { int.class });
				BtSpp_ESC.mySocket = (BluetoothSocket)m.invoke(BtSpp_ESC.myDevice, 1);
			} catch (SecurityException e1) {
				BtSpp_ESC.mySocket = null;
				result = false;
				ErrorMessage = "";
				return result;
			} catch (NoSuchMethodException e1) {
				BtSpp_ESC.mySocket = null;
				result = false;
				ErrorMessage = "";
				return result;
			} catch (IllegalArgumentException e) {
				BtSpp_ESC.mySocket = null;
				result = false;
				ErrorMessage = "";
				return result;
			} catch (IllegalAccessException e) {
				BtSpp_ESC.mySocket = null;
				result = false;
				ErrorMessage = "";
				return result;
			} catch (InvocationTargetException e) {
				BtSpp_ESC.mySocket = null;
				result = false;
				ErrorMessage = "";
				return result;
			}
			try {
				// connect blocks until the link is up or fails. On failure the platform's message
				// becomes ErrorMessage.
				BtSpp_ESC.mySocket.connect();
			} catch (IOException e1) {
				ErrorMessage = e1.getLocalizedMessage();
				BtSpp_ESC.mySocket = null;
				result = false;
				return result;
			}

			try {
				BtSpp_ESC.myOutStream = BtSpp_ESC.mySocket.getOutputStream();
			} catch (IOException e1) {
				BtSpp_ESC.myOutStream = null;
				error = true;
			}
			try {
				BtSpp_ESC.myInStream = BtSpp_ESC.mySocket.getInputStream();
			} catch (IOException e1) {
				BtSpp_ESC.myInStream = null;
				error = true;
			}
			// 有一个流错，则释放所有的流。
			if (error) {
				// If either stream could not be obtained, SPPClose releases whatever was opened,
				// so callers never keep a half-open link.
				BtSpp_ESC.SPPClose();
				result = false;
			}
		}
		return result;
	}

	/*
	 * 蓝牙关闭函数。调用本函数，关闭与蓝牙设备的连接 关闭蓝牙设备通信。 返回值： 总是 true。
	 */
	public static boolean SPPClose() {
		try {
			// Every close blocks the caller about 1.2 s: 1000 ms here and 200 ms at the end. An
			// interrupt only shortens the wait.
			Thread.sleep(1000); // 关闭前暂停1秒
		} catch (InterruptedException e) {
		}

		if (BtSpp_ESC.myOutStream != null) {
			try {
				// Output is flushed before closing. Each close error is ignored so the remaining
				// resources are still released.
				BtSpp_ESC.myOutStream.flush();
			} catch (IOException e) {
			}
			try {
				BtSpp_ESC.myOutStream.close();
			} catch (IOException e) {
			}
			BtSpp_ESC.myOutStream = null;
		}
		if (BtSpp_ESC.myInStream != null) {
			try {
				BtSpp_ESC.myInStream.close();
			} catch (IOException e) {
			}
			BtSpp_ESC.myInStream = null;
		}
		if (BtSpp_ESC.mySocket != null) {
			try {
				BtSpp_ESC.mySocket.close();
			} catch (IOException e) {
			}
			BtSpp_ESC.mySocket = null;
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		return true;
	}

	/*
	 * 写蓝牙设备串口，发送数据。 输入： Data[]，类型字节型数组 返回值： true：发送成功 false：发送失败。
	 */
	public static boolean SPPWrite(byte[] Data) {
		boolean result;
		try {
			// Writes to the stream cached by SPPOpen. Only an IOException becomes a false return.
			BtSpp_ESC.myOutStream.write(Data);
			result = true;
		} catch (IOException e) {
			ErrorMessage = "发送蓝牙数据失败";
			result = false;
		}
		return result;
	}
	
	/**
	 * 输出一个code图形
	 * @param code
	 * @return boolean
	 */
	public static boolean SPPWriteOneCode(String code) {
		
		boolean result  =  false;
		try {
			if(code != null && code.length() > 0){
				Bitmap bmp = OneDCode.OneDCode(code);
				byte[] data = OneDCode.draw2PxPoint(bmp);
				// The bitmap from OneDCode.OneDCode is turned into bytes by OneDCode.draw2PxPoint
				// and sent whole, then followed by two line feeds.
				BtSpp_ESC.myOutStream.write(data,0,data.length);
				data = "\n\n".getBytes("");
				BtSpp_ESC.myOutStream.write(data,0,data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		// Returns true even for null or empty text, where nothing is written. Any exception, not
		// only IOException, yields false.
		return true;
	}

	/*
	 * 写蓝牙设备串口，发送指定长度数据。 输入： Data[]，字节 DataLen,要发送的字节数。 返回值： true：发送成功
	 * false：发送失败。
	 */
	public static boolean SPPWrite(byte[] Data, int DataLen) {
		boolean result = false;
		try {
			BtSpp_ESC.myOutStream.write(Data, 0, DataLen);
			result = true;
		} catch (IOException e) {
			ErrorMessage = "发送蓝牙数据失败";
		}
		return result;
	}

	/*
	 * 清空蓝牙读缓冲区。 输入：无。 返回值：无。
	 */
	public static void SPPFlush() {
		int DataLen = 0;
		try {
			// Only the bytes available at this moment are read and discarded. Bytes arriving
			// during the loop stay buffered, and read errors are ignored.
			DataLen = BtSpp_ESC.myInStream.available();
		} catch (IOException e1) {
		}
		for (int i = 0; i < DataLen; i++) {
			try {
				BtSpp_ESC.myInStream.read();
			} catch (IOException e) {
			}
		}
	}

	/*
	 * 读取蓝牙接收的数据。 输入： Data[]只能数组变量，用来接收数据，SPPRead自动将收到的数据放到数组中。 DataLen，需要读取的字节数
	 * 返回值： true：操作成功(数据读取指定长度减数据) false：操作失败(没有读到数据)。 最多等待2000毫秒。
	 */
	public static boolean SPPRead(byte[] Data, int DataLen) {
		return SPPReadTimeout(Data, DataLen, 2000);
	}

	/*
	 * 读取蓝牙接收的数据。 输入： Data[],只能数组变量，用来接收数据，SPPRead自动将收到的数据放到数组中。 MyTimeOut，最大等待时间(毫秒)
	 * MyDataLen，需要读取的字节数 返回值： true：操作成功(数据读取指定长度减数据) false：超时或读取失败。
	 */
	public static boolean SPPReadTimeout(byte[] Data, int MyDataLen,
			int MyTimeOut) {
		boolean result = false;
		// Polls every 50 ms, so the timeout is rounded down to whole polls: 2000 ms gives 40
		// polls, 100 ms gives 2, and under 50 ms gives none, so it reports a timeout at once. It
		// reads only once at least MyDataLen bytes are waiting, so a shorter reply stays unread.
		for (int i = 0; i < MyTimeOut / 50; i++) {
			try {
				if (BtSpp_ESC.myInStream.available() >= MyDataLen) {
					try {
						BtSpp_ESC.myInStream.read(Data, 0, MyDataLen);
						return true;
					} catch (IOException e) {
						ErrorMessage = "";
						return result;
					}
				}
			} catch (IOException e) {
				ErrorMessage = "";
				return result;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				ErrorMessage = "";
				return result;
			}
		}
		ErrorMessage = "蓝牙读数据超时";
		return result;
	}
}
