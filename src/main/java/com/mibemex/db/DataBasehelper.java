/*
 * Defines the app's whole local SQLite schema and hands out one shared open-helper for it.
 * getInstance builds that helper once, under a lock, with schema version 5. The Android framework
 * then calls onCreate the first time a new file is opened, or onUpgrade when the stored version is
 * lower. Both paths run one transaction that drops a fixed list of tables, recreates every table
 * and seeds one SystemPara row. Most tables keep numbers, flags and amounts in text-typed columns.
 * Several come in same-shaped sets whose names start with Temp or History. deleteDataBase removes
 * the file by the same name.
 */
package com.mibemex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Singleton SQLiteOpenHelper for the local database file Mibemex_SFA.db3. All tables are built in
 * onCreate, and onUpgrade reuses it, so every version change starts from empty tables.
 */
public class DataBasehelper extends SQLiteOpenHelper {
	/**
	 * The constructor call in getInstance and deleteDataBase both use this one name, so deletion
	 * targets the file this helper opens.
	 */
	public static final String DATABASE_NAME = "Mibemex_SFA.db3";		//数据库名

	/**
	 * Not final, but it is read only inside getInstance, where it is the monitor that guards
	 * mInstance.
	 */
	private static Object INSTANCE_LOCK = new Object();//锁,是为了保证在多线程下单例模式实现正确
	/**
	 * Null until the first getInstance call and never reassigned after that in this class, so
	 * every caller shares one helper and the SQLiteDatabase that helper caches.
	 */
	private static DataBasehelper mInstance = null;//该类实例

	/**
	 * Package-private, so code outside com.mibemex.db has to go through getInstance. The null
	 * factory gives the default cursor type.
	 */
	DataBasehelper(Context context, String name, int version) {
		// Nothing is opened here. The framework opens the file on the first getWritableDatabase or
		// getReadableDatabase call and compares its stored version with the one passed in, which
		// decides between onCreate, onUpgrade or neither.
		super(context, name, null, version);
	}

	//实例化该类
	public static DataBasehelper getInstance(Context context)
	{
		// The null check and the assignment both run under the lock. Without it, two threads could
		// both see null and each build a helper, and the later assignment would orphan the first
		// one and its connection.
		synchronized (INSTANCE_LOCK) {//synchronized关键字来保证在多线程下单例模式实现正确.
			if (mInstance == null) {
				// Only the first caller's Context is kept; later calls ignore their argument.
				// Raising 5 to 6 makes the next open of an existing version-5 file run onUpgrade.
				// Lowering it makes that open throw, because onDowngrade is not overridden and
				// SQLiteOpenHelper's default onDowngrade throws.
				mInstance = new DataBasehelper(context, DATABASE_NAME, 5);//修改版本号即可更新数据库
			}
			return mInstance;
		}
	}
	

	/**
	 * On a brand-new file every DROP below does nothing because of IF EXISTS; the drops only
	 * matter when onUpgrade calls this method on a file that already has tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// SQLiteOpenHelper already calls onCreate and onUpgrade inside its own transaction, so
		// this one nests within it. The drops, creates and seed row therefore become permanent
		// together with the new version number, or not at all.
		db.beginTransaction();//从创建第一个表开始，就要进行事务操作，在最后执行，一旦sqlite执行出错，成功执行的sql语句也就失效了，类似与C#的事务Transaction
		
		// All drops run before any CREATE. Without them, CREATE TABLE IF NOT EXISTS would keep an
		// old table with its old columns. The list covers every table created below except
		// SheetNo, which is created with IF NOT EXISTS and so keeps its rows through onUpgrade.
		db.execSQL("DROP TABLE IF EXISTS CustGdsPrice");//删除表
		db.execSQL("DROP TABLE IF EXISTS Customer");//删除表
		db.execSQL("DROP TABLE IF EXISTS CustomerExp");//删除表
		db.execSQL("DROP TABLE IF EXISTS CustomerExpItems");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS Goods");		//删除表
		db.execSQL("DROP TABLE IF EXISTS SaleReport");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS ExSheet");//删除表
		db.execSQL("DROP TABLE IF EXISTS ExItems");//删除表
		db.execSQL("DROP TABLE IF EXISTS Temp_ExItems");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS EoSheet");//删除表
		db.execSQL("DROP TABLE IF EXISTS EoItems");//删除表
		db.execSQL("DROP TABLE IF EXISTS Temp_EoItems");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS CustomerVisit");//删除表
		db.execSQL("DROP TABLE IF EXISTS HistoryCustomerVisit");//删除表
		db.execSQL("DROP TABLE IF EXISTS TempCustomerVisit");//删除表
		db.execSQL("DROP TABLE IF EXISTS VisitDisplay");//删除表
		db.execSQL("DROP TABLE IF EXISTS VisitPhoto");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS PromoteSheet");//删除表
		db.execSQL("DROP TABLE IF EXISTS PromoteItems");//删除表
		db.execSQL("DROP TABLE IF EXISTS HistoryPromoteSheet");//删除表
		db.execSQL("DROP TABLE IF EXISTS  HistoryPromoteItems");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS  HistoryPromoteExpense");//删除表
		// UserAccount is in the drop list, so any version change wipes stored accounts along with
		// their ISRemCode and ISRemPass settings.
		db.execSQL("DROP TABLE IF EXISTS  UserAccount");//删除表
		db.execSQL("DROP TABLE IF EXISTS  BaseExpense");//删除表
		db.execSQL("DROP TABLE IF EXISTS  PromoteExpense");//删除表
		db.execSQL("DROP TABLE IF EXISTS  Base");//删除表
		db.execSQL("DROP TABLE IF EXISTS  GdsClass");//删除表
		db.execSQL("DROP TABLE IF EXISTS  Supplier");//删除表
		db.execSQL("DROP TABLE IF EXISTS  StockFlowsEx");//删除表
		db.execSQL("DROP TABLE IF EXISTS  InvItems");//删除表
		db.execSQL("DROP TABLE IF EXISTS  InvSheet");//删除表
		db.execSQL("DROP TABLE IF EXISTS  Message");//删除表
		db.execSQL("DROP TABLE IF EXISTS  TempMessage");//删除表
		db.execSQL("DROP TABLE IF EXISTS  MessageAttach");//删除表
		db.execSQL("DROP TABLE IF EXISTS  StockFlowsEx_Inv");//删除表
		db.execSQL("DROP TABLE IF EXISTS  TempCustomer");//删除表
		// SystemPara is dropped as well and then reseeded with one default row further down, so
		// any settings kept in it go back to those defaults on every upgrade.
		db.execSQL("DROP TABLE IF EXISTS  SystemPara");//删除表
		
		db.execSQL("DROP TABLE IF EXISTS  TempCustGdsPrice");//删除表
		db.execSQL("DROP TABLE IF EXISTS  ExpenseApply");//删除表
		db.execSQL("DROP TABLE IF EXISTS  ExpenseClass");//删除表
		db.execSQL("DROP TABLE IF EXISTS  PromoteClass");//删除表
		
		// No column is a key, and none is NOT NULL or UNIQUE. Inserting the same CustomerID twice
		// gives two rows, and SQLite's hidden rowid is the only row identity. Lengths such as
		// (256) are not enforced: SQLite stores a longer string whole.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Customer ("
				+ " "
				+ "	[CustomerID] [varchar] (50)  , "
				+ "	[CustomerClassName] [varchar] (50) , "
				+ "	[CustomerCode] [varchar] (50) , "
				+ "	[CustomerName] [varchar] (256)  , "
				+ "	[CustomerShortName] [varchar] (50) , "
				+ "	[CustomerPY] [varchar] (256)  ,"
				+ "	  [EmployeeName] [varchar] (30)  , "
				+ "	[LinkMan] [varchar] (50)  ,"
				+ "	  [FollowUser] [varchar] (50) ,"
				+ "	[Tel] [varchar] (200) , "
				+ "	[LinkManTel] [varchar] (128)  ,"
				+ "	 	[Address] [varchar] (500) ,"
				+ "	 	[DeliverAddr] [varchar] (500) ,"
				+ "	[Remarks] [varchar] (1024)  ,"
				+ "	 	[SFA_PhotoGate] [varchar] (50)  ,"
				+ "	 	[SFA_PhotoCashier] [varchar] (50)  ,"
				+ "	 	[Email] [varchar] (50)  ,"
				+ "	 	[Fax] [varchar] (50)  ,"
				+ "	 	[PostCode] [varchar] (50)  ,"
				+ "	 	[PriceID] [varchar] (50)  ,"
				+ "	 	[OperatorID] [varchar] (50)  ,"
				+ "	  [Status] [varchar] (10), "
				+ " 	[SFA_GPS_Longitude] [varchar] (50)  ," 
				+ "	[SFA_GPS_Latitude] [varchar] (50) "
				+ ")");

		// Price is a text column, so ORDER BY Price compares character by character: '9.5' sorts
		// after '10'. A numeric order or comparison needs CAST(Price AS REAL).
		db.execSQL("CREATE TABLE IF NOT EXISTS  CustGdsPrice ("
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (50)  ,"
				+ "    [GdsBarCode] [varchar] (50)  ,"
				+ "    [Unit] [varchar] (20)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [GdsPY] [varchar] (30),"
				+ "    [PUnit] [varchar] (20)  ,"
				+ "    [ISUsing] [varchar] (10)  ,"
				+ "    [Price] [varchar] (30)"
				+ ") ");
		
		// Price and Price1 are text-typed. A number bound to them is stored as its text form, so
		// the real value 12.0 comes back as the string '12.0' and is compared as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Goods ("
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [GdsBarCode] [varchar] (50)  ,"
				+ "    [Unit] [varchar] (20)  ,"
				+ "    [Ref] [varchar] (20)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PUnit] [varchar] (20)  ,"
				+ "    [ImgUrl] [varchar] (50)  ,"
				+ "    [GdsPY] [varchar] (30),"
				+ "    [GdsShortName] [varchar] (50), [Price1] [varchar] (30), [ClassID] [varchar] (50), [ClassName] [varchar] (50), [UnitBarCode] [varchar] (50), [DefaultInPlace] [varchar] (50), [DefaultPlace] [varchar] (50)"
				+ ") ");
		
		// [datetime] (8) is not a date type. The name gives the column NUMERIC affinity: a date
		// written in year-month-day text form stays text because it does not look like a number,
		// while an all-digit string such as '123' is stored as the integer 123.
		db.execSQL("CREATE TABLE IF NOT EXISTS  CustomerExp ("
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [SheetDate] [datetime] (8)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [PTAmo] [varchar] (30)  ,"
				+ "    [CreateUserName] [varchar] (20)  ,"
				+ "    [EmployeeID] [varchar] (20)  ,"
				+ "    [ReMark] [varchar] (200)"
				+ ") ");
		// Items refer to a CustomerExp row only by the SheetID value. There is no FOREIGN KEY, so
		// deleting a header row leaves its items in place unless they are deleted too.
		db.execSQL("CREATE TABLE IF NOT EXISTS  CustomerExpItems ("
				+ "    [ItemsID] [varchar] (50)  ,"
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (30)  ,"
				
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [SFA_BalQua] [varchar] (30)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PTAmo] [varchar] (30)  ,"
				
				+ "    [ReMark] [varchar] (200)"
				+ ") ");
		
		// Quantities and amounts are text, so totals depend on SQLite's conversion: SUM(Qua) over
		// rows '2', '3' and 'x' gives 5, because text that is not a number counts as 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS  SaleReport ("
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (40)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [PTAmo] [varchar] (30)  ,"
				+ "    [ReMark] [varchar] (200)"
				+ ") ");
		
		// SheetID is an alias for rowid. AUTOINCREMENT keeps the id of a deleted last row from
		// being reused. DROP TABLE also clears this table's sqlite_sequence entry, so after an
		// upgrade new rows start again at 1. PTAmo is [SMALLMONEY], which has NUMERIC affinity:
		// '12.50' is stored as the real 12.5.
		db.execSQL("CREATE TABLE IF NOT EXISTS  ExSheet ("
				+ "    [SheetID]  integer primary key autoincrement,"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [CustomerName] [varchar] (50)  ,"
				+ "    [BaseID] [varchar] (50)  ,"
				+ "    [BaseName] [varchar] (50)  ,"
				+ " 	  [Address] [varchar] (500) ,"
				+ "	    [EmployeeID] [varchar] (40)  ,"
				+ "    [EmployeeName] [varchar] (40)  ,"
				+ "    [SheetAccMode] [varchar] (20)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [PTAmo] [SMALLMONEY] (30)  ,"
				+ "    [ReMark] [varchar] (200),"
				+ "    [SheetDate] [datetime] (8), "
				+ "    [Status] [varchar] (10), "
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [InvoiceType] [varchar] (50)  ,"
				+ "    [InvoiceName] [varchar] (50)  ,"
				+ "    [PreInvoiceDate] [datetime] (8)  ,"
				+ "    [SettleClass] [varchar] (50)  ,"
				+ "    [SheetType] [varchar] (50)  ,"
				+ "    [DeviceUnitID] [varchar] (100)  ,"
				+ "    [ExClass] [varchar] (50)  ,"
				+ " 	  [SFA_GPS_Longitude] [varchar] (50)  ,"//门店GPS 经度
				+ "	  [SFA_GPS_Latitude] [varchar] (50) "//门店 GPS 纬度
				+ ")"); 
		
		// SheetID is text here but an integer key in ExSheet. In a comparison between the two,
		// SQLite applies numeric affinity to the text side, so '7' still matches 7. PtAmo is
		// numeric like ExSheet.PTAmo, while Price and PPrice stay text.
		db.execSQL("CREATE TABLE IF NOT EXISTS  ExItems ("
				+ "    [ItemsID]  integer primary key autoincrement,"
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (40)  ,"
				+ "    [GdsName] [varchar] (30)  ,"
				+ "    [BarCode] [varchar] (30)  ,"
				+ "    [Unit] [varchar] (30)  ,"
				+ "    [BaseUnit] [varchar] (30)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [SFA_BalQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PPrice] [varchar] (30)  ,"
				+ "    [PtAmo] [SMALLMONEY] (30) ," 
				+ "     [AddDate] [datetime] (8)," 
				+ "     [Remark] [varchar] (200)," 
				+ "    [StockFlowsID] [varchar] (30)  ,"
				+ "    [StockFlowsName] [varchar] (30)  ,"
				+ "    [CustomerID] [varchar] (50)"
				+ ")   "); 
		// Same columns as ExItems, but CustomerID comes third here and last there. Copying rows
		// between the two by position, as INSERT INTO ExItems SELECT * FROM Temp_ExItems would,
		// puts values in the wrong columns; name the columns instead.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Temp_ExItems ("
				+ "    [ItemsID]  integer primary key autoincrement,"
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (40)  ,"
				+ "    [GdsName] [varchar] (30)  ,"
				+ "    [BarCode] [varchar] (30)  ,"
				+ "    [Unit] [varchar] (30)  ,"
				+ "    [BaseUnit] [varchar] (30)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [SFA_BalQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PPrice] [varchar] (30)  ,"
				+ "    [PtAmo] [SMALLMONEY] (30),"
				+ "    [AddDate] [datetime] (8)," 
				+ "    [Remark] [varchar] (200)," 
				+ "    [StockFlowsID] [varchar] (30)  ,"
				+ "    [StockFlowsName] [varchar] (30)"
				+ ") "); 
		
		// Column for column the same as ExSheet, down to ExClass and the GPS pair, so code that
		// reads one table by column name can read the other.
		db.execSQL("CREATE TABLE IF NOT EXISTS  EoSheet ("				
				+ "    [SheetID]  integer primary key autoincrement,"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [CustomerName] [varchar] (50)  ,"
				+ "    [BaseID] [varchar] (50)  ,"
				+ "    [BaseName] [varchar] (50)  ,"
				+ " 	  [Address] [varchar] (500) ,"
				+ "	    [EmployeeID] [varchar] (40)  ,"
				+ "    [EmployeeName] [varchar] (40)  ,"
				+ "    [SheetAccMode] [varchar] (20)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [PTAmo] [SMALLMONEY] (30)  ,"
				+ "    [ReMark] [varchar] (200),"
				+ "    [SheetDate] [datetime] (8), "
				+ "    [Status] [varchar] (10), "
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [InvoiceType] [varchar] (50)  ,"
				+ "    [InvoiceName] [varchar] (50)  ,"
				+ "    [PreInvoiceDate] [datetime] (8)  ,"
				+ "    [SettleClass] [varchar] (50)  ,"
				+ "    [SheetType] [varchar] (50)  ,"
				+ "    [DeviceUnitID] [varchar] (100)  ,"
				+ "    [ExClass] [varchar] (50)  ,"
			    + " 	  [SFA_GPS_Longitude] [varchar] (50)  ,"//门店GPS 经度
				+ "	  [SFA_GPS_Latitude] [varchar] (50) "//门店 GPS 纬度
				+ ")"); 
		
		// Same columns, in the same order, as ExItems, including CustomerID in last place.
		db.execSQL("CREATE TABLE IF NOT EXISTS  EoItems ("
				+ "    [ItemsID]  integer primary key autoincrement,"
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (40)  ,"
				+ "    [GdsName] [varchar] (30)  ,"
				+ "    [BarCode] [varchar] (30)  ,"
				+ "    [Unit] [varchar] (30)  ,"
				+ "    [BaseUnit] [varchar] (30)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [SFA_BalQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PPrice] [varchar] (30)  ,"
				+ "    [PtAmo] [SMALLMONEY] (30) ," 
				+ "     [AddDate] [datetime] (8)," 
				+ "     [Remark] [varchar] (200)," 
				+ "    [StockFlowsID] [varchar] (30)  ,"
				+ "    [StockFlowsName] [varchar] (30)  ,"
				+ "    [CustomerID] [varchar] (50)"
				+ ")   "); 
		// Matches Temp_ExItems, with CustomerID third, so the same positional mismatch exists
		// against EoItems, where it is last.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Temp_EoItems ("
				+ "    [ItemsID]  integer primary key autoincrement,"
				+ "    [SheetID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (40)  ,"
				+ "    [GdsName] [varchar] (30)  ,"
				+ "    [BarCode] [varchar] (30)  ,"
				+ "    [Unit] [varchar] (30)  ,"
				+ "    [BaseUnit] [varchar] (30)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [ZQua] [varchar] (30)  ,"
				+ "    [SFA_BalQua] [varchar] (30)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [MQua] [varchar] (30)  ,"
				+ "    [Price] [varchar] (30)  ,"
				+ "    [PPrice] [varchar] (30)  ,"
				+ "    [PtAmo] [SMALLMONEY] (30),"
				+ "    [AddDate] [datetime] (8)," 
				+ "    [Remark] [varchar] (200)," 
				+ "    [StockFlowsID] [varchar] (30)  ,"
				+ "    [StockFlowsName] [varchar] (30)"
				+ ") "); 
		
		// ID is the integer key, while VisitID is a separate text column with no UNIQUE
		// constraint, so two rows may carry the same VisitID. VisitDisplay and VisitPhoto have a
		// VisitID column but no ID reference to this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS  CustomerVisit ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [EmployeeID] [varchar] (50)  ,"
				+ "    [OperatorID] [varchar] (50)  ,"
				+ "    [OperatorName] [varchar] (50)  ,"
				+ "    [VisitDate] [datetime] (8)  ,"
				+ "    [VisitTypeID] [varchar] (30)  ,"
				+ "    [VisitBeginTime] [datetime] (8)  ,"
				+ "    [VisitEndTime] [datetime] (8)  ,"
				+ "    [RelVisitBeginTime] [datetime] (8)  ,"
				+ "    [RelVisitEndTime] [datetime] (8)  ,"
				+ "    [Visit_GPS_Longitude] [varchar] (30)  ,"
				+ "    [Visit_GPS_Latitude] [varchar] (30)  ,"
				+ "    [SheetCode] [varchar] (30)  ,"
				+ "    [Status] [varchar] (30)  ,"
				+ "    [Reminder] [varchar] (200)"
				+ ") ");
		// Same columns as CustomerVisit. A row copied in without its ID gets a new number from
		// this table's own counter, so an ID only stays the same if it is copied explicitly.
		db.execSQL("CREATE TABLE IF NOT EXISTS  HistoryCustomerVisit ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [EmployeeID] [varchar] (50)  ,"
				+ "    [OperatorID] [varchar] (50)  ,"
				+ "    [OperatorName] [varchar] (50)  ,"
				+ "    [VisitDate] [datetime] (8)  ,"
				+ "    [VisitTypeID] [varchar] (30)  ,"
				+ "    [VisitBeginTime] [datetime] (8)  ,"
				+ "    [VisitEndTime] [datetime] (8)  ,"
				+ "    [RelVisitBeginTime] [datetime] (8)  ,"
				+ "    [RelVisitEndTime] [datetime] (8)  ,"
				+ "    [Visit_GPS_Longitude] [varchar] (30)  ,"
				+ "    [Visit_GPS_Latitude] [varchar] (30)  ,"
				+ "    [SheetCode] [varchar] (30)  ,"
				+ "    [Status] [varchar] (30)  ,"
				+ "    [Reminder] [varchar] (200)"
				+ ") "); 
		// A third table with the CustomerVisit layout, again with its own AUTOINCREMENT counter
		// for ID.
		db.execSQL("CREATE TABLE IF NOT EXISTS  TempCustomerVisit ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [EmployeeID] [varchar] (50)  ,"
				+ "    [OperatorID] [varchar] (50)  ,"
				+ "    [OperatorName] [varchar] (50)  ,"
				+ "    [VisitDate] [datetime] (8)  ,"
				+ "    [VisitTypeID] [varchar] (30)  ,"
				+ "    [VisitBeginTime] [datetime] (8)  ,"
				+ "    [VisitEndTime] [datetime] (8)  ,"
				+ "    [RelVisitBeginTime] [datetime] (8)  ,"
				+ "    [RelVisitEndTime] [datetime] (8)  ,"
				+ "    [Visit_GPS_Longitude] [varchar] (30)  ,"
				+ "    [Visit_GPS_Latitude] [varchar] (30)  ,"
				+ "    [SheetCode] [varchar] (30)  ,"
				+ "    [Status] [varchar] (30)  ,"
				+ "    [Reminder] [varchar] (200)"
				+ ") "); 
		//陈列内容
		db.execSQL("CREATE TABLE IF NOT EXISTS  VisitDisplay ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [DisplayContent] [varchar] (50)  ,"
				+ "    [DisplayGdsCode] [varchar] (50)  ,"
				+ "    [DisplayGdsBarcode] [varchar] (40)  ,"
				+ "    [DisplayType] [varchar] (30)"
				+ ") ");
		
		//拜访陈列图片
		db.execSQL("CREATE TABLE IF NOT EXISTS  VisitPhoto ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [VisitID] [varchar] (50)  ,"
				+ "    [DisplayID] [varchar] (50)  ,"
				+ "    [CustomerID] [varchar] (40)  ,"//门店编码
				+ " 	  [CustomerName] [varchar] (256)  ,"
				+ "    [EmployeeID] [varchar] (30)  ,"
				+ "    [EmployeeName] [varchar] (30)  ,"
				+ "    [TakePhotoTime] [varchar] (30)  ,"
				+ "    [TakePhotoAddress] [varchar] (100)  ,"
				+ "    [SFA_GPS_Longitude] [varchar] (30)  ,"
				+ "    [SFA_GPS_Latitude] [varchar] (30)  ,"
				+ "    [ImageName] [varchar] (30)  ,"
				+ "    [Remark] [varchar] (30)  ,"
				+ "    [Status] [varchar] (30)  ,"
				+ "    [SFA_GPS_DisTance] [varchar] (30)"
				+ ") ");
		
		
		
		// ISRemCode, ISRemPass and Role_IsEditGoodsPrice are text columns with no default. A row
		// inserted without them holds NULL, and a test such as Role_IsEditGoodsPrice = '1' is then
		// not true.
		db.execSQL("CREATE TABLE IF NOT EXISTS  UserAccount ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [EmployeeID] [varchar] (50)  ,"
				+ "    [EmployeeName] [varchar] (50)  ,"
				+ "    [EmployeePass] [varchar] (50)  ,"
				+ "    [EmployeeCode] [varchar] (50)  ,"
				+ "    [LastRuntime] [varchar] (50)  ,"
				+ "    [DepartID] [varchar] (40)  ,"
				+ "    [ISRemCode] [varchar] (40)  ,"	
			    + "    [Role_IsEditGoodsPrice] [varchar] (10)  ,"
			    + "    [ISRemPass] [varchar] (30)"
				+ ") ");
		
		// Two identifiers: ID is the integer key and SheetID is an unconstrained text column.
		// PromoteItems and PromoteExpense also have a text SheetID, matching the type of this
		// column rather than ID.
		db.execSQL("CREATE TABLE IF NOT EXISTS  PromoteSheet ("
				+ "    [ID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ "    [SalePromoteName] [varchar] (100)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [CustomerName] [varchar] (50)  ,"
				+ "    [BaseID] [varchar] (50)  ,"
				+ "    [BaseName] [varchar] (50)  ,"
				+ " 	  [Address] [varchar] (500) ,"
				+ "	    [EmployeeID] [varchar] (40)  ,"
				+ "    [AntiMaxQua] [varchar] (30)  ,"
				+ "    [AntiMaxSaleAmo] [SMALLMONEY] (30)  ,"
				+ "    [SheetDate] [datetime] (8), "
				+ "    [PromoteDateBegin] [datetime] (8), "
				+ "    [PromoteDateEnd] [datetime] (8), "
				+ "    [SupplyDateBegin] [datetime] (8), "
				+ "    [SheetType] [varchar] (200),"
				+ "    [Remark] [varchar] (200),"
				+ "    [DisplayType] [varchar] (200),"
				+ "    [DepID] [varchar] (50),"
				+ "    [EmployeeName] [varchar] (40)  ,"
				+ "    [Status] [varchar] (10), "
				+ "    [PromoteTypeName] [varchar] (50)  ,"
				+ "    [DisplayPositionName] [varchar] (50)  ,"
				+ "    [DisplayDetailName] [varchar] (50)  ,"
				+ " 	  [SFA_GPS_Longitude] [varchar] (50)  ,"//门店GPS 经度
				+ "	  [SFA_GPS_Latitude] [varchar] (50) "//门店 GPS 纬度
				+ ")"); 
		
		// DiscountsRate, AntiPeriodMaxSaleAmo and DiscountAmo are [SMALLMONEY], so numeric strings
		// are stored as numbers. OldPrice, NewPrice and SPriceShop stay text, so NewPrice <
		// OldPrice compares text: '9' < '10' is false.
		db.execSQL("CREATE TABLE IF NOT EXISTS  PromoteItems ("
				+ "    [ItemsID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [Unit] [varchar] (50)  ,"
				+ " 	  [Ref] [varchar] (500) ,"
				+ "	    [OldPrice] [varchar] (40)  ,"
				+ "    [NewPrice] [varchar] (30)  ,"
				+ "    [DiscountsRate] [SMALLMONEY] (30)  ,"
				+ "    [ZQua] [varchar] (30), "
				+ "    [MQua] [varchar] (30), "
				+ "    [AntiMaxQua] [varchar] (30), "
				+ "    [AntiPeriodMaxSaleAmo] [SMALLMONEY] (30), "
				+ "    [DiscountAmo] [SMALLMONEY] (30),"//优惠后金额
				+ "    [SPriceShop] [varchar] (30),"//送货价
				+ "    [SPriceType] [varchar] (200)"//冲调类型
				+ ")"); 

		// Unlike PromoteSheet, this table has no BaseID or BaseName.
		db.execSQL("CREATE TABLE IF NOT EXISTS  HistoryPromoteSheet ("
				+ "    [ID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ "    [SalePromoteName] [varchar] (100)  ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [CustomerName] [varchar] (50)  ,"
				+ " 	  [Address] [varchar] (500) ,"
				+ "	    [EmployeeID] [varchar] (40)  ,"
				+ "    [AntiMaxQua] [varchar] (30)  ,"
				+ "    [AntiMaxSaleAmo] [SMALLMONEY] (30)  ,"
				+ "    [SheetDate] [datetime] (8), "
				+ "    [PromoteDateBegin] [datetime] (8), "
				+ "    [PromoteDateEnd] [datetime] (8), "
				+ "    [SupplyDateBegin] [datetime] (8), "
				+ "    [SheetType] [varchar] (200),"
				+ "    [Remark] [varchar] (200),"
				+ "    [DisplayType] [varchar] (200),"
				+ "    [DepID] [varchar] (50),"
				+ "    [EmployeeName] [varchar] (40)  ,"
				+ "    [Status] [varchar] (10), "
				+ "    [PromoteTypeName] [varchar] (50)  ,"
				+ "    [DisplayPositionName] [varchar] (50)  ,"
				+ "    [DisplayDetailName] [varchar] (50)  ,"
				+ " 	  [SFA_GPS_Longitude] [varchar] (50)  ,"//门店GPS 经度
				+ "	  [SFA_GPS_Latitude] [varchar] (50) "//门店 GPS 纬度
				+ ")"); 
		// Same columns and key as PromoteItems, with the same mix of text and numeric price
		// columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS  HistoryPromoteItems ("
				+ "    [ItemsID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [Unit] [varchar] (50)  ,"
				+ " 	  [Ref] [varchar] (500) ,"
				+ "	    [OldPrice] [varchar] (40)  ,"
				+ "    [NewPrice] [varchar] (30)  ,"
				+ "    [DiscountsRate] [SMALLMONEY] (30)  ,"
				+ "    [ZQua] [varchar] (30), "
				+ "    [MQua] [varchar] (30), "
				+ "    [AntiMaxQua] [varchar] (30), "
				+ "    [AntiPeriodMaxSaleAmo] [SMALLMONEY] (30), "
				+ "    [DiscountAmo] [SMALLMONEY] (30),"//优惠后金额
				+ "    [SPriceShop] [varchar] (30),"//送货价
				+ "    [SPriceType] [varchar] (200)"//冲调类型
				+ ")"); 
		// Same columns as PromoteExpense. PtAmo here is [varchar], so it holds text, unlike the
		// [SMALLMONEY] PtAmo of the ExItems family.
		db.execSQL("CREATE TABLE IF NOT EXISTS  HistoryPromoteExpense ("
				+ "    [ItemsExpensesID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [ExpensesID] [varchar] (50)  ,"
				+ "    [ExpensesCode] [varchar] (50)  ,"
				+ "    [ExpensesName] [varchar] (50)  ,"
				+ " 	  [PtAmo] [varchar] (500) ,"
				+ "	    [Remark] [varchar] (40)  ,"
				+ "    [BrandID] [varchar] (30)  ,"
				+ "    [BrandCode] [varchar] (30)"
				+ ") "); 
		
		// ID is a local key. ExpensesTypeID has no UNIQUE constraint, so inserting the same
		// expense type twice keeps both rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS  BaseExpense ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [ExpensesTypeID] [varchar] (50)  ,"
				+ "    [ExpensesTypeCode] [varchar] (50)  ,"
				+ "    [ExpensesName] [varchar] (50)  ,"
				+ "    [ExpensesTypePY] [varchar] (50)"
				+ ") ");
		
		
		// ItemsExpensesID is the local key; rows carry SheetID as text, like PromoteItems.
		db.execSQL("CREATE TABLE IF NOT EXISTS  PromoteExpense ("
				+ "    [ItemsExpensesID] integer primary key autoincrement,"
			    + "   [SheetID]  [varchar] (50),"
				+ "    [ExpensesID] [varchar] (50)  ,"
				+ "    [ExpensesCode] [varchar] (50)  ,"
				+ "    [ExpensesName] [varchar] (50)  ,"
				+ " 	  [PtAmo] [varchar] (500) ,"
				+ "	    [Remark] [varchar] (40)  ,"
				+ "    [BrandID] [varchar] (30)  ,"
				+ "    [BrandCode] [varchar] (30)"
				+ ") "); 
		// No key and no constraints: BaseID is an ordinary text column, so duplicates are allowed.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Base ("
				+ "    [BaseID] [varchar] (50),"
				+ "   [BaseName]  [varchar] (50),"
				+ "    [BaseCode] [varchar] (50)  ,"
				+ "    [Address] [varchar] (50)  ,"
				+ "    [Phone] [varchar] (50)  ,"
				+ " 	  [Remarks] [varchar] (50)"
				+ ") "); 
		// ParentID matches another row's ClassID only by value, and nothing checks it, so code
		// that walks the class tree has to cope with a parent that is not there.
		db.execSQL("CREATE TABLE IF NOT EXISTS  GdsClass ("
				+ "    [ClassID] [varchar] (50),"
				+ "   [ParentID]  [varchar] (50),"
				+ "    [ClassCode] [varchar] (50)  ,"
				+ "    [ClassName] [varchar] (50)  ,"
				+ " 	  [ClassPY] [varchar] (50)"
				+ ") "); 
		// Four text columns with no key; UnitID may repeat.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Supplier ("
				+ "    [UnitID] [varchar] (50),"
				+ "   [UnitCode]  [varchar] (50),"
				+ "    [UnitName] [varchar] (50)  ,"
				+ " 	  [UnitPY] [varchar] (50)"
				+ ") "); 
	
		// Same three columns as StockFlowsEx_Inv; the two tables are filled and queried
		// separately.
		db.execSQL("CREATE TABLE IF NOT EXISTS  StockFlowsEx ("
				+ "    [StockFlowsID] [varchar] (50),"
				+ "   [StockFlowsCode]  [varchar] (50),"
				+ " 	  [StockFlowsName] [varchar] (50)"
				+ ") "); 
		
		// ItemsID here is an ordinary text column, not the key; the key is ID. The ZQua, MQua and
		// Qua quantities and the Price column are text.
		db.execSQL("CREATE TABLE IF NOT EXISTS  InvItems ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [GoodsID]  [varchar] (50),"
				+ "    [GdsName] [varchar] (50) ,"
				+ "    [GdsBareCode] [varchar] (50) ,"
				+ "    [GdsBarCode] [varchar] (50), [ItemsID] [varchar] (50), [GdsCode] [varchar] (50), [GdsShortName] [varchar] (50), [PlaceName] [varchar] (40), [SerNumber] [varchar] (40), [Remark] [varchar] (100),"
				+ "    [Unit] [varchar] (50)  ,"
				+ " 	  [Ref] [varchar] (50) ,"
				+ "	    [Price] [varchar] (40)  ,"
				+ "    [PUnit] [varchar] (40)  ,"
				+ "    [PlaceID] [varchar] (40)  ,"
				+ "    [ZQua] [varchar] (40)  ,"
				+ "    [MQua] [varchar] (40)  ,"
				+ "    [Qua] [varchar] (30)  ,"
				+ "    [SheetID] [varchar] (30)  ,"
				+ "    [SMID] [varchar] (30)"
				+ ") "); 
		// opTime, SheetDate and InvDate are [datetime] columns with NUMERIC affinity, so date text
		// that is not a pure number stays text and sorts as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS  InvSheet ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [SheetID]  [varchar] (50),"
				+ "    [opTime] [datetime] (8)  ,"
				+ "    [SheetDate] [datetime] (8)  ,"
				+ "    [SheetCode] [varchar] (50)  ,"
				+ " 	  [InvDate] [datetime] (8) ,"
				+ "	    [BaseID] [varchar] (40)  ,"
				+ "    [DepID] [varchar] (40)  ,"
				+ "    [InvType] [varchar] (40)  ,"
				+ "    [Remark] [varchar] (40)  ,"
				+ "    [CreateUserName] [varchar] (40)  ,"
				+ "    [ShopID] [varchar] (30)  ,"
				+ "    [Status] [varchar] (20)  ,"
				+ "    [EmployeeID] [varchar] (30),"
				+ "    [BaseName] [varchar] (50), [DepName] [varchar] (50), [InvTypeName] [varchar] (50), [EmployeeName] [varchar] (50)"
				+ ") "); 
		// Common.getSheetID: one counter row per sheet name
		db.execSQL("CREATE TABLE IF NOT EXISTS  SheetNo ([SheetName] [varchar] (50), [SheetID] [varchar] (50))");
		
		
		// [TEXT] (50) gives MessageContent TEXT affinity; the 50 limits nothing, so long message
		// bodies are kept whole.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Message ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [MessageID] [varchar] (50),"
				+ "   [MessageCode] [varchar] (50),"
				+ "   [MessageTitle]  [varchar] (50),"
				+ "    [MessageContent] [TEXT] (50)  ,"
				+ "    [MessageEmployName] [varchar] (50)  ,"
				+ "    [MessageEmployeeID] [varchar] (50)  ,"
				+ "    [MessageStatus] [varchar] (10)  ,"
				+ " 	  [MessageTime]  [varchar] (50)"
				+ ") "); 
		
		// Same layout as Message, with its own AUTOINCREMENT counter for ID.
		db.execSQL("CREATE TABLE IF NOT EXISTS  TempMessage ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [MessageID] [varchar] (50),"
				+ "   [MessageCode] [varchar] (50),"
				+ "   [MessageTitle]  [varchar] (50),"
				+ "    [MessageContent] [TEXT] (50)  ,"
				+ "    [MessageEmployName] [varchar] (50)  ,"
				+ "    [MessageEmployeeID] [varchar] (50)  ,"
				+ "    [MessageStatus] [varchar] (10)  ,"
				+ " 	  [MessageTime]  [varchar] (50)"
				+ ") "); 
		// Attachments refer to a message only by the MessageID and MessageCode values; there is no
		// constraint tying them to Message or TempMessage.
		db.execSQL("CREATE TABLE IF NOT EXISTS  MessageAttach ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [MessageID] [varchar] (50),"
				+ "   [MessageCode] [varchar] (50),"
				+ "   [AttachType]  [varchar] (50),"
				+ "    [AttachName] [TEXT] (50)  ,"
				+ "    [AttachURL] [varchar] (50)"
				+ ")"); 
		
		// Same three columns as StockFlowsEx.
		db.execSQL("CREATE TABLE IF NOT EXISTS  StockFlowsEx_Inv ("
				+ "    [StockFlowsID] [varchar] (50),"
				+ "   [StockFlowsCode]  [varchar] (50),"
				+ " 	  [StockFlowsName] [varchar] (50)"
				+ ") "); 
		
		// Same columns as Customer, since a Customer's ToAddContentValues row goes into both.
		db.execSQL("CREATE TABLE IF NOT EXISTS  TempCustomer ("
				+ " "
				+ "	[CustomerID] [varchar] (50)  , "
				+ "	[CustomerClassName] [varchar] (50) , "
				+ "	[CustomerCode] [varchar] (50) , "
				+ "	[CustomerName] [varchar] (256)  , "
				+ "	[CustomerShortName] [varchar] (50) , "
				+ "	[CustomerPY] [varchar] (256)  ,"
				+ "	  [EmployeeName] [varchar] (30)  , "
				+ "	[LinkMan] [varchar] (50)  ,"
				+ "	  [FollowUser] [varchar] (50) ,"
				+ "	[Tel] [varchar] (200) , "
				+ "	[LinkManTel] [varchar] (128)  ,"
				+ "	 	[Address] [varchar] (500) ,"
				+ "	 	[DeliverAddr] [varchar] (500) ,"
				+ "	[Remarks] [varchar] (1024)  ,"
				+ "	 	[SFA_PhotoGate] [varchar] (50)  ,"
				+ "	 	[SFA_PhotoCashier] [varchar] (50)  ,"
				+ "	 	[Email] [varchar] (50)  ,"
				+ "	 	[Fax] [varchar] (50)  ,"
				+ "	 	[PostCode] [varchar] (50)  ,"
				+ "	 	[PriceID] [varchar] (50)  ,"
				+ "	 	[OperatorID] [varchar] (50)  ,"
				+ "	  [Status] [varchar] (10), "
				+ " 	[SFA_GPS_Longitude] [varchar] (50)  ," 
				+ "	[SFA_GPS_Latitude] [varchar] (50) "
				+ ")");
		
		// Twenty-five columns counting ID. The seed insert below names seventeen of them; the rest
		// are left for other writers.
		db.execSQL("CREATE TABLE IF NOT EXISTS  SystemPara ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [ServerIP] [varchar] (50),"
				+ "   [Def_STOCKFLOWNAME] [varchar] (50),"
				+ "   [Def_STOCKFLOWCODE] [varchar] (50),"
				+ "   [Def_STOCKFLOWID] [varchar] (50),"
				+ "   [Def_BASENAME] [varchar] (50),"
				+ "   [Def_BASECODE] [varchar] (50),"
				+ "   [Def_BASEID] [varchar] (50),"
				+ "   [Def_STOCKFLOWSEXINVCODE] [varchar] (50),"
				+ "   [Def_STOCKFLOWSEXINVNAME]  [varchar] (50),"
				+ "    [Def_STOCKFLOWSEXINVID]  [varchar] (50),"
				+ "    [Def_MESSAGESHDULETIPS]  [varchar] (50),"
				+ "    [Def_EMPLOYEEID]  [varchar] (50),"
				+ "    [Def_EMPLOYEENAME]  [varchar] (50),"
				+ "    [Def_EMPLOYEECODE]  [varchar] (50),"
				+ "    [Def_EMPLOYEEDEPARTID]  [varchar] (50),"
				+ "    [Def_CUSTOMERNAME]  [varchar] (100),"
				+ "    [Def_COMPEYNAME]  [varchar] (100),"
				+ "    [Def_COMPEYADDRESS]  [varchar] (100),"
				+ "    [Def_COMPEYPHONE]  [varchar] (50),"
				+ "    [Def_PRINTPAGESIZE]  [varchar] (50),"
				+ "    [Def_PRINTTYPE]  [varchar] (50),"
				+ "    [Def_PRINTBZ]  [varchar] (50),"
				+ "    [Def_ZhanTaoName]  [varchar] (50),"
				+ "    [Def_MESSAGESHDULE] [varchar] (50)"
				+ ")"); 
		// Values pair with the column list by position: Def_STOCKFLOWSEXINVID gets '1',
		// Def_MESSAGESHDULETIPS '1小时', Def_PRINTPAGESIZE '80' and Def_MESSAGESHDULE '36000001',
		// and the other named columns get ''. Omitted columns (the four Def_EMPLOYEE columns,
		// Def_CUSTOMERNAME, Def_PRINTTYPE, Def_PRINTBZ) are NULL, not ''. ID becomes 1 because the
		// table was just recreated. Both lists must keep the same length, or execSQL throws.
		db.execSQL("insert into SystemPara " 
				+ " (ServerIP,   "
				+ "Def_STOCKFLOWNAME,  Def_STOCKFLOWCODE,  Def_STOCKFLOWID, "
				+ " Def_BASENAME,  Def_BASECODE, "
				+ " Def_BASEID, "
				+ " Def_STOCKFLOWSEXINVCODE, "
				+ " Def_STOCKFLOWSEXINVNAME,  Def_STOCKFLOWSEXINVID, "
				+ " Def_MESSAGESHDULETIPS,  "
				+ "Def_COMPEYNAME,  Def_COMPEYADDRESS,  Def_COMPEYPHONE, "
				+ " Def_PRINTPAGESIZE,  Def_ZhanTaoName, "
				+ " Def_MESSAGESHDULE) values('','','','','','','','','','1','1小时','','','','80','','36000001')"); 
		
		// Same columns and order as CustGdsPrice, with Price as text here too.
		db.execSQL("CREATE TABLE IF NOT EXISTS  TempCustGdsPrice ("
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [GoodsID] [varchar] (50)  ,"
				+ "    [GdsName] [varchar] (50)  ,"
				+ "    [GdsCode] [varchar] (50)  ,"
				+ "    [GdsBarCode] [varchar] (50)  ,"
				+ "    [Unit] [varchar] (20)  ,"
				+ "    [Ref] [varchar] (30)  ,"
				+ "    [GdsPY] [varchar] (30),"
				+ "    [PUnit] [varchar] (20)  ,"
				+ "    [ISUsing] [varchar] (10)  ,"
				+ "    [Price] [varchar] (30)"
				+ ") ");
		//费用申请
		db.execSQL("CREATE TABLE IF NOT EXISTS  ExpenseApply ("
				+ "    [ID]  integer primary key autoincrement,"
				+ "    [OpTime]  [datetime] (8) ,"
				+ "    [CustomerID] [varchar] (50)  ,"
				+ "    [CustomerName] [varchar] (50)  ,"
				+ "    [ApplyUserID] [varchar] (50)  ,"
				+ "    [ApplyUserName] [varchar] (50)  ,"
				+ "    [ApplyAddress] [varchar] (50)  ,"
				+ "    [ApplyTime] [datetime] (8)  ,"
				+ "    [CheckTime] [datetime] (8)  ,"
				+ "    [CheckUserID] [varchar] (30)  ,"
				+ "    [CheckUserName] [varchar] (30)  ,"
				+ "    [CheckStatus] [varchar] (30)  ,"
				+ "    [CheckResult] [varchar] (30)  ,"
				+ "    [ExpenseID] [varchar] (30)  ,"
				+ "    [ExpenseName] [varchar] (50)  ,"
				+ "    [ExpenseAmo] [varchar] (30)  ,"
				+ "    [ExpenseRemark] [varchar] (500)  ,"
				+ "    [ImageName] [varchar] (500)  ,"
				+ "    [SFA_GPS_Longitude] [varchar] (30)  ,"
				+ "    [SFA_GPS_Latitude] [varchar] (30)"
				+ ") ");
		//费用项目
		db.execSQL("CREATE TABLE IF NOT EXISTS  ExpenseClass ("
				+ "    [ID] integer primary key autoincrement,"
				+ "   [ExpenseID] [varchar] (50),"
				+ "   [ExpenseName] [varchar] (50),"
				+ "   [ExpenseFullName]  [varchar] (50),"
				+ "    [ExpenseGrade] [varchar] (50)  ,"
				+ "    [ParentID] [varchar] (50)"
				+ ") "); 
		// PromoteClassGrade is declared [datetime], so it has NUMERIC affinity: a grade written as
		// '2' is stored as the integer 2 and compares as a number, unlike the text ParentID.
		db.execSQL("CREATE TABLE IF NOT EXISTS  PromoteClass ("
				+ "    [PromoteClassID] [varchar] (50)  ,"
				+ "    [PromoteClassName] [varchar] (50)  ,"
				+ "    [PromoteClassFullName] [varchar] (50)  ,"
				+ "    [PromoteClassGrade] [datetime] (8)  ,"
				+ "    [ParentID] [varchar] (30)  ,"
				+ "    [TypeID] [varchar] (20)"
				+ ") ");
		
		// Marks this nested level as successful. If endTransaction ran without it, every DROP,
		// CREATE and insert above would roll back.
		db.setTransactionSuccessful();
		// Ends only the nested level. The helper still holds its outer transaction and commits it,
		// together with the new version number, after onCreate or onUpgrade returns.
		db.endTransaction();
	}

	/**
	 * oldVersion and newVersion are ignored: going from 1 to 5 or from 4 to 5 runs the same full
	 * rebuild. A column change therefore means editing the CREATE statement in onCreate and
	 * raising the 5 in getInstance.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * Context.deleteDatabase removes the file named by DATABASE_NAME together with its journal
	 * files, and returns false when no such file existed. mInstance is left as it is, so later
	 * getInstance calls return the same helper.
	 */
	public boolean deleteDataBase(Context contxt){
		 return contxt.deleteDatabase(DATABASE_NAME);
	}
}
