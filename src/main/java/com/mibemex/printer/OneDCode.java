/*
 * Draws text as a Code 128 set B barcode bitmap and turns any bitmap into a printer raster
 * command. OneDCode maps characters to symbols, adds the checksum and stop symbol, expands each
 * symbol into alternating bar and space widths, and paints them scaled to the paper. draw2PxPoint
 * packs dark pixels into one bit each after an eight-byte header.
 */
package com.mibemex.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 一维条码（Code 128，字符集 B）图片及其 ESC/POS 光栅位图数据。
 */
public class OneDCode {
	// Code 128 符号 0-106 的条/空宽度（模块数），106 为终止符
	private static final String[] PATTERNS = {
		"212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
		"221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
		"221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
		"212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
		"231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
		"231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
		"314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
		"112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
		"111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
		"214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
		"114131", "311141", "411131", "211412", "211214", "211232", "2331112" };
	private static final int START_B = 104;
	private static final int STOP = 106;
	private static final int MAX_WIDTH = 384;	// 58mm 纸的打印点数
	private static final int HEIGHT = 80;
	private static final int QUIET = 10;	// 两侧空白模块数

	/**
	 * 生成 Code 128 条码图片，宽度不超过 384 点。
	 * @param content 条码内容（ASCII 32-126）
	 * @return Bitmap
	 */
	public static Bitmap OneDCode(String content) {
		// One slot each for the start symbol, every character, the checksum and the stop symbol.
		int[] symbols = new int[content.length() + 3];
		symbols[0] = START_B;
		int check = START_B;
		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);
			if (c < 32 || c > 126) {
				throw new IllegalArgumentException("Code 128 B: " + (int) c);
			}
			symbols[i + 1] = c - 32;
			// The start symbol counts once and the character at index i is weighted by i + 1; e.g.
			// "A" (symbol 33) gives 104 + 33 = 137, and 137 % 103 = 34.
			check += (i + 1) * (c - 32);
		}
		symbols[content.length() + 1] = check % 103;
		symbols[content.length() + 2] = STOP;

		StringBuilder widths = new StringBuilder();
		for (int s : symbols) {
			widths.append(PATTERNS[s]);
		}
		// Eleven modules per symbol, two more for the longer stop symbol, plus both quiet zones;
		// "A" gives 4 * 11 + 2 + 20 = 66 modules, unit 384 / 66 = 5, width 330.
		int modules = symbols.length * 11 + 2 + QUIET * 2;
		// Integer division picks the largest whole dot count per module that fits, and it is never
		// below 1.
		int unit = Math.max(1, MAX_WIDTH / modules);
		Bitmap bmp = Bitmap.createBitmap(modules * unit, HEIGHT, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.WHITE);
		// Drawing starts after the left quiet zone, which eraseColor has already left white.
		int x = QUIET * unit;
		for (int i = 0; i < widths.length(); i++) {
			int w = (widths.charAt(i) - '0') * unit;
			if (i % 2 == 0) {	// 偶数位为条，奇数位为空
				for (int px = x; px < x + w; px++) {
					for (int y = 0; y < HEIGHT; y++) {
						bmp.setPixel(px, y, Color.BLACK);
					}
				}
			}
			x += w;
		}
		return bmp;
	}

	/**
	 * 把图片转成 ESC/POS 光栅位图指令（GS v 0），亮度低于一半的点打印。
	 * @param bmp 图片
	 * @return 指令字节
	 */
	public static byte[] draw2PxPoint(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Each row is padded to whole bytes: a 330-dot row takes 42 bytes.
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[8 + rowBytes * height];
		data[0] = 0x1D; data[1] = 0x76; data[2] = 0x30; data[3] = 0x00;
		data[4] = (byte) (rowBytes & 0xFF); data[5] = (byte) (rowBytes >> 8);
		data[6] = (byte) (height & 0xFF); data[7] = (byte) (height >> 8);
		int k = 8;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = bmp.getPixel(x, y);
				// Weighted luminance; a pixel prints only if it is mostly opaque and darker than
				// mid-grey, so transparent pixels stay blank.
				int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
				if (Color.alpha(c) >= 128 && gray < 128) {
					// The leftmost pixel is the high bit: x = 10 sets mask 0x20 in byte 1 of the
					// row.
					data[k + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
			k += rowBytes;
		}
		return data;
	}
}
