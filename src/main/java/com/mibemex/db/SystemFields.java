/*
 * Holds process-wide settings and session state in public static fields, along with date and
 * number helpers, service address builders and the SQL text for the local SQLite tables. Other
 * classes read and write fields such as CUSTOMER, EMPLOYEE, DEFAULTZHANGTAO and SERVICE_URL with
 * no locking, so the last write wins. The string-based service setter copies DEFAULTZHANGTAO in at
 * the moment it is called, so that field must be set before it. Table setup runs the Create_
 * strings and then INIT_SYSPARA to add the parameter row. The DROP_ strings remove the same tables
 * so they can be rebuilt with a new layout.
 */
package com.mibemex.db;

import android.content.Context;
import android.util.Log;

import com.mibemex.logic.NetCheck;
import com.mibemex.util.Base;
import com.mibemex.util.Customer;
import com.mibemex.util.CustomerCallView;
import com.mibemex.util.Employee;
import com.mibemex.util.StockFlowsEx;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every member is static, so the fields act as one shared store for the whole process. A value set
 * on one screen is seen by every other screen until something reassigns it.
 */
public class SystemFields {
	/**
	 * Each constant spells exactly the name of a table created by a Create_ string below, so
	 * name() can serve as a table name in SQL. Renaming a constant changes which table it refers
	 * to.
	 */
	public static enum SYSTABLENAME {
		Customer, CustGdsPrice, Goods, CustomerExp, CustomerExpItems, SaleReport, ExSheet, ExItems, Temp_ExItems, CustomerVisit, HistoryCustomerVisit, TempCustomerVisit, VisitDisplay, VisitPhoto, PromoteSheet, HistoryPromoteSheet, PromoteItems, HistoryPromoteItems, BaseExpense, PromoteExpense, HistoryPromoteExpense, Base, GdsClass, Supplier
	}

	public static enum ACTIONTYPE_GOODS {
		ADD_NEW, MEND_GOODS
	}

	/**
	 * Host read by getServerImageUrl. Neither setSERVICE_URL overload reads or updates it, so the
	 * image base and the service URL can point at different hosts.
	 */
	public static String SERVICE_IP = "service.example";

	public static int Sysn_Page_Size = 3000;

	public static int Query_page_Size = 15;

	/**
	 * Starts as an empty Customer rather than null. Code that reads it before a customer is chosen
	 * gets an object with default fields instead of a NullPointerException.
	 */
	public static Customer CUSTOMER = new Customer();

	/**
	 * Starts null. Comparisons must check for null first or call equals on the other operand.
	 */
	public static String VISIT_SELGOODS_TYPE;

	/**
	 * Same pattern as CUSTOMER: non-null from class load, and other code fills it in or replaces
	 * it.
	 */
	public static Employee EMPLOYEE = new Employee();

	/**
	 * Null until one of the setSERVICE_URL overloads runs. getSERVICE_URL returns it unchanged, so
	 * callers see null before that.
	 */
	public static String SERVICE_URL;

	/**
	 * The three stock-flow strings start empty, not null, so they can be concatenated or compared
	 * without a null check.
	 */
	public static String STOCKFLOWID = "";

	public static String STOCKFLOWCODE = "";

	public static String STOCKFLOWNAME = "";

	public static Base DEFAULTBASE = new Base();

	/**
	 * Account path segment that setSERVICE_URL(String) and getServerImageUrl place between the
	 * host and the rest of the path. While it is empty, both produce a double slash after the
	 * host.
	 */
	public static String DEFAULTZHANGTAO = "";

	public static StockFlowsEx STOCKFLOWSEXINV = new StockFlowsEx();

	public static CustomerCallView CUSCALLVIEW = new CustomerCallView();

	public static String PROMOTE_VIEW_TYPE = "";

	/**
	 * Both sync bounds are computed once, when the class loads, and stay fixed unless reassigned,
	 * so a process running past midnight keeps the earlier dates. The two builder methods read no
	 * static field, so their position in the initialization order has no effect.
	 */
	public static String Syn_Date_Begin = Syn_Begin_Date();

	public static String Syn_Date_End = Syn_End_Date();

	/**
	 * Coordinates are kept as strings and start null. The Home_ counters below start at zero.
	 */
	public static String CUR_SFA_LONTITUDE;

	public static String CUR_SFA_LATITUDE;
	public static String Cur_Visit_ReBEGINTIME;
	public static int Home_visitCount;
	public static int Home_orderCount;
	public static int Home_orderMoney;
	public static int Home_planCount;

	/**
	 * Removes every CustomerVisit row whose Status is 1, with no date condition. Status has text
	 * affinity in SQLite, so the literal 1 is compared as the text '1'.
	 */
	public static final String DELETE_CusVistAfterToday = "DELETE"
			+ "  from  CustomerVisit" + " where  Status=1";
	
	public static boolean IS_ENTER_SHOP = false;
	
	public static Double GPS_Distance = (double) 0;
	
	public static int UPLOAD_VISIT_PLAN_RESULT = -2;

	/**
	 * Boxed Long. Passing it where a long is expected unboxes it, which throws
	 * NullPointerException if another class has set it to null.
	 */
	public static Long REFRESH_MESSAGE_THREAD_SLEEP = (long) 3600000;
	
	public static String REFRESH_MESSAGE_TIPS = "";
	/**
	 * Only the text of LOGIN_OFF is used in this class, through SEARCH_DATA_TYPE.
	 */
	public static enum LOFINTYPE {
		LOGIN_ON, LOGIN_OFF
	};

	public static String CONFIR_DIALOG_TITLE = "TITLE";

	public static String CONFIR_DIALOG_CONTENT = "CONTENT";

	/**
	 * Thirteen flags read by position. The entries at index 2 and 3 start false and all the others
	 * start true. Callers index the array directly, so an index of 13 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean[] Check_Syn_Tables = { true, true, false, false,
			true, true, true, true, true, true, true, true, true };

	/**
	 * Holds the string form of the enum, "LOGIN_OFF", not the constant itself. Compare it with
	 * LOFINTYPE.X.toString() rather than with the constant.
	 */
	public static String SEARCH_DATA_TYPE = LOFINTYPE.LOGIN_OFF.toString();

	/**
	 * One placeholder binds the CustomerID. The query returns one row per distinct AddDate, each
	 * with the number of Temp_EoItems rows on that date, and no rows when the customer has none.
	 */
	public static String ShopCatDate_SQL = "SELECT  Count(*) AS ItemCount,AddDate FROM  Temp_EoItems  WHERE  CustomerID=?  GROUP BY  AddDate";

	/**
	 * Steps back three calendar months from now and formats the result as yyyy-MM-dd. Calendar
	 * clamps the day when the target month is shorter, so the 31st lands on the 30th when the
	 * month three back has 30 days.
	 */
	public static String Syn_Begin_Date() {
		Calendar calendrer = Calendar.getInstance();
		calendrer.add(Calendar.MONTH, -3);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(calendrer.getTime());
	}
	
	/**
	 * Formats the current moment with any SimpleDateFormat pattern, creating a fresh formatter on
	 * each call so no instance is shared between threads. An invalid pattern throws
	 * IllegalArgumentException from the constructor.
	 */
	public static String Get_ForMat_Time(String strFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * Same as the one-argument form but for a given Calendar. A null calendar throws
	 * NullPointerException at getTime.
	 */
	public static String Get_ForMat_Time(Calendar mcalender, String strFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(mcalender.getTime());
	}

	/**
	 * Parses the string with the pattern and formats it back, normalizing it to that pattern. On a
	 * ParseException it prints the trace and returns an empty string, so callers must treat "" as
	 * failure. Parsing is lenient by default, so with yyyy-MM-dd a month of 13 rolls into January
	 * of the next year instead of failing. Text after a matching prefix is ignored.
	 */
	public static String Get_ForMat_Time(String dateStr, String strFormat) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sfm = new SimpleDateFormat(strFormat);
		String s = "";
		try {
			s = sfm.format(sfm.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Formats today in the default time zone as yyyy-MM-dd. This is the upper sync bound paired
	 * with Syn_Begin_Date.
	 */
	public static String Syn_End_Date() {
		Calendar calendrer = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(calendrer.getTime());
	}

	/**
	 * The day kinds handled by Get_Need_day, each returned as a yyyy-MM-dd string.
	 */
	public static enum DATETYPE {
		TODAY, YESTERDAY, WEEKSTARTDAY, WEEKENDDAY, MONTHFIRSTDAY, MONTHLASTDAY, TOMORROW
	};

	/**
	 * Derives one day from the current moment and returns it as yyyy-MM-dd. A null type throws
	 * NullPointerException at the switch. Weeks here run from Sunday to Saturday whatever the
	 * locale, because the day-of-week minimum is Sunday.
	 */
	public static String Get_Need_day(DATETYPE type) {
		Calendar calendrer = Calendar.getInstance();
		String s = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		switch (type) {
		case TODAY:
			s = sdf.format(calendrer.getTime());
			break;
		case YESTERDAY:
			calendrer.add(Calendar.DATE, -1);
			s = sdf.format(calendrer.getTime());
			break;
		case WEEKSTARTDAY:
			// Moves back to Sunday. On a Wednesday, current is 4 and min is 1, so the add is -3.
			// Adding to DAY_OF_WEEK shifts whole days and crosses a month or year boundary when
			// needed.
			int min = calendrer
					.getActualMinimum(Calendar.DAY_OF_WEEK);
			int current = calendrer.get(Calendar.DAY_OF_WEEK);
			calendrer.add(Calendar.DAY_OF_WEEK, min - current);
			s = sdf.format(calendrer.getTime());
			break;
		// Finds Sunday as in WEEKSTARTDAY, then adds six days to reach the Saturday of the same
		// week.
		case WEEKENDDAY:
			int min_s = calendrer
					.getActualMinimum(Calendar.DAY_OF_WEEK);
			int current_s = calendrer.get(Calendar.DAY_OF_WEEK);
			calendrer.add(Calendar.DAY_OF_WEEK, min_s - current_s);
			calendrer.add(Calendar.DAY_OF_WEEK, 6);
			s = sdf.format(calendrer.getTime());
			break;
		// Only the day field changes, so the month and year stay those of today.
		case MONTHFIRSTDAY:
			calendrer.set(Calendar.DAY_OF_MONTH, 1);
			s = sdf.format(calendrer.getTime());
			break;
		// roll wraps within the month instead of carrying. From day 1, rolling -1 lands on the
		// month's last day, such as 30 in a 30-day month, whereas add would have moved into the
		// previous month.
		case MONTHLASTDAY:
			calendrer.set(Calendar.DAY_OF_MONTH, 1);
			calendrer.roll(Calendar.DATE, -1);
			s = sdf.format(calendrer.getTime());
			break;

		// Adds one day with carry, so the last day of a month gives the first day of the next.
		case TOMORROW: {
			calendrer.add(Calendar.DATE, 1);
			s = sdf.format(calendrer.getTime());
		}

			break;
		default:
			s = sdf.format(calendrer.getTime());
			break;
		}

		return s;
	}

	/**
	 * Rounds by formatting with the DecimalFormat pattern and parsing the text back. For 3.14159
	 * with "0.00" the text is "3.14" and the result is 3.14. The default locale must use a period
	 * as the decimal separator, and the pattern must add no grouping or other symbols, or
	 * Double.parseDouble throws NumberFormatException. DecimalFormat rounds half-even by default.
	 */
	public static Double formatDouble(Double Ndouble, String patten) {
		DecimalFormat dfmat = new DecimalFormat(patten);
		return Double.parseDouble(dfmat.format(Ndouble));
	}

	/**
	 * Math.round rounds ties toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. The long
	 * result is narrowed to int, so magnitudes beyond the int range wrap. A null argument throws
	 * NullPointerException on unboxing.
	 */
	public static int formatDoubleToInt(Double Ndouble) {
		return (int) Math.round(Ndouble);
	}

	/**
	 * Returns only a WHERE fragment with two placeholders. The caller binds the begin value and
	 * then the end value, and BETWEEN includes both ends.
	 */
	public static String Get_Delete_ExSheet_SQL(String beginTime, String endTiem) {
		return " SheetDate between ? and ? "
		;
	}

	/**
	 * Fragment that selects item rows whose SheetID appears among CustomerExp sheets dated within
	 * the range. It binds two placeholders in begin, end order, like the sheet fragment, and
	 * matches items to sheets by SheetID only.
	 */
	public static String Get_Delete_ExItems_SQL(String beginTime, String endTiem) {
		return " SheetID in (select SheetID from CustomerExp where SheetDate between ? and ? )";
	}


	/**
	 * Logs the current value at info level on every call. String.valueOf turns a null URL into the
	 * text "null" for the log, while the returned value stays null.
	 */
	public static String getSERVICE_URL() {
		Log.i("SERVICE_URL", String.valueOf(SERVICE_URL));
		return SERVICE_URL;
	}

	/**
	 * Builds the service address from the trimmed host and the current DEFAULTZHANGTAO, so that
	 * field must be set first. A later change to DEFAULTZHANGTAO does not update SERVICE_URL. A
	 * null argument throws NullPointerException from trim.
	 */
	public static void setSERVICE_URL(String serIP) {
		SERVICE_URL = "http://" + serIP.trim() + "/" + DEFAULTZHANGTAO
				+ "/WebService1.asmx";
	}

	/**
	 * The image base ends with a slash so a file name can be appended directly. It is rebuilt on
	 * every call, so it follows later changes to SERVICE_IP and DEFAULTZHANGTAO.
	 */
	public static String getServerImageUrl() {
		return "http://" + SERVICE_IP.trim() + "/" + DEFAULTZHANGTAO
				+ "/Images/";
	}

	/**
	 * Takes both the host and the account segment from the stored parameters through DBCommon
	 * instead of DEFAULTZHANGTAO. Unlike the string overload, it does not trim them.
	 */
	public static void setSERVICE_URL(Context mContext) {
		SERVICE_URL = "http://" + DBCommon.GetDefPara(mContext, "ServerIP")
				+ "/" + DBCommon.GetDefPara(mContext, "Def_ZhanTaoName")
				+ "/WebService1.asmx";
	}

	/**
	 * Both names are joined into the SQL text as given, with no quoting, so they must be plain
	 * identifiers. For table CustomerVisit and column ID the text selects Max(ID) as TotalCount.
	 * On an empty table SQLite returns one row whose TotalCount is NULL.
	 */
	public static String GetMAX_PRIMKEY_ID_SQL(String tableName,
			String ColumName) {
		return "select Max(" + ColumName + ") AS  TotalCount  FROM  "
				+ tableName;
	}

	/**
	 * Builds a .jpg path under a fixed directory, named by the value NetCheck.getTimeSeconds
	 * returns. Two calls that get the same value produce the same path.
	 */
	public static String GetImageSavePath() {
		return "/sdcard/myImage/"
				+ NetCheck.getTimeSeconds() + ".jpg";
	}

	/**
	 * Appends the current time as yyyyMMddHHmmss, so a prefix X gives X followed by 14 digits. The
	 * resolution is one second, so two codes made with the same prefix within one second are
	 * equal.
	 */
	public static String GenSheetCode(String PreFlag) {
		Calendar calendar = Calendar.getInstance();
		return PreFlag + Get_ForMat_Time("yyyyMMddHHmmss");
	}

	/**
	 * Inserts the single parameter row and must run after Create_SystemPara_Sql. ID is filled by
	 * autoincrement, and columns not listed stay NULL. The table has no unique constraint, so
	 * running this again adds a second row.
	 */
	public static final String INIT_SYSPARA = "insert into SystemPara  (ServerIP,   Def_STOCKFLOWNAME,  Def_STOCKFLOWCODE,  Def_STOCKFLOWID,  Def_BASENAME,  Def_BASECODE,  Def_BASEID,  Def_STOCKFLOWSEXINVCODE,  Def_STOCKFLOWSEXINVNAME,  Def_STOCKFLOWSEXINVID,  Def_MESSAGESHDULETIPS,  Def_COMPEYNAME,  Def_COMPEYADDRESS,  Def_COMPEYPHONE,  Def_PRINTPAGESIZE,  Def_ZhanTaoName,  Def_MESSAGESHDULE) values('','','','','','','','','','1','1小时','','','','80','','36000001')";

	/**
	 * SQLite assigns the integer primary key ID. IF NOT EXISTS leaves an existing table untouched,
	 * so a new column added here reaches existing installs only after DROP_SystemPara and a
	 * rebuild, which also discards the stored parameters.
	 */
	public static final String Create_SystemPara_Sql = "CREATE TABLE IF NOT EXISTS  SystemPara (    [ID] integer primary key autoincrement,   [ServerIP] [varchar] (50),   [Def_STOCKFLOWNAME] [varchar] (50),   [Def_STOCKFLOWCODE] [varchar] (50),   [Def_STOCKFLOWID] [varchar] (50),   [Def_BASENAME] [varchar] (50),   [Def_BASECODE] [varchar] (50),   [Def_BASEID] [varchar] (50),   [Def_STOCKFLOWSEXINVCODE] [varchar] (50),   [Def_STOCKFLOWSEXINVNAME]  [varchar] (50),    [Def_STOCKFLOWSEXINVID]  [varchar] (50),    [Def_MESSAGESHDULETIPS]  [varchar] (50),    [Def_EMPLOYEEID]  [varchar] (50),    [Def_EMPLOYEENAME]  [varchar] (50),    [Def_EMPLOYEECODE]  [varchar] (50),    [Def_EMPLOYEEDEPARTID]  [varchar] (50),    [Def_CUSTOMERNAME]  [varchar] (100),    [Def_COMPEYNAME]  [varchar] (100),    [Def_COMPEYADDRESS]  [varchar] (100),    [Def_COMPEYPHONE]  [varchar] (50),    [Def_PRINTPAGESIZE]  [varchar] (50),    [Def_PRINTTYPE]  [varchar] (50),    [Def_PRINTBZ]  [varchar] (50),    [Def_ZhanTaoName]  [varchar] (50),    [Def_MESSAGESHDULE] [varchar] (50))";

	/**
	 * SQLite keeps the bracketed names and ignores the varchar lengths, giving each column text
	 * affinity. There is no key or unique constraint, so syncing the same customer twice stores
	 * two rows unless the old rows are deleted first.
	 */
	public static final String Create_Customer_Sql = "CREATE TABLE IF NOT EXISTS  Customer ( \t[CustomerID] [varchar] (50)  , \t[CustomerClassName] [varchar] (50) , \t[CustomerCode] [varchar] (50) , \t[CustomerName] [varchar] (256)  , \t[CustomerShortName] [varchar] (50) , \t[CustomerPY] [varchar] (256)  ,\t  [EmployeeName] [varchar] (30)  , \t[LinkMan] [varchar] (50)  ,\t  [FollowUser] [varchar] (50) ,\t[Tel] [varchar] (200) , \t[LinkManTel] [varchar] (128)  ,\t \t[Address] [varchar] (500) ,\t \t[DeliverAddr] [varchar] (500) ,\t[Remarks] [varchar] (1024)  ,\t \t[SFA_PhotoGate] [varchar] (50)  ,\t \t[SFA_PhotoCashier] [varchar] (50)  ,\t \t[Email] [varchar] (50)  ,\t \t[Fax] [varchar] (50)  ,\t \t[PostCode] [varchar] (50)  ,\t \t[PriceID] [varchar] (50)  ,\t \t[OperatorID] [varchar] (50)  ,\t  [Status] [varchar] (10),  \t[SFA_GPS_Longitude] [varchar] (50)  ,\t[SFA_GPS_Latitude] [varchar] (50) )";

	/**
	 * Same columns as Customer except PriceID, so copies between the two tables must name their
	 * columns rather than use SELECT *.
	 */
	public static final String Create_TempCustomer_Sql = "CREATE TABLE IF NOT EXISTS  TempCustomer ( \t[CustomerID] [varchar] (50)  , \t[CustomerClassName] [varchar] (50) , \t[CustomerCode] [varchar] (50) , \t[CustomerName] [varchar] (256)  , \t[CustomerShortName] [varchar] (50) , \t[CustomerPY] [varchar] (256)  ,\t  [EmployeeName] [varchar] (30)  , \t[LinkMan] [varchar] (50)  ,\t  [FollowUser] [varchar] (50) ,\t[Tel] [varchar] (200) , \t[LinkManTel] [varchar] (128)  ,\t \t[Address] [varchar] (500) ,\t \t[DeliverAddr] [varchar] (500) ,\t[Remarks] [varchar] (1024)  ,\t \t[SFA_PhotoGate] [varchar] (50)  ,\t \t[SFA_PhotoCashier] [varchar] (50)  ,\t \t[Email] [varchar] (50)  ,\t \t[Fax] [varchar] (50)  ,\t \t[PostCode] [varchar] (50)  ,\t \t[OperatorID] [varchar] (50)  ,\t  [Status] [varchar] (10),  \t[SFA_GPS_Longitude] [varchar] (50)  ,\t[SFA_GPS_Latitude] [varchar] (50) )";

	/**
	 * SheetDate is declared datetime, which SQLite gives numeric affinity. A yyyy-MM-dd string
	 * does not look like a number, so it is stored as text and compared in text order, which
	 * matches date order for that format.
	 */
	public static final String Create_CustomerExp_Sql = "CREATE TABLE IF NOT EXISTS  CustomerExp (    [SheetID] [varchar] (50)  ,    [SheetCode] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [SheetDate] [datetime] (8)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [CreateUserName] [varchar] (20)  ,    [EmployeeID] [varchar] (20)  ,    [ReMark] [varchar] (200)) ";

	/**
	 * Item rows link to CustomerExp only through the SheetID text, with no foreign key. Deleting a
	 * sheet leaves its items in place unless they are deleted separately, as the
	 * Get_Delete_ExItems_SQL fragment allows.
	 */
	public static final String Create_CustomerExp_Items_Sql = "CREATE TABLE IF NOT EXISTS  CustomerExpItems (    [ItemsID] [varchar] (50)  ,    [SheetID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [ReMark] [varchar] (200)) ";

	public static final String Create_Goods_Sql = "CREATE TABLE IF NOT EXISTS  Goods (    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsBarCode] [varchar] (50)  ,    [Unit] [varchar] (20)  ,    [Ref] [varchar] (20)  ,    [Price] [varchar] (30)  ,    [PUnit] [varchar] (20)  ,    [ImgUrl] [varchar] (50)  ,    [GdsPY] [varchar] (30)) ";

	/**
	 * No constraint ties ParentID to an existing ClassID, so the parent links may point at rows
	 * that are absent.
	 */
	public static final String Create_GdsClass_Sql = "CREATE TABLE IF NOT EXISTS  GdsClass (    [ClassID] [varchar] (50),   [ParentID]  [varchar] (50),    [ClassCode] [varchar] (50)  ,    [ClassName] [varchar] (50)  , \t  [ClassPY] [varchar] (50)) ";
	public static final String Create_Supplier_Sql = "CREATE TABLE IF NOT EXISTS  Supplier (    [UnitID] [varchar] (50),   [UnitCode]  [varchar] (50),    [UnitName] [varchar] (50)  , \t  [UnitPY] [varchar] (50)) ";

	/**
	 * CustGdsPrice and TempCustGdsPrice share the same column list and order, so rows can be
	 * copied between them with SELECT *.
	 */
	public static final String Create_CustGdsPrice_Sql = "CREATE TABLE IF NOT EXISTS  CustGdsPrice (    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (50)  ,    [GdsBarCode] [varchar] (50)  ,    [Unit] [varchar] (20)  ,    [Ref] [varchar] (30)  ,    [GdsPY] [varchar] (30),    [PUnit] [varchar] (20)  ,    [ISUsing] [varchar] (10)  ,    [Price] [varchar] (30)) ";

	public static final String Create_TempCustGdsPrice_Sql = "CREATE TABLE IF NOT EXISTS  TempCustGdsPrice (    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (50)  ,    [GdsBarCode] [varchar] (50)  ,    [Unit] [varchar] (20)  ,    [Ref] [varchar] (30)  ,    [GdsPY] [varchar] (30),    [PUnit] [varchar] (20)  ,    [ISUsing] [varchar] (10)  ,    [Price] [varchar] (30)) ";

	public static final String Create_SaleReport_Sql = "CREATE TABLE IF NOT EXISTS  SaleReport (    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [ReMark] [varchar] (200)) ";
	/**
	 * Each table created by a Create_ string in this class has a matching DROP_ string. IF EXISTS
	 * makes dropping an absent table a no-op, and no table declares a foreign key, so a full reset
	 * can run the drops in any order.
	 */
	public static final String DROP_Base = "DROP TABLE IF EXISTS  Base";
	public static final String DROP_BaseExpense = "DROP TABLE IF EXISTS  BaseExpense";
	public static final String DROP_CustGdsPrice = "DROP TABLE IF EXISTS CustGdsPrice";
	public static final String DROP_Customer = "DROP TABLE IF EXISTS Customer";
	public static final String DROP_CustomerExp = "DROP TABLE IF EXISTS CustomerExp";
	public static final String DROP_CustomerExpItems = "DROP TABLE IF EXISTS CustomerExpItems";
	public static final String DROP_CustomerVisit = "DROP TABLE IF EXISTS CustomerVisit";
	public static final String DROP_EoItems = "DROP TABLE IF EXISTS EoItems";
	public static final String DROP_EoSheet = "DROP TABLE IF EXISTS EoSheet";
	public static final String DROP_ExItems = "DROP TABLE IF EXISTS ExItems";
	public static final String DROP_ExSheet = "DROP TABLE IF EXISTS ExSheet";
	public static final String DROP_ExpenseApply = "DROP TABLE IF EXISTS  ExpenseApply";
	public static final String DROP_ExpenseClass = "DROP TABLE IF EXISTS  ExpenseClass";
	public static final String DROP_GdsClass = "DROP TABLE IF EXISTS  GdsClass";
	public static final String DROP_Goods = "DROP TABLE IF EXISTS Goods";
	public static final String DROP_HistoryCustomerVisit = "DROP TABLE IF EXISTS HistoryCustomerVisit";
	public static final String DROP_HistoryPromoteExpense = "DROP TABLE IF EXISTS  HistoryPromoteExpense";
	public static final String DROP_HistoryPromoteItems = "DROP TABLE IF EXISTS  HistoryPromoteItems";
	public static final String DROP_HistoryPromoteSheet = "DROP TABLE IF EXISTS HistoryPromoteSheet";
	public static final String DROP_InvItems = "DROP TABLE IF EXISTS  InvItems";
	public static final String DROP_InvSheet = "DROP TABLE IF EXISTS  InvSheet";
	public static final String DROP_Message = "DROP TABLE IF EXISTS  Message";
	public static final String DROP_MessageAttach = "DROP TABLE IF EXISTS  MessageAttach";
	public static final String DROP_PromoteClass = "DROP TABLE IF EXISTS  PromoteClass";
	public static final String DROP_PromoteExpense = "DROP TABLE IF EXISTS  PromoteExpense";
	public static final String DROP_PromoteItems = "DROP TABLE IF EXISTS PromoteItems";
	public static final String DROP_PromoteSheet = "DROP TABLE IF EXISTS PromoteSheet";
	public static final String DROP_SaleReport = "DROP TABLE IF EXISTS SaleReport";
	public static final String DROP_StockFlowsEx = "DROP TABLE IF EXISTS  StockFlowsEx";
	public static final String DROP_StockFlowsEx_Inv = "DROP TABLE IF EXISTS  StockFlowsEx_Inv";
	public static final String DROP_Supplier = "DROP TABLE IF EXISTS  Supplier";
	/**
	 * Dropping SystemPara removes the stored parameters. Create_SystemPara_Sql and INIT_SYSPARA
	 * must run again before anything reads them.
	 */
	public static final String DROP_SystemPara = "DROP TABLE IF EXISTS  SystemPara";
	public static final String DROP_TempCustGdsPrice = "DROP TABLE IF EXISTS  TempCustGdsPrice";
	public static final String DROP_TempCustomer = "DROP TABLE IF EXISTS  TempCustomer";
	public static final String DROP_TempCustomerVisit = "DROP TABLE IF EXISTS TempCustomerVisit";
	public static final String DROP_TempMessage = "DROP TABLE IF EXISTS  TempMessage";
	public static final String DROP_Temp_EoItems = "DROP TABLE IF EXISTS Temp_EoItems";
	public static final String DROP_Temp_ExItems = "DROP TABLE IF EXISTS Temp_ExItems";
	public static final String DROP_UserAccount = "DROP TABLE IF EXISTS  UserAccount";
	public static final String DROP_VisitDisplay = "DROP TABLE IF EXISTS VisitDisplay";
	public static final String DROP_VisitPhoto = "DROP TABLE IF EXISTS VisitPhoto";
	/**
	 * Base has no key, and BaseID is plain text, so duplicate rows are possible.
	 */
	public static final String Create_Base_Sql = "CREATE TABLE IF NOT EXISTS  Base (    [BaseID] [varchar] (50),   [BaseName]  [varchar] (50),    [BaseCode] [varchar] (50)  ,    [Address] [varchar] (50)  ,    [Phone] [varchar] (50)  , \t  [Remarks] [varchar] (50)) ";
	public static final String Create_BaseExpense_Sql = "CREATE TABLE IF NOT EXISTS  BaseExpense (    [ID]  integer primary key autoincrement,    [ExpensesTypeID] [varchar] (50)  ,    [ExpensesTypeCode] [varchar] (50)  ,    [ExpensesName] [varchar] (50)  ,    [ExpensesTypePY] [varchar] (50)) ";
	public static final String Create_InvItems_Sql = "CREATE TABLE IF NOT EXISTS  InvItems (    [ID] integer primary key autoincrement,   [GoodsID]  [varchar] (50),    [GdsName] [varchar] (50) ,    [GdsBareCode] [varchar] (50) ,    [Unit] [varchar] (50)  , \t  [Ref] [varchar] (50) ,\t    [Price] [varchar] (40)  ,    [PUnit] [varchar] (40)  ,    [PlaceID] [varchar] (40)  ,    [ZQua] [varchar] (40)  ,    [MQua] [varchar] (40)  ,    [Qua] [varchar] (30)  ,    [SheetID] [varchar] (30)  ,    [SMID] [varchar] (30)) ";
	/**
	 * InvSheet keeps its own integer ID apart from the text SheetID that InvItems rows carry.
	 * Items are therefore matched by SheetID, not by ID.
	 */
	public static final String Create_InvSheet_Sql = "CREATE TABLE IF NOT EXISTS  InvSheet (    [ID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [opTime] [datetime] (8)  ,    [SheetDate] [datetime] (8)  ,    [SheetCode] [varchar] (50)  , \t  [InvDate] [datetime] (8) ,\t    [BaseID] [varchar] (40)  ,    [DepID] [varchar] (40)  ,    [InvType] [varchar] (40)  ,    [Remark] [varchar] (40)  ,    [CreateUserName] [varchar] (40)  ,    [ShopID] [varchar] (30)  ,    [Status] [varchar] (20)  ,    [EmployeeID] [varchar] (30)) ";
	/**
	 * [TEXT] (50) still gets text affinity with no length limit. TempMessage below has the same
	 * columns in the same order.
	 */
	public static final String Create_Message_Sql = "CREATE TABLE IF NOT EXISTS  Message (    [ID] integer primary key autoincrement,   [MessageID] [varchar] (50),   [MessageCode] [varchar] (50),   [MessageTitle]  [varchar] (50),    [MessageContent] [TEXT] (50)  ,    [MessageEmployName] [varchar] (50)  ,    [MessageEmployeeID] [varchar] (50)  ,    [MessageStatus] [varchar] (10)  , \t  [MessageTime]  [varchar] (50)) ";
	public static final String Create_TempMessage_Sql = "CREATE TABLE IF NOT EXISTS  TempMessage (    [ID] integer primary key autoincrement,   [MessageID] [varchar] (50),   [MessageCode] [varchar] (50),   [MessageTitle]  [varchar] (50),    [MessageContent] [TEXT] (50)  ,    [MessageEmployName] [varchar] (50)  ,    [MessageEmployeeID] [varchar] (50)  ,    [MessageStatus] [varchar] (10)  , \t  [MessageTime]  [varchar] (50)) ";
	public static final String Create_MessageAttach_Sql = "CREATE TABLE IF NOT EXISTS  MessageAttach (    [ID] integer primary key autoincrement,   [MessageID] [varchar] (50),   [MessageCode] [varchar] (50),   [AttachType]  [varchar] (50),    [AttachName] [TEXT] (50)  ,    [AttachURL] [varchar] (50))";
	public static final String Create_PromoteClass_Sql = "CREATE TABLE IF NOT EXISTS  PromoteClass (    [PromoteClassID] [varchar] (50)  ,    [PromoteClassName] [varchar] (50)  ,    [PromoteClassFullName] [varchar] (50)  ,    [PromoteClassGrade] [datetime] (8)  ,    [ParentID] [varchar] (30)  ,    [TypeID] [varchar] (20)) ";
	/**
	 * SMALLMONEY is not an SQLite type, and by SQLite's affinity rules it becomes numeric, so
	 * amount text that looks like a number is stored as a number. HistoryPromoteSheet below lacks
	 * BaseID, BaseName, PromoteTypeName, DisplayPositionName and DisplayDetailName, so moving rows
	 * into it must list columns.
	 */
	public static final String Create_PromoteSheet_Sql = "CREATE TABLE IF NOT EXISTS  PromoteSheet (    [ID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [SheetCode] [varchar] (50)  ,    [SalePromoteName] [varchar] (100)  ,    [CustomerID] [varchar] (50)  ,    [CustomerName] [varchar] (50)  ,    [BaseID] [varchar] (50)  ,    [BaseName] [varchar] (50)  , \t  [Address] [varchar] (500) ,\t    [EmployeeID] [varchar] (40)  ,    [AntiMaxQua] [varchar] (30)  ,    [AntiMaxSaleAmo] [SMALLMONEY] (30)  ,    [SheetDate] [datetime] (8),     [PromoteDateBegin] [datetime] (8),     [PromoteDateEnd] [datetime] (8),     [SupplyDateBegin] [datetime] (8),     [SheetType] [varchar] (200),    [Remark] [varchar] (200),    [DisplayType] [varchar] (200),    [DepID] [varchar] (50),    [EmployeeName] [varchar] (40)  ,    [Status] [varchar] (10),     [PromoteTypeName] [varchar] (50)  ,    [DisplayPositionName] [varchar] (50)  ,    [DisplayDetailName] [varchar] (50)  , \t  [SFA_GPS_Longitude] [varchar] (50)  ,\t  [SFA_GPS_Latitude] [varchar] (50) )";
	/**
	 * PromoteItems and HistoryPromoteItems share the same columns, as do the two expense tables.
	 * Their integer primary keys are assigned per table, so copying rows with explicit IDs fails
	 * if the history table already holds that ID.
	 */
	public static final String Create_PromoteItems_Sql = "CREATE TABLE IF NOT EXISTS  PromoteItems (    [ItemsID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [Unit] [varchar] (50)  , \t  [Ref] [varchar] (500) ,\t    [OldPrice] [varchar] (40)  ,    [NewPrice] [varchar] (30)  ,    [DiscountsRate] [SMALLMONEY] (30)  ,    [ZQua] [varchar] (30),     [MQua] [varchar] (30),     [AntiMaxQua] [varchar] (30),     [AntiPeriodMaxSaleAmo] [SMALLMONEY] (30),     [DiscountAmo] [SMALLMONEY] (30),    [SPriceShop] [varchar] (30),    [SPriceType] [varchar] (200))";
	public static final String Create_PromoteExpense_Sql = "CREATE TABLE IF NOT EXISTS  PromoteExpense (    [ItemsExpensesID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [ExpensesID] [varchar] (50)  ,    [ExpensesCode] [varchar] (50)  ,    [ExpensesName] [varchar] (50)  , \t  [PtAmo] [varchar] (500) ,\t    [Remark] [varchar] (40)  ,    [BrandID] [varchar] (30)  ,    [BrandCode] [varchar] (30)) ";
	public static final String Create_HistoryPromoteSheet_Sql = "CREATE TABLE IF NOT EXISTS  HistoryPromoteSheet (    [ID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [SheetCode] [varchar] (50)  ,    [SalePromoteName] [varchar] (100)  ,    [CustomerID] [varchar] (50)  ,    [CustomerName] [varchar] (50)  , \t  [Address] [varchar] (500) ,\t    [EmployeeID] [varchar] (40)  ,    [AntiMaxQua] [varchar] (30)  ,    [AntiMaxSaleAmo] [SMALLMONEY] (30)  ,    [SheetDate] [datetime] (8),     [PromoteDateBegin] [datetime] (8),     [PromoteDateEnd] [datetime] (8),     [SupplyDateBegin] [datetime] (8),     [SheetType] [varchar] (200),    [Remark] [varchar] (200),    [DisplayType] [varchar] (200),    [DepID] [varchar] (50),    [EmployeeName] [varchar] (40)  ,    [Status] [varchar] (10),  \t  [SFA_GPS_Longitude] [varchar] (50)  ,\t  [SFA_GPS_Latitude] [varchar] (50) )";
	public static final String Create_HistoryPromoteItems_Sql = "CREATE TABLE IF NOT EXISTS  HistoryPromoteItems (    [ItemsID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [Unit] [varchar] (50)  , \t  [Ref] [varchar] (500) ,\t    [OldPrice] [varchar] (40)  ,    [NewPrice] [varchar] (30)  ,    [DiscountsRate] [SMALLMONEY] (30)  ,    [ZQua] [varchar] (30),     [MQua] [varchar] (30),     [AntiMaxQua] [varchar] (30),     [AntiPeriodMaxSaleAmo] [SMALLMONEY] (30),     [DiscountAmo] [SMALLMONEY] (30),    [SPriceShop] [varchar] (30),    [SPriceType] [varchar] (200))";
	public static final String Create_HistoryPromoteExpense_Sql = "CREATE TABLE IF NOT EXISTS  HistoryPromoteExpense (    [ItemsExpensesID] integer primary key autoincrement,   [SheetID]  [varchar] (50),    [ExpensesID] [varchar] (50)  ,    [ExpensesCode] [varchar] (50)  ,    [ExpensesName] [varchar] (50)  , \t  [PtAmo] [varchar] (500) ,\t    [Remark] [varchar] (40)  ,    [BrandID] [varchar] (30)  ,    [BrandCode] [varchar] (30)) ";
	/**
	 * CustomerVisit, HistoryCustomerVisit and TempCustomerVisit share one column list and order,
	 * so SELECT * copies between them line up. DELETE_CusVistAfterToday acts on this table.
	 */
	public static final String Create_Costomer_Visit_Sql = "CREATE TABLE IF NOT EXISTS  CustomerVisit (    [ID]  integer primary key autoincrement,    [VisitID] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [EmployeeID] [varchar] (50)  ,    [OperatorID] [varchar] (50)  ,    [OperatorName] [varchar] (50)  ,    [VisitDate] [datetime] (8)  ,    [VisitTypeID] [varchar] (30)  ,    [VisitBeginTime] [datetime] (8)  ,    [VisitEndTime] [datetime] (8)  ,    [RelVisitBeginTime] [datetime] (8)  ,    [RelVisitEndTime] [datetime] (8)  ,    [Visit_GPS_Longitude] [varchar] (30)  ,    [Visit_GPS_Latitude] [varchar] (30)  ,    [SheetCode] [varchar] (30)  ,    [Status] [varchar] (30)  ,    [Reminder] [varchar] (200)) ";
	public static final String Create_History_Costomer_Visit_Sql = "CREATE TABLE IF NOT EXISTS  HistoryCustomerVisit (    [ID]  integer primary key autoincrement,    [VisitID] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [EmployeeID] [varchar] (50)  ,    [OperatorID] [varchar] (50)  ,    [OperatorName] [varchar] (50)  ,    [VisitDate] [datetime] (8)  ,    [VisitTypeID] [varchar] (30)  ,    [VisitBeginTime] [datetime] (8)  ,    [VisitEndTime] [datetime] (8)  ,    [RelVisitBeginTime] [datetime] (8)  ,    [RelVisitEndTime] [datetime] (8)  ,    [Visit_GPS_Longitude] [varchar] (30)  ,    [Visit_GPS_Latitude] [varchar] (30)  ,    [SheetCode] [varchar] (30)  ,    [Status] [varchar] (30)  ,    [Reminder] [varchar] (200)) ";
	public static final String Create_Temp_Costomer_Visit_Sql = "CREATE TABLE IF NOT EXISTS  TempCustomerVisit (    [ID]  integer primary key autoincrement,    [VisitID] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [EmployeeID] [varchar] (50)  ,    [OperatorID] [varchar] (50)  ,    [OperatorName] [varchar] (50)  ,    [VisitDate] [datetime] (8)  ,    [VisitTypeID] [varchar] (30)  ,    [VisitBeginTime] [datetime] (8)  ,    [VisitEndTime] [datetime] (8)  ,    [RelVisitBeginTime] [datetime] (8)  ,    [RelVisitEndTime] [datetime] (8)  ,    [Visit_GPS_Longitude] [varchar] (30)  ,    [Visit_GPS_Latitude] [varchar] (30)  ,    [SheetCode] [varchar] (30)  ,    [Status] [varchar] (30)  ,    [Reminder] [varchar] (200)) ";
	public static final String Create_Visit_Display_Sql = "CREATE TABLE IF NOT EXISTS  VisitDisplay (    [ID]  integer primary key autoincrement,    [VisitID] [varchar] (50)  ,    [DisplayContent] [varchar] (50)  ,    [DisplayGdsCode] [varchar] (50)  ,    [DisplayGdsBarcode] [varchar] (40)  ,    [DisplayType] [varchar] (30)) ";
	/**
	 * Each photo row links to a visit and a display entry only by the VisitID and DisplayID text,
	 * and no constraint checks that they exist.
	 */
	public static final String Create_Visit_Photo_Sql = "CREATE TABLE IF NOT EXISTS  VisitPhoto (    [ID]  integer primary key autoincrement,    [VisitID] [varchar] (50)  ,    [DisplayID] [varchar] (50)  ,    [CustomerID] [varchar] (40)  , \t  [CustomerName] [varchar] (256)  ,    [EmployeeID] [varchar] (30)  ,    [EmployeeName] [varchar] (30)  ,    [TakePhotoTime] [varchar] (30)  ,    [TakePhotoAddress] [varchar] (100)  ,    [SFA_GPS_Longitude] [varchar] (30)  ,    [SFA_GPS_Latitude] [varchar] (30)  ,    [ImageName] [varchar] (30)  ,    [Remark] [varchar] (30)  ,    [Status] [varchar] (30)  ,    [SFA_GPS_DisTance] [varchar] (30)) ";
	/**
	 * EoItems and ExItems share the same columns. Their SheetID is text, while EoSheet and ExSheet
	 * use an integer SheetID key, and SQLite converts the text side to a number when the two are
	 * compared.
	 */
	public static final String Create_EoItems_Sql = "CREATE TABLE IF NOT EXISTS  EoItems (    [ItemsID]  integer primary key autoincrement,    [SheetID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [GdsName] [varchar] (30)  ,    [BarCode] [varchar] (30)  ,    [Unit] [varchar] (30)  ,    [BaseUnit] [varchar] (30)  ,    [Ref] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PPrice] [varchar] (30)  ,    [PtAmo] [SMALLMONEY] (30) ,     [AddDate] [datetime] (8),     [Remark] [varchar] (200),    [StockFlowsID] [varchar] (30)  ,    [StockFlowsName] [varchar] (30)  ,    [CustomerID] [varchar] (50))   ";
	/**
	 * SQLite assigns SheetID as an integer primary key, so a new sheet's ID is known only after
	 * its insert, and item rows that carry it must be written after that.
	 */
	public static final String Create_EoSheet_Sql = "CREATE TABLE IF NOT EXISTS  EoSheet (    [SheetID]  integer primary key autoincrement,    [SheetCode] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [CustomerName] [varchar] (50)  ,    [BaseID] [varchar] (50)  ,    [BaseName] [varchar] (50)  , \t  [Address] [varchar] (500) ,\t    [EmployeeID] [varchar] (40)  ,    [EmployeeName] [varchar] (40)  ,    [SheetAccMode] [varchar] (20)  ,    [ZQua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [SMALLMONEY] (30)  ,    [ReMark] [varchar] (200),    [SheetDate] [datetime] (8),     [Status] [varchar] (10),     [VisitID] [varchar] (50)  ,    [InvoiceType] [varchar] (50)  ,    [InvoiceName] [varchar] (50)  ,    [PreInvoiceDate] [datetime] (8)  ,    [SettleClass] [varchar] (50)  ,    [SheetType] [varchar] (50)  ,    [DeviceUnitID] [varchar] (100)  ,    [ExClass] [varchar] (50)  , \t  [SFA_GPS_Longitude] [varchar] (50)  ,\t  [SFA_GPS_Latitude] [varchar] (50) )";
	public static final String Create_ExItems_Sql = "CREATE TABLE IF NOT EXISTS  ExItems (    [ItemsID]  integer primary key autoincrement,    [SheetID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [GdsName] [varchar] (30)  ,    [BarCode] [varchar] (30)  ,    [Unit] [varchar] (30)  ,    [BaseUnit] [varchar] (30)  ,    [Ref] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PPrice] [varchar] (30)  ,    [PtAmo] [SMALLMONEY] (30) ,     [AddDate] [datetime] (8),     [Remark] [varchar] (200),    [StockFlowsID] [varchar] (30)  ,    [StockFlowsName] [varchar] (30)  ,    [CustomerID] [varchar] (50))   ";
	public static final String Create_ExSheet_Sql = "CREATE TABLE IF NOT EXISTS  ExSheet (    [SheetID]  integer primary key autoincrement,    [SheetCode] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [CustomerName] [varchar] (50)  ,    [BaseID] [varchar] (50)  ,    [BaseName] [varchar] (50)  , \t  [Address] [varchar] (500) ,\t    [EmployeeID] [varchar] (40)  ,    [EmployeeName] [varchar] (40)  ,    [SheetAccMode] [varchar] (20)  ,    [ZQua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [SMALLMONEY] (30)  ,    [ReMark] [varchar] (200),    [SheetDate] [datetime] (8),     [Status] [varchar] (10),     [VisitID] [varchar] (50)  ,    [InvoiceType] [varchar] (50)  ,    [InvoiceName] [varchar] (50)  ,    [PreInvoiceDate] [datetime] (8)  ,    [SettleClass] [varchar] (50)  ,    [SheetType] [varchar] (50)  ,    [DeviceUnitID] [varchar] (100)  ,    [ExClass] [varchar] (50)  , \t  [SFA_GPS_Longitude] [varchar] (50)  ,\t  [SFA_GPS_Latitude] [varchar] (50) )";
	/**
	 * Temp_EoItems places CustomerID right after SheetID, while EoItems has it last, so moving
	 * rows from this table must list columns. ShopCatDate_SQL counts rows of this table.
	 */
	public static final String Create_Temp_EoItems_Sql = "CREATE TABLE IF NOT EXISTS  Temp_EoItems (    [ItemsID]  integer primary key autoincrement,    [SheetID] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [GdsName] [varchar] (30)  ,    [BarCode] [varchar] (30)  ,    [Unit] [varchar] (30)  ,    [BaseUnit] [varchar] (30)  ,    [Ref] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PPrice] [varchar] (30)  ,    [PtAmo] [SMALLMONEY] (30),    [AddDate] [datetime] (8),    [Remark] [varchar] (200),    [StockFlowsID] [varchar] (30)  ,    [StockFlowsName] [varchar] (30)) ";
	/**
	 * Same layout as Temp_EoItems, and SYSTABLENAME lists it as a table name.
	 */
	public static final String Create_Temp_ExItems_Sql = "CREATE TABLE IF NOT EXISTS  Temp_ExItems (    [ItemsID]  integer primary key autoincrement,    [SheetID] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [GdsName] [varchar] (30)  ,    [BarCode] [varchar] (30)  ,    [Unit] [varchar] (30)  ,    [BaseUnit] [varchar] (30)  ,    [Ref] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [MQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PPrice] [varchar] (30)  ,    [PtAmo] [SMALLMONEY] (30),    [AddDate] [datetime] (8),    [Remark] [varchar] (200),    [StockFlowsID] [varchar] (30)  ,    [StockFlowsName] [varchar] (30)) ";
	public static final String Create_ExpenseApply_Sql = "CREATE TABLE IF NOT EXISTS  ExpenseApply (    [ID]  integer primary key autoincrement,    [OpTime]  [datetime] (8) ,    [CustomerID] [varchar] (50)  ,    [CustomerName] [varchar] (50)  ,    [ApplyUserID] [varchar] (50)  ,    [ApplyUserName] [varchar] (50)  ,    [ApplyAddress] [varchar] (50)  ,    [ApplyTime] [datetime] (8)  ,    [CheckTime] [datetime] (8)  ,    [CheckUserID] [varchar] (30)  ,    [CheckUserName] [varchar] (30)  ,    [CheckStatus] [varchar] (30)  ,    [CheckResult] [varchar] (30)  ,    [ExpenseID] [varchar] (30)  ,    [ExpenseName] [varchar] (50)  ,    [ExpenseAmo] [varchar] (30)  ,    [ExpenseRemark] [varchar] (500)  ,    [ImageName] [varchar] (500)  ,    [SFA_GPS_Longitude] [varchar] (30)  ,    [SFA_GPS_Latitude] [varchar] (30)) ";
	public static final String Create_ExpenseClass_Sql = "CREATE TABLE IF NOT EXISTS  ExpenseClass (    [ID] integer primary key autoincrement,   [ExpenseID] [varchar] (50),   [ExpenseName] [varchar] (50),   [ExpenseFullName]  [varchar] (50),    [ExpenseGrade] [varchar] (50)  ,    [ParentID] [varchar] (50)) ";
	/**
	 * StockFlowsEx and StockFlowsEx_Inv have identical columns and no key, so repeated syncs add
	 * duplicate rows unless old rows are cleared first.
	 */
	public static final String Create_StockFlowsEx_Sql = "CREATE TABLE IF NOT EXISTS  StockFlowsEx (    [StockFlowsID] [varchar] (50),   [StockFlowsCode]  [varchar] (50), \t  [StockFlowsName] [varchar] (50)) ";
	public static final String Create_StockFlowsEx_Inv_Sql = "CREATE TABLE IF NOT EXISTS  StockFlowsEx_Inv (    [StockFlowsID] [varchar] (50),   [StockFlowsCode]  [varchar] (50), \t  [StockFlowsName] [varchar] (50)) ";
	/**
	 * Apart from the autoincrement ID, every column is text, so readers compare the yes/no style
	 * columns as strings.
	 */
	public static final String Create_User_Account_Sql = "CREATE TABLE IF NOT EXISTS  UserAccount (    [ID]  integer primary key autoincrement,    [EmployeeID] [varchar] (50)  ,    [EmployeeName] [varchar] (50)  ,    [EmployeePass] [varchar] (50)  ,    [EmployeeCode] [varchar] (50)  ,    [LastRuntime] [varchar] (50)  ,    [DepartID] [varchar] (40)  ,    [ISRemCode] [varchar] (40)  ,    [Role_IsEditGoodsPrice] [varchar] (10)  ,    [ISRemPass] [varchar] (30)) ";

}
