/*
 * Lists the phone's paired Bluetooth devices, lets the user pick one as the receipt printer, and
 * prints every sheet in ListExsheet to it. onCreate reads the print parameters, sheet table name
 * and sheet list from the launching Intent, then fills the device list through
 * ListBluetoothDevice. If a printer address is already held in the BMapApiDemoApp statics and the
 * print action matches, printing starts right away on a worker thread; otherwise the confirm
 * button starts it. Print_Order drives a PrinterBase subclass, while the three Print_Order_*
 * methods write raw bytes through BtSpp_ESC and poll printer status after each write.
 */
package com.cyvera.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.AlertDialog;
import com.mibemex.adapter.SingleDialogAdapter;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.printer.BtSpp_ESC;
import com.mibemex.printer.Printer2131;
import com.mibemex.printer.Printer8006;
import com.mibemex.printer.PrinterBase;
import com.mibemex.printer.PrinterDS1900;
import com.mibemex.printer.PrinterXT423;
import com.mibemex.printer.PrinterZocox;
import com.mibemex.util.ExItems;
import com.mibemex.util.ExSheet;
import com.mibemex.util.LoadingDialog;
import com.mibemex.util.PrintParam;
import com.mibemex.util.StockFlowsEx;
import com.mibemex.util.SystemInfo;
import com.cyvera.daogoutong.R;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示打印页面
 */

public class Dialog_PrinterActivity extends Activity 
{
	
	private Button CancelBtn;
	private Button OkBtn;
	private TextView TitleTips;
	private Context mContext;
	/**
	 * Filled by ListBluetoothDevice with one row per paired device; a tap on a row selects that
	 * printer.
	 */
	private ListView PrinterListview;	// 蓝牙设备列表
	private SingleDialogAdapter adapter;

	/**
	 * Static, so it is shared by every instance of this dialog and is reassigned on each
	 * ListBluetoothDevice call.
	 */
	private static BluetoothAdapter myBluetoothAdapter;

	/**
	 * Static, so it outlives this activity instance; the code here only ever sets it to true, so
	 * once any instance has found paired devices, later instances pass the onClick and auto-print
	 * checks even when their own device list is empty.
	 */
	private static Boolean ISPRINTOK = false;// 是否找到已配对的蓝牙设备
	private List<ExSheet> ListExsheet;
	/**
	 * MAC address of the chosen printer; Print_Order passes it to OpenPrinter, so it must be set
	 * before printing starts.
	 */
	private String SelPTAddress;
	private String SelPTName;
	private String sheetTableName;
	private PrintParam mPrintParam;
	/**
	 * Rows for the device list: each StockFlowsEx holds a device name in StockFlowsName and its
	 * MAC address in StockFlowsCode.
	 */
	private List<StockFlowsEx> myStockFlowsExs;
	private SystemInfo mSystemInfo;
	/**
	 * Loading dialog shown during automatic printing; onDestroy cancels it so it is not left
	 * attached to a finished activity.
	 */
	private AlertDialog alertDialog;
	
	//定义打印机类型
	private PrinterBase printer = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_print);
		
		mContext = this;
		mPrintParam = (PrintParam) getIntent().getExtras().get("");

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// With the TOP gravity set next, this places the dialog 100 pixels below the top edge
		// instead of centring it.
		lp.y = 100; // 新位置Y坐标
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setAttributes(lp);

		CancelBtn = (Button) findViewById(R.id.cancelVerify);
		OkBtn = (Button) findViewById(R.id.comfirmVerify);
		TitleTips = (TextView) findViewById(R.id.notestr);
		//页面的标题
		TitleTips.setText(getIntent().getExtras().getString(""));
		
		PrinterListview = (ListView) findViewById(R.id.printer_listview);
		
		// Holds the print settings (page width, printer type, box-column layout) plus the company
		// name, address and phone used in the receipt header.
		mSystemInfo = DBCommon.Get_SystenInfo(Dialog_PrinterActivity.this);
		myStockFlowsExs = new ArrayList<StockFlowsEx>();
		
		// If reading the extras throws, the stack trace is logged and sheetTableName and
		// ListExsheet stay null.
		try 
		{
			//单据表名
			sheetTableName = getIntent().getExtras().getString("");
			//订单集合
			ListExsheet = (List<ExSheet>) getIntent().getExtras().get("");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// ListBluetoothDevice also builds the device list; it returns true only when at least one
		// paired device exists.
		if (ListBluetoothDevice()) 
		{
			ISPRINTOK = true;
		}
		
		OkBtn.setOnClickListener(new myClickLitener());
		CancelBtn.setOnClickListener(new myClickLitener());
		
		if (ISPRINTOK) 
		{
			// A printer chosen in an earlier dialog is kept in the BMapApiDemoApp statics, which
			// allows printing without another tap.
			if (BMapApiDemoApp.SelPTAddress != null) 
			{
				SelPTAddress = BMapApiDemoApp.SelPTAddress;
				SelPTName = BMapApiDemoApp.SelPTName;
				alertDialog = LoadingDialog.getInstance(Dialog_PrinterActivity.this).setText(org.litepal.R.id.title, "").show();
				if (mPrintParam.getPrintAction().equals("")) 
				{
					// Print_Order opens a Bluetooth connection and writes to it, so it runs on a
					// single worker thread to keep the UI thread free; the loading dialog stays up
					// until the activity is finished or destroyed.
					ExecutorService executorService = Executors.newFixedThreadPool(1);
					executorService.execute(new Runnable() {
						public void run() {
							Print_Order();
						}
					});
				}
			}
		}
	}
	
	protected void onDestroy() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		super.onDestroy();
	};
	
	/**
	 * Handles both buttons; neither responds until ISPRINTOK is true, so cancel does nothing while
	 * no paired device has been found.
	 */
	class myClickLitener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (false != ISPRINTOK) {
				switch (v.getId()) {
				// This path calls Print_Order directly on the UI thread, unlike the automatic path
				// in onCreate.
				case R.id.comfirmVerify:
					if (mPrintParam.getPrintAction().equals("")) {
						Print_Order();
					}
					break;
				case R.id.cancelVerify:
					finish();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Parses the text as a double and reformats it; any failure, such as null or non-numeric text
	 * like "abc", leaves the input returned unchanged.
	 */
	private String strFormat(String s) {
		try {
			DecimalFormat df = new DecimalFormat("");
			double temp = Double.parseDouble(s);
			s = df.format(temp);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 打印请求函数
	 */
	private void Print_Order() 
	{
		
		// Nothing in this method changes this flag, so finish is always reached once the loop
		// completes.
		boolean mIS_MULI_PRINT = false;
		
		// Each sheet is printed over its own connection: a new printer object is built, opened,
		// written and closed on every pass.
		for (ExSheet mexExSheet : ListExsheet) 
		{
				//获取订单及明细的数据
			List<ExItems> listExItems = DBCommon.GetOrderInfoBySheetID(Dialog_PrinterActivity.this, mexExSheet.getSheetID(),sheetTableName);
				// Paper width in millimetres: 80 by default, 58 when the page-size setting
				// matches.
				int Pagesize = 80;
				
				if ("".equals(mSystemInfo.getDef_PRINTPAGESIZE())) {
					Pagesize = 58;
				}
				// Height grows with the number of item rows: five items give 110 + 5 * 15 = 185 on
				// 58 mm paper and 110 + 5 * 10 = 160 on 80 mm paper.
				int PageHeight = 110 + listExItems.size() * 15;
				if (Pagesize == 80) {
					PageHeight = 110 + listExItems.size() * 10;
				}

				String PTType=mSystemInfo.getDef_PRINTTYPE();
				Log.e("",""+PTType);
				// The type setting is compared with fixed strings in order; the first match picks
				// the printer class, and Printer2131 is used when none match.
				if(PTType.equals("")){
					printer = new PrinterXT423(mContext, Pagesize, PageHeight);
				}else if(PTType.equals("")){
					printer = new PrinterZocox(mContext, Pagesize, PageHeight);
				}else if(PTType.equals("")){
					printer = new Printer8006(mContext, Pagesize, PageHeight);
				}else if(PTType.equals("")){
					printer = new PrinterDS1900(mContext, Pagesize, PageHeight);
				}else{
					printer = new Printer2131(mContext, Pagesize, PageHeight);
				}
				boolean isopen = printer.OpenPrinter(SelPTAddress);//连接打印机
				// A failed connection returns at once: sheets already printed stay printed, later
				// sheets are skipped, finish is not called, and the loading dialog stays open.
				if(!isopen){
					// This method may run on the worker thread, so the toast is posted back to the
					// UI thread.
					this.runOnUiThread(new Runnable() {
						public void run() {
							Common.toast(Dialog_PrinterActivity.this, "");
						}
					});
					return;
				}
				// The sheet-type label is appended to the company name in the title; it depends on
				// the sheet table and, for one table, on the sheet's accounting mode.
				String mSheetType = "";
				if (sheetTableName.equals("")) 
				{
					mSheetType = "";
				}
				else if(sheetTableName.equals("")) 
				{
					if (mexExSheet.getSheetAccMode().equals(""))
					{
						mSheetType = "";
					}
					else
					{
						mSheetType = "";
					}
				}
				else 
				{
					mSheetType = "";
				}

				Log.e("",""+sheetTableName+""+mexExSheet.getSheetAccMode()+" "+mSheetType);
			   	printer.PrintTitle(mSystemInfo.getDef_COMPEYNAME()+mSheetType);

			   	printer.PrintText(""+mSystemInfo.getDef_COMPEYADDRESS());//中文显示
			   	printer.PrintText(""+mSystemInfo.getDef_COMPEYPHONE());//中文显示
			   	printer.PrintText(""+mexExSheet.getSheetDate());//中文显示
				printer.PrintText(""+mexExSheet.getSheetCode());//英文显示
				printer.PrintBitmap(mexExSheet.getSheetCode());//单号打印条形码
				printer.PrintText(""+mexExSheet.getCustomerName());//中文显示
				printer.PrintText(""+SystemFields.EMPLOYEE.get_EmployeeName());//中文显示
				printer.PrintText(""+mexExSheet.getAddress());//中文显示
				printer.PrintText(""+mexExSheet.getReMark());//中文显示
				// Selects one of two column layouts; when true, the header and each item row carry
				// two extra quantity columns (getZQua and getMQua) in front of the quantity.
				boolean Is_Baojian=true;
				if(mSystemInfo.getDef_PRINTBZ().equals("")){
					Is_Baojian=true;
				}else{
					Is_Baojian=false;
				}
				printer.PrintLine();
				// Column headings differ by paper width and by layout, so there are four variants
				// between the two separator lines.
				if(Is_Baojian)
				{
					if (Pagesize == 58) {
						printer.PrintText("");
					} else {
						printer.PrintText("");
					}
				}
				else
				{
					if (Pagesize == 58) {
						printer.PrintText("");
					} else {
						printer.PrintText("");
					}
				}
				
				printer.PrintLine();

				// Running 1-based line number printed at the start of each item's first line.
				int ints = 1;
				for (ExItems mExItems : listExItems) 
				{
					// On 58 mm paper every item takes three lines: name, figures, and the barcode
					// on its own line; on 80 mm paper the barcode goes into the figures line and
					// there is no third line.
					if (Pagesize == 58) 
					{
						printer.PrintText((ints++) + "" + mPrintParam.getPrintType() + "" + mExItems.getGdsName());
						
						if (Is_Baojian) {
							// Price and amount go through strFormat, so numeric text is
							// reformatted and anything unparsable prints as stored.
							printer.PrintText(String.format("", mExItems.getZQua(), mExItems.getMQua(), mExItems.getQua() + mExItems.getBaseUnit(), strFormat(mExItems.getPrice()), strFormat(mExItems.getPtAmo()),mExItems.getBarCode()));
						} else {
							printer.PrintText(String.format("", mExItems.getQua()+ mExItems.getBaseUnit(), strFormat(mExItems.getPrice()),strFormat(mExItems.getPtAmo()),mExItems.getBarCode()));
						}
						
						printer.PrintText("" + mExItems.getBarCode());
						
					} else {
						printer.PrintText((ints++) + "" + mPrintParam.getPrintType() + "" + mExItems.getGdsName());
						if (Is_Baojian) {
							printer.PrintText(String.format("", mExItems.getZQua(), mExItems.getMQua(), mExItems.getQua()+ mExItems.getBaseUnit(), strFormat(mExItems.getPrice()),strFormat(mExItems.getPtAmo()),mExItems.getBarCode(),mExItems.getBarCode()));
						} else {
							printer.PrintText(String.format("", mExItems.getQua()+ mExItems.getBaseUnit(), strFormat(mExItems.getPrice()),strFormat(mExItems.getPtAmo()),mExItems.getBarCode(),mExItems.getBarCode()));
						}
					}

				}

				// Footer: sheet amount, separator, amount with total quantity, separator, print
				// time and employee, then the closing calls.
				printer.PrintText(""+mexExSheet.getPTAmo());
				printer.PrintLine();
				printer.PrintText("" + mexExSheet.getPTAmo()+ "" + mexExSheet.getQua());
				
				printer.PrintLine();
				
				printer.PrintText("" + SystemFields.Get_ForMat_Time(""));
				printer.PrintText("" + SystemFields.EMPLOYEE.get_EmployeeName());
				printer.PrintText("");
				printer.PrintTest();
				// Closed inside the loop so the next sheet's OpenPrinter starts from a released
				// connection.
				printer.ClosePrinter();
		}
		
		//打印完成后关闭页面
		if(!mIS_MULI_PRINT)
		{
			// Closes the dialog once every sheet has printed; this runs on whichever thread called
			// Print_Order.
			finish();
		}
	}
	
	/**
	 * 打印58类型的票据
	 */
	private void Print_Order_58mm() {
		// Writes straight through BtSpp_ESC and does not open a connection itself, so one must
		// already be open; SPPClose runs after the loop.
		try 
		{
			for (ExSheet mexExSheet : ListExsheet) 
			{
				BtSpp_ESC.SPPWrite(new byte[] {});
				// Each write is followed by a status poll that waits up to 100 for one reply byte;
				// the reply is ignored, so the poll only paces the output.
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				String title = mSystemInfo.getDef_COMPEYNAME()+mPrintParam.getPrintTitle() + "\n";
				BtSpp_ESC.SPPWrite(title.getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				// No status poll follows this write, so the barcode command is sent straight after
				// the sheet code text.
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getSheetCode()+ "\n\n").getBytes(""));

				BtSpp_ESC.SPPWriteOneCode(mexExSheet.getSheetCode());
				Print_realtime_status(100);
				
				
				BtSpp_ESC.SPPWrite(("" + mSystemInfo.getDef_COMPEYPHONE()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getSheetDate()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getCustomerName()+ "\n").getBytes(""));//中文显示
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getAddress()+ "\n").getBytes(""));
				Print_realtime_status(100);

				
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getReMark()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("", "", "").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);

				int ints = 1;
				// Items are loaded from the database per sheet, after that sheet's header has
				// already been sent.
				List<ExItems> listExItems = DBCommon.GetOrderInfoBySheetID(Dialog_PrinterActivity.this, mexExSheet.getSheetID(),sheetTableName);
				// Three writes per item: numbered name line, formatted quantity, price and amount
				// line, then the barcode line; values are sent as stored, without strFormat.
				for (ExItems mExItems : listExItems) 
				{

					BtSpp_ESC.SPPWrite(("" + (ints++) + "" + mPrintParam.getPrintType() + ""+ mExItems.getGdsName() + "\n").getBytes(""));
					Print_realtime_status(100);
					BtSpp_ESC.SPPWrite(String.format("", mExItems.getQua()+ mExItems.getBaseUnit(), mExItems.getPrice(), mExItems.getPtAmo(), mExItems.getBarCode()).getBytes(""));
					Print_realtime_status(100);

					BtSpp_ESC.SPPWrite(("" + mExItems.getBarCode()+ "\n").getBytes(""));
					Print_realtime_status(100);
					
				}

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);

				
				BtSpp_ESC.SPPWrite(("" + SystemFields.Get_ForMat_Time("")+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName() + "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("\n\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
					
				
			}

		} catch (UnsupportedEncodingException e) {

		}
		BtSpp_ESC.SPPClose();
	}
	
	/**
	 * 打印80类型的票据
	 */

	private void Print_Order_80mm() {
		// Same sequence as the 58 mm receipt except that each item takes two writes, with the
		// barcode inside the formatted row.
		try 
		{

			for (ExSheet mexExSheet : ListExsheet) 
			{

				
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				String title = mSystemInfo.getDef_COMPEYNAME()+mPrintParam.getPrintTitle() + "\n";
				BtSpp_ESC.SPPWrite(title.getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite((""+mexExSheet.getSheetCode()+"\n\n").getBytes(""));

				BtSpp_ESC.SPPWriteOneCode(mexExSheet.getSheetCode());
				Print_realtime_status(100);
				
				
				BtSpp_ESC.SPPWrite(("" + mSystemInfo.getDef_COMPEYPHONE()+ "\n").getBytes(""));
				Print_realtime_status(100);//电话

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getSheetDate()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getCustomerName()+ "\n").getBytes(""));//中文显示
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getAddress()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getReMark()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("", "","").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);

				int ints = 1;
				List<ExItems> listExItems = DBCommon.GetOrderInfoBySheetID(Dialog_PrinterActivity.this, mexExSheet.getSheetID(),sheetTableName);
				for (ExItems mExItems : listExItems) 
				{

					BtSpp_ESC.SPPWrite(("" + (ints++) + "" + mPrintParam.getPrintType() + "" + mExItems.getGdsName()+ "\n").getBytes(""));
					Print_realtime_status(100);

					// The barcode is passed twice here, once for each of the last two format
					// arguments.
					BtSpp_ESC.SPPWrite(String.format("", mExItems.getQua()+ mExItems.getBaseUnit(), mExItems.getPrice(),mExItems.getPtAmo(),mExItems.getBarCode(),mExItems.getBarCode()).getBytes(""));
					Print_realtime_status(100);
				}

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "" + mexExSheet.getQua()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);

				
				BtSpp_ESC.SPPWrite(("" + SystemFields.Get_ForMat_Time("")+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName() + "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("\n\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
			}

		} catch (UnsupportedEncodingException e) {

		}
		BtSpp_ESC.SPPClose();
	}
	
	/**
	 * 打印80类型的票据 不分行打 一行描述
	 */

	private void Print_Order_80_OneLine_mm() {
		// Variant for 80 mm paper with a shorter header (no company phone or address lines) and
		// item rows without barcodes.
		try 
		{
			for (ExSheet mexExSheet : ListExsheet) {

				
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				String title = mSystemInfo.getDef_COMPEYNAME()+mPrintParam.getPrintTitle() + "\n";
				BtSpp_ESC.SPPWrite(title.getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite((""+mexExSheet.getSheetCode()+"\n\n").getBytes(""));

				BtSpp_ESC.SPPWriteOneCode(mexExSheet.getSheetCode());
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getSheetDate()+ "\n").getBytes(""));
				Print_realtime_status(100);
				
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getCustomerName()+ "\n").getBytes(""));//中文显示
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getReMark()+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("", "","").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);

				int ints = 1;
				List<ExItems> listExItems = DBCommon.GetOrderInfoBySheetID(Dialog_PrinterActivity.this, mexExSheet.getSheetID(),sheetTableName);
				for (ExItems mExItems : listExItems) {

					// The item's goods code is printed in front of its name on the numbered line.
					BtSpp_ESC.SPPWrite(("" + (ints++) + "" + mPrintParam.getPrintType() + "" + mExItems.getGdsCode() + " "+ mExItems.getGdsName()+ "\n").getBytes(""));
					Print_realtime_status(100);

					// Quantity, price and amount pass through Common.FormatStringNoPoint before
					// formatting, unlike the raw values used by the other two raw-byte methods.
					BtSpp_ESC.SPPWrite(String.format("", "  "+Common.FormatStringNoPoint(mExItems.getQua())+ " " + mExItems.getBaseUnit(), Common.FormatStringNoPoint(mExItems.getPrice()),Common.FormatStringNoPoint(mExItems.getPtAmo())).getBytes(""));
					Print_realtime_status(100);
				}

				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("" + mexExSheet.getPTAmo()+ "" + mexExSheet.getQua()+ "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(String.format("").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("" + SystemFields.Get_ForMat_Time("")+ "\n").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("" + SystemFields.EMPLOYEE.get_EmployeeName() + "\n").getBytes(""));
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(("").getBytes(""));
				Print_realtime_status(100);

				BtSpp_ESC.SPPWrite(("\n\n").getBytes(""));

				Print_realtime_status(100);
				
				BtSpp_ESC.SPPWrite(new byte[] {});
				Print_realtime_status(100);
			}

		} catch (UnsupportedEncodingException e) {

		}
		BtSpp_ESC.SPPClose();
	}
	
	/**
	 * 获取蓝牙打印机
	 */
	private boolean ListBluetoothDevice() {

		// Stays false when there is no adapter or no paired device, so the caller leaves ISPRINTOK
		// unchanged.
		boolean result = false;
		List<String> lstDevices = new ArrayList<String>();
		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth; the user is told and no list
		// is built.
		if (myBluetoothAdapter == null) {
			Toast.makeText(Dialog_PrinterActivity.this,
					"", Toast.LENGTH_LONG).show();
		} else {
			// The enable request is asynchronous, so the bonded set below is read before the user
			// has answered it.
			if (!myBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent("");
				startActivityForResult(enableBtIntent, 2);
			}
			Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
					.getBondedDevices();// 得到配对的设备Set
			if (pairedDevices.size() <= 0) {
				Log.e("", "");
			} else {
				
				// Only already-paired devices are listed; no discovery scan is run.
				for (BluetoothDevice device : pairedDevices) {
					StockFlowsEx mstoex = new StockFlowsEx();
					mstoex.setStockFlowsName(device.getName());
					mstoex.setStockFlowsCode(device.getAddress());
					Log.e("",""+ device.getName());
					myStockFlowsExs.add(mstoex);
				}
				adapter = new SingleDialogAdapter(myStockFlowsExs,
						Dialog_PrinterActivity.this);
				PrinterListview.setAdapter(adapter);
				
				// A tap marks the row, redraws the list, and saves the choice in this activity and
				// in the BMapApiDemoApp statics, so a later dialog with the same print action
				// prints without asking again.
				PrinterListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						adapter.setSelectItem(position);
						
						adapter.notifyDataSetInvalidated();
						
						StockFlowsEx temp_StockFlowsEx = (StockFlowsEx) PrinterListview.getAdapter().getItem(position);
						BMapApiDemoApp.SelPTAddress=SelPTAddress= temp_StockFlowsEx.getStockFlowsCode();
						BMapApiDemoApp.SelPTName=SelPTName= temp_StockFlowsEx.getStockFlowsName();
						
					}
				});
				result = true;
			}
		}

		return result;
	}

	/**
	 * Sends a status request and waits up to _Timeout for a single byte. It returns that byte as a
	 * signed int, from -128 to 127, or -1 on timeout. A reply byte of 0xFF sign-extends to -1 as
	 * well, so it cannot be told apart from a timeout.
	 */
	public static int Print_realtime_status(int _Timeout) {
		int aa = -1;
		byte[] sta = new byte[] {};
		BtSpp_ESC.SPPWrite(sta, 10);
		byte[] readata = new byte[1];

		if (BtSpp_ESC.SPPReadTimeout(readata, 1, _Timeout)) {
			aa = (int) readata[0];
		}
		return aa;
	}

}
