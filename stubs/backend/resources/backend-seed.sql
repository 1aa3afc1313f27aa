-- Stand-in seed data for the company's SFA back office (stubs/backend, Backend.java).
-- Dates are relative to today so that plans and the sales history fall inside the app's sync window.

INSERT INTO employees (EmployeeID, EmployeeCode, EmployeeName, EmployeePass, DepartID, Role_IsEditGoodsPrice, Enabled) VALUES
	(1, '001', '张三', '123', '1', '0', TRUE),
	(2, '002', '李四', '456', '2', '2', TRUE),
	(3, '003', '王五', '789', '1', '0', FALSE);

INSERT INTO bases (BaseID, BaseCode, BaseName, Address, Phone, Remarks) VALUES
	(1, '01', '总仓', '工业园区一路8号', '0571-88880001', '默认仓库'),
	(2, '02', '城东分仓', '城东大道66号', '0571-88880002', ''),
	(3, '03', '退货仓', '工业园区一路8号', '', '退货专用');

INSERT INTO stock_flow_types (StockFlowsID, StockFlowsCode, StockFlowsName, Kind) VALUES
	(1, 'XS', '销售出库', 'EX'),
	(2, 'TH', '销售退货', 'EX'),
	(3, 'ZP', '赠品出库', 'EX'),
	(11, 'PP', '普通发票', 'INV'),
	(12, 'ZY', '增值税专用发票', 'INV');

INSERT INTO gds_classes (ClassID, ParentID, ClassCode, ClassName, ClassPY) VALUES
	(1, 0, '01', '饮料', 'YL'),
	(2, 0, '02', '食品', 'SP'),
	(3, 1, '0101', '碳酸饮料', 'TSYL'),
	(4, 2, '0201', '方便面', 'FBM');

INSERT INTO suppliers (UnitID, UnitCode, UnitName, UnitPY) VALUES
	(1, 'S001', '华东饮料有限公司', 'HDYLYXGS'),
	(2, 'S002', '康乐食品厂', 'KLSPC'),
	(3, 'S003', '清泉水业', 'QQSY');

INSERT INTO customers (CustomerID, CustomerCode, CustomerName, CustomerShortName, CustomerPY, CustomerClassName, LinkMan, LinkManTel, Tel, Address, DeliverAddr, Remarks, FollowUser, PriceID, SFA_GPS_Longitude, SFA_GPS_Latitude) VALUES
	(1, 'C001', '好又多超市', '好又多', 'HYDCS', '超市', '陈经理', '13800000001', '0571-86660001', '西湖区文三路100号', '西湖区文三路100号', '', 1, '1', '120.1300', '30.2800'),
	(2, 'C002', '便民便利店', '便民', 'BMBLD', '便利店', '刘老板', '13800000002', '', '拱墅区湖墅南路20号', '拱墅区湖墅南路20号', '周一送货', 1, '', '120.1500', '30.2900'),
	(3, 'C003', '幸福食杂店', '幸福', 'XFSZD', '食杂店', '赵女士', '13800000003', '', '上城区解放路8号', '', '', 1, '2', '0', '0'),
	(4, 'C004', '联华超市城东店', '联华城东', 'LHCSCDD', '超市', '孙经理', '13800000004', '0571-86660004', '江干区城东大道1号', '江干区城东大道1号', '', 2, '1', '120.2100', '30.2600'),
	(5, 'C005', '小林烟酒店', '小林', 'XLYJD', '烟酒店', '林先生', '13800000005', '', '滨江区江南大道5号', '', '', 2, '', '0', '0');

INSERT INTO goods (GoodsID, GdsCode, GdsName, GdsBarCode, GdsPY, Unit, PUnit, Ref, Price, ClassID, SupplierID, ImgUrl) VALUES
	(1, '10001', '可乐330ml', '6900000000011', 'KL330ML', '听', '箱', 24, 2.5, 3, 1, ''),
	(2, '10002', '柠檬汽水330ml', '6900000000028', 'NMQS330ML', '听', '箱', 24, 2.5, 3, 1, ''),
	(3, '20001', '红烧牛肉面', '6900000000035', 'HSNRM', '袋', '箱', 12, 3.5, 4, 2, ''),
	(4, '20002', '香辣牛肉面', '6900000000042', 'XLNRM', '袋', '箱', 12, 3.5, 4, 2, ''),
	(5, '30001', '纯净水550ml', '6900000000059', 'CJS550ML', '瓶', '箱', 24, 1.5, 1, 3, '');

INSERT INTO customer_goods_prices (CustomerID, GoodsID, Price, ISUsing) VALUES
	(1, 1, 2.3, '1'),
	(1, 3, 3.2, '1'),
	(2, 5, 1.4, '1'),
	(3, 1, 2.4, '0'),
	(4, 2, 2.2, '1');

INSERT INTO ex_sheets (SheetID, SheetCode, CustomerID, EmployeeID, SheetDate, Qua, PTAmo, ReMark) VALUES
	(1, 'EX' || FORMATDATETIME(DATEADD('DAY', -20, CURRENT_TIMESTAMP), 'yyyyMMdd') || '093000', 1, 1, FORMATDATETIME(DATEADD('DAY', -20, CURRENT_TIMESTAMP), 'yyyy-MM-dd') || ' 09:30:00', 60, 159.6, '首次进货'),
	(2, 'EX' || FORMATDATETIME(DATEADD('DAY', -5, CURRENT_TIMESTAMP), 'yyyyMMdd') || '141500', 2, 1, FORMATDATETIME(DATEADD('DAY', -5, CURRENT_TIMESTAMP), 'yyyy-MM-dd') || ' 14:15:00', 48, 67.2, ''),
	(3, 'EX' || FORMATDATETIME(DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'yyyyMMdd') || '101000', 4, 2, FORMATDATETIME(DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'yyyy-MM-dd') || ' 10:10:00', 24, 52.8, ''),
	(4, 'EX' || FORMATDATETIME(DATEADD('DAY', -200, CURRENT_TIMESTAMP), 'yyyyMMdd') || '080000', 1, 1, FORMATDATETIME(DATEADD('DAY', -200, CURRENT_TIMESTAMP), 'yyyy-MM-dd') || ' 08:00:00', 24, 60, '半年前');
ALTER TABLE ex_sheets ALTER COLUMN SheetID RESTART WITH 5;

INSERT INTO ex_items (ItemsID, SheetID, GoodsID, GdsCode, GdsName, ZQua, SFA_BalQua, Qua, Price, PtAmo, Remark) VALUES
	(1, 1, 1, '10001', '可乐330ml', 1, 0, 36, 2.3, 82.8, ''),
	(2, 1, 3, '20001', '红烧牛肉面', 2, 0, 24, 3.2, 76.8, ''),
	(3, 2, 5, '30001', '纯净水550ml', 2, 0, 48, 1.4, 67.2, ''),
	(4, 3, 2, '10002', '柠檬汽水330ml', 1, 0, 24, 2.2, 52.8, ''),
	(5, 4, 1, '10001', '可乐330ml', 1, 0, 24, 2.5, 60, '');
ALTER TABLE ex_items ALTER COLUMN ItemsID RESTART WITH 6;

INSERT INTO promote_expense_types (ExpensesTypeID, ExpensesTypeCode, ExpensesName, ExpensesTypePY) VALUES
	(1, 'CX01', '陈列费', 'CLF'),
	(2, 'CX02', '堆头费', 'DTF'),
	(3, 'CX03', '试吃费', 'SCF');

INSERT INTO visits (VisitID, CustomerID, EmployeeID, VisitDate, VisitBeginTime, VisitEndTime, Status, Reminder) VALUES
	('P0001', 1, 1, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'), FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 09:00:00', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 10:00:00', '1', '带新品样品'),
	('P0002', 2, 1, FORMATDATETIME(DATEADD('DAY', 1, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', 1, CURRENT_DATE), 'yyyy-MM-dd') || ' 14:00:00', FORMATDATETIME(DATEADD('DAY', 1, CURRENT_DATE), 'yyyy-MM-dd') || ' 15:00:00', '1', ''),
	('P0003', 3, 1, FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy-MM-dd') || ' 09:00:00', FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy-MM-dd') || ' 10:00:00', '1', '过期计划'),
	('P0004', 3, 1, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'), FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 11:00:00', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 12:00:00', '2', '已拜访'),
	('P0005', 4, 2, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'), FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 09:30:00', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 10:30:00', '1', '');

INSERT INTO expense_classes (ExpenseID, ExpenseName, ExpenseFullName, ExpenseGrade, ParentID) VALUES
	(1, '市场费用', '市场费用', '1', 0),
	(2, '促销费', '市场费用/促销费', '2', 1),
	(3, '广告费', '市场费用/广告费', '2', 1),
	(4, '差旅费', '差旅费', '1', 0);

INSERT INTO promote_classes (PromoteClassID, PromoteClassName, PromoteClassFullName, PromoteClassGrade, ParentID, TypeID) VALUES
	(1, '价格促销', '价格促销', '1', 0, '1'),
	(2, '特价', '价格促销/特价', '2', 1, '1'),
	(3, '买赠', '买赠', '1', 0, '2');

INSERT INTO app_version (VersionCode, VersionName, ApkName) VALUES (13, 'DaoGou20.06', 'daogoutong.apk');

-- Stock
INSERT INTO goods_stocks (BaseID, GoodsID, Qua) VALUES
	(1, 1, 100),
	(1, 3, 30),
	(1, 5, 50),
	(2, 1, 48),
	(2, 2, 30),
	(2, 4, 13);
-- Price levels.
UPDATE goods SET Price1 = Price, Price2 = Price * 0.96, Price3 = Price * 0.92, Price4 = Price * 0.88;

-- Two company notices
INSERT INTO messages (MsgCode, MsgTitle, MsgContent, MsgEmployID, MsgEmploy, MsgTime) VALUES
	('GG001', '月底盘点安排', '本月30日全仓盘点，请各仓提前整理库位。', '1', '张三', '2026-01-05 09:00:00'),
	('GG002', '新品上市', '柠檬汽水330ml本周起铺货，每店至少陈列一排。', '2', '李四', '2026-01-06 10:30:00');

-- Display positions (TypeID 2) and display demands (TypeID 3) picked on a promotion sheet
INSERT INTO promote_classes (PromoteClassID, PromoteClassName, PromoteClassFullName, PromoteClassGrade, ParentID, TypeID) VALUES
	(4, '端架', '买赠/端架', '2', 3, '2'),
	(5, '陈列标准', '陈列标准', '1', 0, '3'),
	(6, '整箱堆码', '陈列标准/整箱堆码', '2', 5, '3');
