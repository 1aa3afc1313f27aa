package com.mibemex.printer.zj8006;

/**
 * ESC/POS 指令模板，调用方改写 [2] 后发送。
 */
public class Command {
	// GS ! n：字符放大，高 4 位为横向倍数，低 4 位为纵向倍数（0 = 正常，17 = 倍宽倍高）
	public static byte[] GS_ExclamationMark = new byte[] { 0x1D, 0x21, 0x00 };
	// ESC a n：对齐方式，0 = 左，1 = 居中，2 = 右
	public static byte[] ESC_Align = new byte[] { 0x1B, 0x61, 0x00 };
}
