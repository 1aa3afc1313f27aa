/*
 * Prints to a Bluetooth ESC/POS printer through the static BtSpp_ESC connection, encoding text as
 * GBK; titles switch alignment and size by rewriting the shared Command templates and restoring
 * them afterwards.
 */
package com.mibemex.printer;

import android.content.Context;

import com.mibemex.printer.zj8006.Command;

import java.nio.charset.Charset;

/**
 * XT423 蓝牙打印机：经 BtSpp_ESC 串口发送 ESC/POS 指令，中文按 GBK 编码。
 */
public class PrinterXT423 extends PrinterBase {

	private static final Charset GBK = Charset.forName("GBK");
	private static final byte[] ESC_INIT = new byte[] { 0x1B, 0x40 };

	public PrinterXT423(Context context, int width, int height) {
		super(context, width, height);
	}

	@Override
	public boolean OpenPrinter(String BDAddress) {
		// The init command is sent only if the connection opened.
		return BtSpp_ESC.OpenPrinter(BDAddress) && BtSpp_ESC.SPPWrite(ESC_INIT);
	}

	@Override
	public boolean ClosePrinter() {
		// Four blank lines feed the last printed text out before the connection closes.
		SendDataString("\n\n\n\n");
		return BtSpp_ESC.SPPClose();
	}

	@Override
	public boolean PrintTitle(String text) {
		// The Command arrays are static and shared, so both settings go back to 0 after the title;
		// the method returns true whatever the writes report.
		Command.ESC_Align[2] = 1;
		BtSpp_ESC.SPPWrite(Command.ESC_Align);
		Command.GS_ExclamationMark[2] = 17;
		BtSpp_ESC.SPPWrite(Command.GS_ExclamationMark);
		SendDataString(text + "\n");
		Command.ESC_Align[2] = 0;
		BtSpp_ESC.SPPWrite(Command.ESC_Align);
		Command.GS_ExclamationMark[2] = 0;
		BtSpp_ESC.SPPWrite(Command.GS_ExclamationMark);
		return true;
	}

	@Override
	public boolean PrintText(String text) {
		return SendDataString(text + "\n");
	}

	@Override
	public boolean PrintLine() {
		if (pWidth == 58) return PrintText("- - - - - - - - - - - - - - -");
		return PrintText("- - - - - - - - - - - - - - - - - - - - - - -");
	}

	@Override
	public boolean PrintTest() {
		return true;
	}

	@Override
	public boolean PrintBitmap(String content) {
		return BtSpp_ESC.SPPWriteOneCode(content);
	}

	private boolean SendDataString(String data) {
		return BtSpp_ESC.SPPWrite(data.getBytes(GBK));
	}
}
