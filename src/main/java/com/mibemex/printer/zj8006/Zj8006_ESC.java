package com.mibemex.printer.zj8006;

import com.mibemex.printer.BtSpp_ESC;

/**
 * ZJ8006 的蓝牙串口连接：OpenPrinter、SPPClose、SPPWrite 与 BtSpp_ESC 相同。
 */
public class Zj8006_ESC extends BtSpp_ESC {
}
