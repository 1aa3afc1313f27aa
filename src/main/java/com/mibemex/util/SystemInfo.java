/*
 * Plain holder for default settings, all kept as Strings with one getter and setter each and no
 * logic of its own. Every field starts null and stays null until its setter runs, so any getter
 * may return null.
 */
package com.mibemex.util;

public class SystemInfo {
	/**
	 * These three names equal the keys StockFlowsEx.toDefValues writes into ContentValues, and the
	 * Def_STOCKFLOWSEXINV* fields below equal those from toDefStockFlowInvValues. Renaming only
	 * one side breaks that correspondence.
	 */
	private String Def_STOCKFLOWID;
	private String Def_STOCKFLOWCODE;
	private String Def_STOCKFLOWNAME;
	/**
	 * The base ID, code and name form a second triple, held independently of the stock flow one.
	 * Nothing here keeps the triples consistent with each other.
	 */
	private String Def_BASENAME;
	private String Def_BASECODE;
	private String Def_BASEID;
	private String Def_STOCKFLOWSEXINVCODE;
	private String Def_STOCKFLOWSEXINVNAME;
	private String Def_STOCKFLOWSEXINVID;
	private String Def_MESSAGESHDULETIPS;
	/**
	 * Each employee field is set on its own. Setting the ID does not touch the name or department.
	 */
	private String Def_EMPLOYEEID;
	private String Def_EMPLOYEENAME;
	private String Def_EMPLOYEEDEPARTID;
	private String Def_CUSTOMERNAME;
	/**
	 * Print settings stay as text. Nothing in this class parses or range-checks the page size or
	 * type.
	 */
	private String Def_PRINTPAGESIZE;
	private String Def_PRINTTYPE;
	private String Def_PRINTBZ;
	private String Def_MESSAGESHDULE;
	private String Def_COMPEYNAME;
	private String Def_COMPEYADDRESS;
	private String Def_COMPEYPHONE;
	/**
	 * The only field without the Def_ prefix. It is stored exactly as given, with no scheme or
	 * path added here.
	 */
	private String ServerIP;

	public String getServerIP() {
		return ServerIP;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

	public String getDef_STOCKFLOWNAME() {
		return Def_STOCKFLOWNAME;
	}

	/**
	 * Setter parameters differ from their fields only in the case of the first letter, which is
	 * why the bare assignment reaches the field. A parameter spelled exactly like the field would
	 * shadow it, and the assignment would change nothing.
	 */
	public void setDef_STOCKFLOWNAME(String def_STOCKFLOWNAME) {
		Def_STOCKFLOWNAME = def_STOCKFLOWNAME;
	}

	public String getDef_STOCKFLOWCODE() {
		return Def_STOCKFLOWCODE;
	}

	public void setDef_STOCKFLOWCODE(String def_STOCKFLOWCODE) {
		Def_STOCKFLOWCODE = def_STOCKFLOWCODE;
	}

	public String getDef_STOCKFLOWID() {
		return Def_STOCKFLOWID;
	}

	public void setDef_STOCKFLOWID(String def_STOCKFLOWID) {
		Def_STOCKFLOWID = def_STOCKFLOWID;
	}

	public String getDef_BASENAME() {
		return Def_BASENAME;
	}

	public void setDef_BASENAME(String def_BASENAME) {
		Def_BASENAME = def_BASENAME;
	}

	public String getDef_BASECODE() {
		return Def_BASECODE;
	}

	public void setDef_BASECODE(String def_BASECODE) {
		Def_BASECODE = def_BASECODE;
	}

	public String getDef_BASEID() {
		return Def_BASEID;
	}

	public void setDef_BASEID(String def_BASEID) {
		Def_BASEID = def_BASEID;
	}

	public String getDef_STOCKFLOWSEXINVCODE() {
		return Def_STOCKFLOWSEXINVCODE;
	}

	public void setDef_STOCKFLOWSEXINVCODE(String def_STOCKFLOWSEXINVCODE) {
		Def_STOCKFLOWSEXINVCODE = def_STOCKFLOWSEXINVCODE;
	}

	public String getDef_STOCKFLOWSEXINVNAME() {
		return Def_STOCKFLOWSEXINVNAME;
	}

	public void setDef_STOCKFLOWSEXINVNAME(String def_STOCKFLOWSEXINVNAME) {
		Def_STOCKFLOWSEXINVNAME = def_STOCKFLOWSEXINVNAME;
	}

	public String getDef_STOCKFLOWSEXINVID() {
		return Def_STOCKFLOWSEXINVID;
	}

	public void setDef_STOCKFLOWSEXINVID(String def_STOCKFLOWSEXINVID) {
		Def_STOCKFLOWSEXINVID = def_STOCKFLOWSEXINVID;
	}

	public String getDef_MESSAGESHDULETIPS() {
		return Def_MESSAGESHDULETIPS;
	}

	public void setDef_MESSAGESHDULETIPS(String def_MESSAGESHDULETIPS) {
		Def_MESSAGESHDULETIPS = def_MESSAGESHDULETIPS;
	}

	public String getDef_EMPLOYEEID() {
		return Def_EMPLOYEEID;
	}

	public void setDef_EMPLOYEEID(String def_EMPLOYEEID) {
		Def_EMPLOYEEID = def_EMPLOYEEID;
	}

	public String getDef_EMPLOYEENAME() {
		return Def_EMPLOYEENAME;
	}

	public void setDef_EMPLOYEENAME(String def_EMPLOYEENAME) {
		Def_EMPLOYEENAME = def_EMPLOYEENAME;
	}

	public String getDef_EMPLOYEEDEPARTID() {
		return Def_EMPLOYEEDEPARTID;
	}

	public void setDef_EMPLOYEEDEPARTID(String def_EMPLOYEEDEPARTID) {
		Def_EMPLOYEEDEPARTID = def_EMPLOYEEDEPARTID;
	}

	public String getDef_CUSTOMERNAME() {
		return Def_CUSTOMERNAME;
	}

	public void setDef_CUSTOMERNAME(String def_CUSTOMERNAME) {
		Def_CUSTOMERNAME = def_CUSTOMERNAME;
	}

	public String getDef_PRINTPAGESIZE() {
		return Def_PRINTPAGESIZE;
	}

	public void setDef_PRINTPAGESIZE(String def_PRINTPAGESIZE) {
		Def_PRINTPAGESIZE = def_PRINTPAGESIZE;
	}

	public String getDef_PRINTTYPE() {
		return Def_PRINTTYPE;
	}

	public void setDef_PRINTTYPE(String def_PRINTTYPE) {
		Def_PRINTTYPE = def_PRINTTYPE;
	}

	public String getDef_PRINTBZ() {
		return Def_PRINTBZ;
	}

	public void setDef_PRINTBZ(String def_PRINTBZ) {
		Def_PRINTBZ = def_PRINTBZ;
	}

	public String getDef_MESSAGESHDULE() {
		return Def_MESSAGESHDULE;
	}

	public void setDef_MESSAGESHDULE(String def_MESSAGESHDULE) {
		Def_MESSAGESHDULE = def_MESSAGESHDULE;
	}

	public String getDef_COMPEYNAME() {
		return Def_COMPEYNAME;
	}

	public void setDef_COMPEYNAME(String def_COMPEYNAME) {
		Def_COMPEYNAME = def_COMPEYNAME;
	}

	public String getDef_COMPEYADDRESS() {
		return Def_COMPEYADDRESS;
	}

	public void setDef_COMPEYADDRESS(String def_COMPEYADDRESS) {
		Def_COMPEYADDRESS = def_COMPEYADDRESS;
	}

	public String getDef_COMPEYPHONE() {
		return Def_COMPEYPHONE;
	}

	public void setDef_COMPEYPHONE(String def_COMPEYPHONE) {
		Def_COMPEYPHONE = def_COMPEYPHONE;
	}
}
