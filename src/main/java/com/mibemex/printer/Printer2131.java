/*
 * Drives a printer through the static BtSpp_ESC connection, so all instances share one link. Each
 * command write is followed by Print_realtime_status(100). That call sends a status request and
 * waits up to about 100 ms for one reply byte. The reply is ignored, so these calls only pace the
 * output. PrintTitle and PrintText return true even after catching an exception.
 */
package com.mibemex.printer;

import android.content.Context;
import android.widget.Toast;

public class Printer2131 extends PrinterBase {

	public Printer2131(Context context,int width,int height) {
		super(context,width,height);
	}

	@Override
	public boolean OpenPrinter(String BDAddress) {
		boolean result = false;
		try {
			// A failed open shows a long toast and returns false; BtSpp_ESC.ErrorMessage holds the
			// reason.
			if(!BtSpp_ESC.OpenPrinter(BDAddress)){
				Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			}else{
				BtSpp_ESC.SPPWrite(new byte[]{});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite(new byte[]{});
				Print_realtime_status(100);
				BtSpp_ESC.SPPWrite("\n".getBytes(""));
				Print_realtime_status(100);
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean ClosePrinter() {
		boolean result = false;
		try {
			BtSpp_ESC.SPPWrite("\n\n\n\n".getBytes(""));
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			// The result is whatever SPPClose returns, after it has blocked about 1.2 s.
			result = BtSpp_ESC.SPPClose();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean PrintTitle(String text) {
			
		try {
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite((text+"\n").getBytes(""));
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite(new byte[]{});
			Print_realtime_status(100);
			BtSpp_ESC.SPPWrite("\n".getBytes(""));
			Print_realtime_status(100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return true;
	}

	@Override
	public boolean PrintText(String text) {
		try {
			BtSpp_ESC.SPPWrite((text+"\n").getBytes(""));
			Print_realtime_status(100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return true;
	}

	@Override
	public boolean PrintTest() {
		
		return true;
	}

	@Override
	public boolean PrintLine() {
		String str =  "";
		if(pWidth==58)	str = "";
		PrintText(str);
		return true;
	}

	@Override
	public boolean PrintBitmap(String content) {
		boolean result = false;
		try {
			// result becomes true even when SPPWriteOneCode reports false. Only an exception
			// thrown here keeps it false.
			BtSpp_ESC.SPPWrite("\n\n".getBytes(""));
			BtSpp_ESC.SPPWriteOneCode(content);
			Print_realtime_status(100);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * 打印机实时状态检测。
	 * @return 字节值，超时返回-1。
	 */
	public static int Print_realtime_status(int MaxTimeWait) {
		byte[] data = new byte[]{};
		BtSpp_ESC.SPPWrite(data,10);
		byte[] readata = new byte[1];
		// A reply byte is returned signed, so 0x90 becomes -112. A reply of 0xFF yields -1, the
		// same as a timeout.
		if(BtSpp_ESC.SPPReadTimeout(readata, 1, MaxTimeWait)==false) {
			return -1;
		}else {
			return readata[0];
		}
	}
}
