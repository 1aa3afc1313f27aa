/*
 * A Serializable holder for a print job's string settings: title, type, action, and the customer
 * company's name and telephone. It has no logic and only the implicit no-argument constructor, so
 * every field starts as null until its setter is called.
 */
package com.mibemex.util;

import java.io.Serializable;

/**打印传递的参数类型*/
public class PrintParam implements Serializable{
	/**打印文档设置标题*/
	private String PrintTitle;
	/**打印文档的类型*/
        private String PrintType;
    /**打印文件的动作*/
    private String PrintAction;
    /**客户单位名称*/
    private String PrintCompanyName;
    /**客户单位电话*/
    private String PrintCompanyTel;
	public String getPrintAction() {
		return PrintAction;
	}
	public void setPrintAction(String mPrintAction) {
		this.PrintAction = mPrintAction;
	}
	public String getPrintTitle() {
		return PrintTitle;
	}
	public void setPrintTitle(String printTitle) {
		PrintTitle = printTitle;
	}
	public String getPrintType() {
		return PrintType;
	}
	public void setPrintType(String printType) {
		PrintType = printType;
	}
	public String getPrintCompanyName() {
		return PrintCompanyName;
	}
	public void setPrintCompanyName(String printCompanyName) {
		PrintCompanyName = printCompanyName;
	}
	public String getPrintCompanyTel() {
		return PrintCompanyTel;
	}
	public void setPrintCompanyTel(String printCompanyTel) {
		PrintCompanyTel = printCompanyTel;
	}
 
}
