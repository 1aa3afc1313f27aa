-- Stand-in for the database behind the company's ASP.NET SOAP service (stubs/backend, Backend.java).
-- Identifiers keep their case (the H2 URL sets DATABASE_TO_UPPER=FALSE); the client reads row keys
-- named exactly like these columns.

CREATE TABLE employees (
	EmployeeID INT PRIMARY KEY,
	EmployeeCode VARCHAR(20) NOT NULL UNIQUE,
	EmployeeName VARCHAR(50) NOT NULL,
	EmployeePass VARCHAR(50) NOT NULL,
	DepartID VARCHAR(20) DEFAULT '' NOT NULL,
	Role_IsEditGoodsPrice VARCHAR(1) DEFAULT '0' NOT NULL,
	ISRemCode VARCHAR(5) DEFAULT 'false' NOT NULL,
	ISRemPass VARCHAR(5) DEFAULT 'false' NOT NULL,
	Enabled BOOLEAN DEFAULT TRUE NOT NULL
);

CREATE TABLE device_requests (
	ID INT AUTO_INCREMENT PRIMARY KEY,
	DeviceUnitID VARCHAR(100),
	DeviceName VARCHAR(100),
	DeviceType VARCHAR(100),
	Operator VARCHAR(50),
	RawJson VARCHAR(4000),
	ReceivedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE raw_submissions (
	ID INT AUTO_INCREMENT PRIMARY KEY,
	Method VARCHAR(100) NOT NULL,
	Body CLOB,
	ReceivedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE bases (
	BaseID INT PRIMARY KEY,
	BaseCode VARCHAR(20) NOT NULL,
	BaseName VARCHAR(50) NOT NULL,
	Address VARCHAR(100) DEFAULT '' NOT NULL,
	Phone VARCHAR(30) DEFAULT '' NOT NULL,
	Remarks VARCHAR(200) DEFAULT '' NOT NULL
);

-- Kind 'EX' = outbound sheet types (出货单类型), 'INV' = invoice types (发票类型)
CREATE TABLE stock_flow_types (
	StockFlowsID INT PRIMARY KEY,
	StockFlowsCode VARCHAR(20) NOT NULL,
	StockFlowsName VARCHAR(50) NOT NULL,
	Kind VARCHAR(3) NOT NULL
);

CREATE TABLE gds_classes (
	ClassID INT PRIMARY KEY,
	ParentID INT DEFAULT 0 NOT NULL,
	ClassCode VARCHAR(20) NOT NULL,
	ClassName VARCHAR(50) NOT NULL,
	ClassPY VARCHAR(20) DEFAULT '' NOT NULL
);

CREATE TABLE suppliers (
	UnitID INT PRIMARY KEY,
	UnitCode VARCHAR(20) NOT NULL,
	UnitName VARCHAR(100) NOT NULL,
	UnitPY VARCHAR(30) DEFAULT '' NOT NULL
);

CREATE TABLE customers (
	CustomerID INT PRIMARY KEY,
	CustomerCode VARCHAR(20) NOT NULL UNIQUE,
	CustomerName VARCHAR(100) NOT NULL,
	CustomerShortName VARCHAR(50) DEFAULT '' NOT NULL,
	CustomerPY VARCHAR(30) DEFAULT '' NOT NULL,
	CustomerClassName VARCHAR(50) DEFAULT '' NOT NULL,
	LinkMan VARCHAR(30) DEFAULT '' NOT NULL,
	LinkManTel VARCHAR(30) DEFAULT '' NOT NULL,
	Tel VARCHAR(30) DEFAULT '' NOT NULL,
	Address VARCHAR(200) DEFAULT '' NOT NULL,
	DeliverAddr VARCHAR(200) DEFAULT '' NOT NULL,
	Remarks VARCHAR(200) DEFAULT '' NOT NULL,
	FollowUser INT,
	PriceID VARCHAR(10) DEFAULT '' NOT NULL,
	SFA_GPS_Longitude VARCHAR(20) DEFAULT '0' NOT NULL,
	SFA_GPS_Latitude VARCHAR(20) DEFAULT '0' NOT NULL
);

CREATE TABLE goods (
	GoodsID INT PRIMARY KEY,
	GdsCode VARCHAR(20) NOT NULL UNIQUE,
	GdsName VARCHAR(100) NOT NULL,
	GdsBarCode VARCHAR(30) DEFAULT '' NOT NULL,
	GdsPY VARCHAR(30) DEFAULT '' NOT NULL,
	Unit VARCHAR(10) NOT NULL,
	PUnit VARCHAR(10) NOT NULL,
	Ref DECIMAL(12, 4) DEFAULT 1 NOT NULL,
	Price DECIMAL(12, 4) DEFAULT 0 NOT NULL,
	ClassID INT,
	SupplierID INT,
	ImgUrl VARCHAR(100) DEFAULT '' NOT NULL
);

CREATE TABLE customer_goods_prices (
	CustomerID INT NOT NULL,
	GoodsID INT NOT NULL,
	Price DECIMAL(12, 4) NOT NULL,
	ISUsing VARCHAR(1) DEFAULT '1' NOT NULL,
	PRIMARY KEY (CustomerID, GoodsID)
);

-- Delivery (EX) sheets: the customers' purchase history (CustomerExp); dates as text yyyy-MM-dd HH:mm:ss
CREATE TABLE ex_sheets (
	SheetID INT AUTO_INCREMENT PRIMARY KEY,
	SheetCode VARCHAR(40) NOT NULL UNIQUE,
	CustomerID INT NOT NULL,
	EmployeeID INT NOT NULL,
	SheetDate VARCHAR(19) NOT NULL,
	Qua DECIMAL(14, 4) DEFAULT 0 NOT NULL,
	PTAmo DECIMAL(14, 2) DEFAULT 0 NOT NULL,
	ReMark VARCHAR(200) DEFAULT '' NOT NULL
);

CREATE TABLE ex_items (
	ItemsID INT AUTO_INCREMENT PRIMARY KEY,
	SheetID INT NOT NULL,
	GoodsID INT NOT NULL,
	GdsCode VARCHAR(20) NOT NULL,
	GdsName VARCHAR(100) NOT NULL,
	ZQua DECIMAL(14, 4) DEFAULT 0 NOT NULL,
	SFA_BalQua DECIMAL(14, 4) DEFAULT 0 NOT NULL,
	Qua DECIMAL(14, 4) DEFAULT 0 NOT NULL,
	Price DECIMAL(12, 4) DEFAULT 0 NOT NULL,
	PtAmo DECIMAL(14, 2) DEFAULT 0 NOT NULL,
	Remark VARCHAR(200) DEFAULT '' NOT NULL
);

CREATE TABLE promote_expense_types (
	ExpensesTypeID INT PRIMARY KEY,
	ExpensesTypeCode VARCHAR(20) NOT NULL,
	ExpensesName VARCHAR(50) NOT NULL,
	ExpensesTypePY VARCHAR(20) DEFAULT '' NOT NULL
);

-- Call plans and visits. Status '1' planned (not visited), '2' visited. VisitDate is text yyyy-MM-dd.
CREATE TABLE visits (
	VisitID VARCHAR(40) PRIMARY KEY,
	CustomerID INT NOT NULL,
	EmployeeID INT NOT NULL,
	VisitDate VARCHAR(10) NOT NULL,
	VisitTypeID VARCHAR(5) DEFAULT '1' NOT NULL,
	VisitBeginTime VARCHAR(19) DEFAULT '' NOT NULL,
	VisitEndTime VARCHAR(19) DEFAULT '' NOT NULL,
	RelVisitBeginTime VARCHAR(19) DEFAULT '' NOT NULL,
	RelVisitEndTime VARCHAR(19) DEFAULT '' NOT NULL,
	Visit_GPS_Longitude VARCHAR(20) DEFAULT '' NOT NULL,
	Visit_GPS_Latitude VARCHAR(20) DEFAULT '' NOT NULL,
	SheetCode VARCHAR(40) DEFAULT '' NOT NULL,
	Status VARCHAR(1) DEFAULT '1' NOT NULL,
	Reminder VARCHAR(200) DEFAULT '' NOT NULL
);

CREATE TABLE expense_classes (
	ExpenseID INT PRIMARY KEY,
	ExpenseName VARCHAR(50) NOT NULL,
	ExpenseFullName VARCHAR(100) NOT NULL,
	ExpenseGrade VARCHAR(5) NOT NULL,
	ParentID INT DEFAULT 0 NOT NULL
);

CREATE TABLE promote_classes (
	PromoteClassID INT PRIMARY KEY,
	PromoteClassName VARCHAR(50) NOT NULL,
	PromoteClassFullName VARCHAR(100) NOT NULL,
	PromoteClassGrade VARCHAR(5) NOT NULL,
	ParentID INT DEFAULT 0 NOT NULL,
	TypeID VARCHAR(20) DEFAULT '' NOT NULL
);

CREATE TABLE app_version (
	VersionCode INT NOT NULL,
	VersionName VARCHAR(50) NOT NULL,
	ApkName VARCHAR(100) NOT NULL
);

-- Files served by plain HTTP GET .../Update/<name>
CREATE TABLE app_files (
	name VARCHAR(200) PRIMARY KEY,
	content BLOB NOT NULL
);

-- s8: stock of each goods in each warehouse, in base units
CREATE TABLE goods_stocks (
	BaseID INT NOT NULL,
	GoodsID INT NOT NULL,
	Qua DECIMAL(12, 4) NOT NULL,
	PRIMARY KEY (BaseID, GoodsID)
);

-- found: pictures served by plain HTTP GET .../Images/<name>
CREATE TABLE images (
	name VARCHAR(200) PRIMARY KEY,
	content BLOB NOT NULL
);

-- s10: display photos sent by UpLoda_Image_Android (the picture itself is in images under ImageName)
CREATE TABLE display_photos (
	ImageName VARCHAR(200) PRIMARY KEY,
	CustomerID VARCHAR(20) NOT NULL,
	CustomerName VARCHAR(100) NOT NULL,
	EmployeeID VARCHAR(20) NOT NULL,
	EmployeeName VARCHAR(50) NOT NULL,
	TakePhotoTime VARCHAR(19) NOT NULL,
	TakePhotoAddress VARCHAR(200) NOT NULL,
	SFA_GPS_Longitude VARCHAR(20) NOT NULL,
	SFA_GPS_Latitude VARCHAR(20) NOT NULL,
	SFA_GPS_DisTance VARCHAR(20) NOT NULL,
	Remark VARCHAR(200) NOT NULL
);
