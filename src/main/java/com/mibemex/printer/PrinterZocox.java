package com.mibemex.printer;

import android.content.Context;

/**
 * Zocox 蓝牙打印机：与 PrinterXT423 相同的 ESC/POS 打印。
 */
public class PrinterZocox extends PrinterXT423 {

	public PrinterZocox(Context context, int width, int height) {
		super(context, width, height);
	}
}
