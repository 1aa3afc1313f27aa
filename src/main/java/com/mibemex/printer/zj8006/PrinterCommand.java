package com.mibemex.printer.zj8006;

import java.nio.charset.StandardCharsets;

/**
 * ESC/POS 条码指令。
 */
public class PrinterCommand {

	/**
	 * 生成一维条码指令：GS w 模块宽度、GS h 高度、GS f HRI 字体、GS H HRI 位置、GS k 条码。
	 * @param content 条码内容
	 * @param type GS k 的 m（65-73，73 = CODE128）
	 * @param width 模块宽度 2-6 点
	 * @param height 高度 1-255 点
	 * @param fontType HRI 字体 0 = A，1 = B
	 * @param fontPosition HRI 位置 0 = 不打印，1 = 上，2 = 下，3 = 上下
	 * @return 指令字节，参数不合法时为空数组
	 */
	public static byte[] getCodeBarCommand(String content, int type, int width, int height, int fontType, int fontPosition) {
		if (content == null || content.length() == 0 || type < 65 || type > 73
				|| width < 2 || width > 6 || height < 1 || height > 255) {
			return new byte[0];
		}
		// CODE128 的数据以代码集选择符开头，{B 为字符集 B，数据中的 { 写成 {{
		String data = content;
		if (type == 73) {
			data = "{B" + content.replace("{", "{{");
		}
		byte[] code = data.getBytes(StandardCharsets.US_ASCII);
		if (code.length > 255) {
			return new byte[0];
		}
		byte[] cmd = new byte[16 + code.length];
		cmd[0] = 0x1D; cmd[1] = 0x77; cmd[2] = (byte) width;
		cmd[3] = 0x1D; cmd[4] = 0x68; cmd[5] = (byte) height;
		cmd[6] = 0x1D; cmd[7] = 0x66; cmd[8] = (byte) (fontType & 0x01);
		cmd[9] = 0x1D; cmd[10] = 0x48; cmd[11] = (byte) (fontPosition & 0x03);
		cmd[12] = 0x1D; cmd[13] = 0x6B; cmd[14] = (byte) type; cmd[15] = (byte) code.length;
		System.arraycopy(code, 0, cmd, 16, code.length);
		return cmd;
	}
}
