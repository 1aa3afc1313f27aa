// Stand-in for the company's ASP.NET SOAP web service (.../WebService1.asmx, namespace
// http://tempuri.org/) that the app calls through ksoap2, plus the plain-HTTP .../Update/<name>
// downloads and .../Images/<name> pictures. SOAP 1.1 over com.sun.net.httpserver on 127.0.0.1; data in an in-memory H2 database
// (one per instance) built from the classpath resources backend-schema.sql and backend-seed.sql.
package com.cyvera.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.RunScript;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Backend {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final Pattern UPDATE = Pattern.compile(".*/Update/([^/]+)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern ASMX_HTTP = Pattern.compile(".*\\.asmx/(\\w+)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern IMAGES = Pattern.compile(".*/Images/([^/]+)$", Pattern.CASE_INSENSITIVE);

	private final Connection db;
	private final HttpServer http;
	private final ServerSocket front;

	private Backend(int port) throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:backend-" + UUID.randomUUID()
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
		for (String script : new String[] { "backend-schema.sql", "backend-seed.sql" }) {
			try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(script)) {
				if (in == null) {
					throw new IOException("classpath resource missing: " + script);
				}
				RunScript.execute(db, new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		http.createContext("/", ex -> {
			try {
				handle(ex);
			} finally {
				ex.close();
			}
		});
		http.start();
		front = new ServerSocket(port, 50, lo);
		Thread t = new Thread(this::acceptLoop, "backend-front-" + front.getLocalPort());
		t.start();
	}

	public static Backend start(int port) throws Exception {
		return new Backend(port);
	}

	public int port() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		http.stop(0);
		try {
			db.close();
		} catch (SQLException ignored) {
		}
	}

	/** The backend's live H2 connection (identifiers as in backend-schema.sql); do not close it. */
	public Connection db() {
		return db;
	}

	public static void main(String[] a) throws Exception {
		Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
		System.out.println("Backend listening on http://127.0.0.1:" + b.port() + "/");
	}

	// ---- HTTP ---------------------------------------------------------------------------------

	// The app's URL is "http://ip//WebService1.asmx" when its account-set folder is empty. The JDK
	// HttpServer reads a target starting with "//" as an authority and answers 404, so this front
	// port relays each connection to the HttpServer with the request target's leading slashes
	// collapsed to one.
	private void acceptLoop() {
		while (!front.isClosed()) {
			try {
				Socket c = front.accept();
				Thread t = new Thread(() -> relay(c), "backend-relay");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void relay(Socket client) {
		try (Socket c = client; Socket up = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0 && b != '\n';) {
				line.write(b);
			}
			String first = line.toString(StandardCharsets.ISO_8859_1).replaceFirst("^(\\S+ )/+", "$1/");
			OutputStream upOut = up.getOutputStream();
			upOut.write((first + "\n").getBytes(StandardCharsets.ISO_8859_1));
			Thread t = new Thread(() -> {
				try {
					in.transferTo(upOut);
					up.shutdownOutput();
				} catch (IOException ignored) {
				}
			}, "backend-relay-up");
			t.setDaemon(true);
			t.start();
			up.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException ignored) {
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		ex.getResponseHeaders().set("Connection", "close");
		Matcher m = UPDATE.matcher(path == null ? "" : path);
		Matcher img = IMAGES.matcher(path == null ? "" : path);
		boolean update = m.matches();
		if ("GET".equals(ex.getRequestMethod()) && (update || img.matches())) {
			byte[] bytes = file(update ? "app_files" : "images",
					URLDecoder.decode((update ? m : img).group(1), StandardCharsets.UTF_8));
			if (bytes == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				ex.sendResponseHeaders(200, bytes.length);
				ex.getResponseBody().write(bytes);
			}
		} else if ("POST".equals(ex.getRequestMethod()) && path != null && path.toLowerCase().endsWith(".asmx")) {
			soap(ex);
		} else if (!asmxHttp(ex, path)) {
			ex.sendResponseHeaders(404, -1);
		}
	}

	/** The service's HTTP GET/POST binding: ".asmx/<method>", QueryParamts in the query or form body, one <string> back. */
	private boolean asmxHttp(HttpExchange ex, String path) throws IOException {
		Matcher m = ASMX_HTTP.matcher(path == null ? "" : path);
		if (!m.matches()) {
			return false;
		}
		String form = "POST".equals(ex.getRequestMethod()) ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: ex.getRequestURI().getRawQuery();
		String arg = null;
		for (String kv : (form == null ? "" : form).split("&")) {
			if (kv.startsWith("QueryParamts=")) {
				arg = URLDecoder.decode(kv.substring(13), StandardCharsets.UTF_8);
			}
		}
		String result;
		try {
			result = call(m.group(1), arg);
		} catch (SQLException e) {
			result = null;
		}
		if (result == null) {
			ex.sendResponseHeaders(500, -1);
			return true;
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + escape(result) + "</string>")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		return true;
	}

	private synchronized byte[] file(String table, String name) throws IOException {
		try (PreparedStatement ps = db.prepareStatement("SELECT content FROM " + table + " WHERE name = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getBytes(1) : null;
			}
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String method = null;
		String arg = null;
		int status = 200;
		String payload;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element call = firstChild(firstChild(env, "Body"), null);
			// Only the local name of the first element in the Body picks the web method, and the
			// SOAPAction header is never read, unlike ASP.NET web services, which by default route
			// a SOAP request by its SOAPAction header; the fault text for an unknown method still
			// names that header.
			method = call.getLocalName();
			Element p = firstChild(call, "QueryParamts");
			if (p != null && !"true".equals(p.getAttributeNS(XSI, "nil"))) {
				arg = p.getTextContent();
			}
		} catch (Exception e) {
			method = null;
		}
		try {
			String result = method == null ? null : call(method, arg);
			if (result == null) {
				status = 500;
				payload = fault("soap:Client", method == null ? "Unreadable SOAP request"
						: "Server did not recognize the value of HTTP Header SOAPAction: http://tempuri.org/" + method + ".");
			} else {
				payload = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
						+ "</" + method + "Result></" + method + "Response>";
			}
		} catch (Exception e) {
			status = 500;
			payload = fault("soap:Server", "Server was unable to process request. ---> " + e.getMessage());
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\" xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + payload
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String fault(String code, String text) {
		return "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
				+ "</faultstring><detail /></soap:Fault>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
	}

	// ---- web methods ---------------------------------------------------------------------------

	/** The XResult text of one web method, or null for an unknown method (answered with a Fault). */
	private synchronized String call(String method, String arg) throws SQLException {
		Req q = new Req(arg);
		switch (method) {
		case "IsConnect":
			return "true";
		case "CheckDeviceInfo_Android":
			// The device/site-count licence check: always "0" (site limit reached).
			update("INSERT INTO device_requests (DeviceUnitID, DeviceName, DeviceType, Operator, RawJson) VALUES (?, ?, ?, ?, ?)",
					q.str("DeviceUnitID"), q.str("DeviceName"), q.str("DeviceType"), q.str("Operator"), arg);
			return "0";
		case "GetAppVersion_Android":
			return rows("SELECT VersionCode, VersionName, ApkName FROM app_version ORDER BY VersionCode DESC LIMIT 1").toString();
		case "GetEmployee_Login_Android":
			return page(q, "EmployeeID, EmployeeCode, EmployeeName, EmployeePass, ISRemCode, ISRemPass, DepartID, Role_IsEditGoodsPrice",
					"employees", new Where().and("Enabled = TRUE").and("(EmployeeName = ? OR EmployeeCode = ?)", q.f, q.f)
							.and("EmployeePass = ?", q.s), "EmployeeID");
		case "Submit_NewEmployeePass_Android": {
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			String id = q.str("EmployeeID").isEmpty() ? q.str("EmployeeCode") : q.str("EmployeeID");
			String pass = q.str("EmployeePass");
			if (id.isEmpty() || pass.isEmpty()) {
				return "[{\"result\":\"False\",\"msg\":\"用户或新密码为空\"}]";
			}
			int n = update("UPDATE employees SET EmployeePass = ? WHERE EmployeeCode = ? OR CAST(EmployeeID AS VARCHAR) = ?", pass, id, id);
			return n > 0 ? "[{\"result\":\"True\"}]" : "[{\"result\":\"False\",\"msg\":\"用户不存在\"}]";
		}
		case "GetBaseSet_Android":
			return page(q, "BaseID, BaseName, BaseCode, Address, Phone, Remarks", "bases", new Where(), "BaseID");
		case "GetStockFlows_Ex_Android":
		case "GetStockFlows_Inv_Ex_Android":
			return page(q, "StockFlowsID, StockFlowsCode, StockFlowsName", "stock_flow_types",
					new Where().and("Kind = ?", method.contains("_Inv_") ? "INV" : "EX"), "StockFlowsID");
		case "GetGdsClassSet_Android":
			return page(q, "ClassID, ParentID, ClassCode, ClassName, ClassPY", "gds_classes", new Where(), "ClassID");
		case "GetSupplierSet_Android":
			return page(q, "UnitID, UnitCode, UnitName, UnitPY", "suppliers", new Where(), "UnitID");
		case "GetCustomerSet_Android":
			return page(q, "CustomerID, CustomerClassName, CustomerCode, CustomerName, CustomerShortName, CustomerPY, LinkMan, FollowUser,"
					+ " Tel, LinkManTel, Address, DeliverAddr, Remarks, SFA_GPS_Longitude, SFA_GPS_Latitude, PriceID, SFA_PhotoGate, SFA_PhotoCashier,"
					+ " (SELECT EmployeeName FROM employees e WHERE e.EmployeeID = FollowUser) AS \"EmployeeName\"",
					"customers", new Where().andIf(q.f, "CAST(FollowUser AS VARCHAR) = ?")
							.andIf(like(q.s), "CONCAT(CustomerCode, '|', CustomerName, '|', CustomerPY) LIKE ?"), "CustomerID");
		case "GetGoodsSet_Android":
			return page(q, "GoodsID, GdsCode, GdsName, GdsBarCode, Unit, Ref, Price, PUnit, GdsPY, ImgUrl", "goods", goodsLike(new Where(), q.f), "GoodsID");
		case "GetCustomerGoodsPriceSet_Android":
			return page(q, "p.CustomerID, p.GoodsID, g.GdsName, g.GdsCode, g.GdsBarCode, g.Ref, p.ISUsing, p.Price",
					"customer_goods_prices p JOIN goods g ON g.GoodsID = p.GoodsID JOIN customers c ON c.CustomerID = p.CustomerID",
					new Where().andIf(q.f, "CAST(c.FollowUser AS VARCHAR) = ?"), "p.CustomerID, p.GoodsID");
		case "GetBasePromoteExpenseSet_Android":
			return page(q, "ExpensesTypeID, ExpensesTypeCode, ExpensesName, ExpensesTypePY", "promote_expense_types", new Where(), "ExpensesTypeID");
		case "GetCustomerCallPlanSet_Android":
			// Plans not yet visited for employee F from date S on; the client keeps Remark as Reminder.
			return page(q, "VisitID, CustomerID, EmployeeID, VisitDate, VisitTypeID, VisitBeginTime, VisitEndTime, RelVisitBeginTime,"
					+ " RelVisitEndTime, Visit_GPS_Longitude, Visit_GPS_Latitude, SheetCode, Status, Reminder AS \"Remark\"", "visits",
					new Where().and("Status = '1'").andIf(q.f, "CAST(EmployeeID AS VARCHAR) = ?").andIf(q.s, "VisitDate >= ?"),
					"VisitDate, VisitID");
		case "GetCustomerExpSet_Android":
			return page(q, "s.SheetID, s.SheetCode, s.CustomerID, s.SheetDate,"
					+ " (SELECT COALESCE(SUM(i.ZQua), 0) FROM ex_items i WHERE i.SheetID = s.SheetID) AS \"ZQua\", s.Qua, s.PTAmo,"
					+ " e.EmployeeName AS \"CreateUserName\", s.EmployeeID, s.ReMark",
					"ex_sheets s LEFT JOIN employees e ON e.EmployeeID = s.EmployeeID", sheetFilter(q), "s.SheetID");
		case "GetCustomerExp_Items_Detail":
			return page(q, "i.ItemsID, i.SheetID, i.GdsName, i.GdsCode, i.ZQua, i.SFA_BalQua, i.Qua, i.Price, i.PtAmo AS \"PTAmo\","
					+ " i.Remark AS \"ReMark\"", "ex_items i JOIN ex_sheets s ON s.SheetID = i.SheetID", sheetFilter(q), "i.ItemsID");
		case "GetExpenseClass_Android":
			return page(q, "ExpenseID, ExpenseName, ExpenseFullName, ExpenseGrade, NULLIF(ParentID, 0) AS \"ParentID\"", "expense_classes", new Where(), "ExpenseID");
		case "GetPromoteClassSet_Android":
			return page(q, "PromoteClassID, PromoteClassName, PromoteClassFullName, PromoteClassGrade, NULLIF(ParentID, 0) AS \"ParentID\", TypeID",
					"promote_classes", new Where(), "PromoteClassID");
		// ---- expense applications ----
		case "GetApplyExpense_Android":
			// Employee F's applications, only those applied after S when S is given (a refresh appends them).
			return page(q, "CAST(ID AS VARCHAR) AS \"ID\", " + APPLY_COLS, "expense_applies",
					new Where().and("ApplyUserID = ?", q.f).andIf(q.s, "ApplyTime > ?"), "ApplyTime DESC");
		case "Submit_ApplyExpense_Android": {
			String[] cols = APPLY_COLS.split(", ");
			Object[] values = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				values[i] = q.str(cols[i]);
			}
			update("INSERT INTO expense_applies (" + APPLY_COLS + ") VALUES (" + "?, ".repeat(cols.length - 1) + "?)", values);
			return "[{\"result\":\"True\"}]";
		}
		// ---- customers ----
		case "GetCustomerSaleReportSet_Android": {
			// Per customer and goods: totals of the sales within Begin_Date..End_Date.
			Where w = sheetFilter(q), outer = new Where();
			outer.args.addAll(w.args);
			return page(q, "*", "(SELECT s.CustomerID, i.GoodsID, i.GdsName, i.GdsCode, SUM(i.ZQua) AS \"ZQua\", SUM(i.Qua) AS \"Qua\","
					+ " SUM(i.PtAmo) AS \"PTAmo\", '' AS \"ReMark\" FROM ex_items i JOIN ex_sheets s ON s.SheetID = i.SheetID" + w.sql
					+ " GROUP BY s.CustomerID, i.GoodsID, i.GdsName, i.GdsCode) r", outer, "CustomerID, GdsCode");
		}
		case "Submit_CustometInforMationCollect_Android":
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			return update("UPDATE customers SET LinkMan = ?, Tel = ?, Address = ?, DeliverAddr = ? WHERE CAST(CustomerID AS VARCHAR) = ?",
					q.str("LinkMan"), q.str("Tel"), q.str("Address"), q.str("DeliverAddr"), q.str("CustomerID")) > 0
					? "[{\"result\":\"True\"}]" : "[{\"result\":\"False\",\"msg\":\"客户不存在\"}]";
		case "Submit_CustometLocation_Android":
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			return update("UPDATE customers SET SFA_GPS_Latitude = ?, SFA_GPS_Longitude = ? WHERE CAST(CustomerID AS VARCHAR) = ?",
					q.str("SFA_GPS_Latitude"), q.str("SFA_GPS_Longitude"), q.str("CustomerID")) > 0
					? "[{\"result\":\"True\"}]" : "[{\"result\":\"False\"}]";
		case "Submit_NewCustomer_Android": {
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			String name = q.str("CustomerName");
			if (name.isEmpty()) {
				return "[{\"result\":\"False\",\"msg\":\"客户名称为空\"}]";
			}
			int id = nextId("CustomerID", "customers");
			String code = String.format("C%03d", id);
			String py = pinyinInitials(name);
			update("INSERT INTO customers (CustomerID, CustomerCode, CustomerName, CustomerPY, LinkMan, LinkManTel, Tel, Address, DeliverAddr,"
					+ " Remarks, FollowUser, SFA_GPS_Longitude, SFA_GPS_Latitude, SFA_PhotoGate, SFA_PhotoCashier) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					id, code, name, py, q.str("LinkMan"), q.str("LinkManTel"), q.str("Tel"), q.str("Address"), q.str("DeliverAddr"), q.str("Remark"),
					q.num("EmployeeID"), q.str("SFA_GPS_Longitude"), q.str("SFA_GPS_Latitude"), q.str("SFA_PhotoGate"), q.str("SFA_PhotoCashier"));
			for (String photo : new String[] { "SFA_PhotoGate", "SFA_PhotoCashier" }) {
				if (!q.str(photo).isEmpty() && !q.str(photo + "Code").isEmpty()) {
					update("MERGE INTO images (name, content) KEY (name) VALUES (?, ?)", q.str(photo),
							Base64.getMimeDecoder().decode(q.str(photo + "Code")));
				}
			}
			return "[{\"result\":\"True\",\"CustomerID\":\"" + id + "\",\"CustomerCode\":\"" + code + "\",\"CustomerPY\":\"" + py + "\"}]";
		}
		// ---- goods, stock ----
		case "GetGdsBaseStoreSet_Android":
			// Warehouse IDs come in FirstqueryPara, supplier IDs in SecondqueryPara, class IDs in OrderColums, the text in Begin_Date.
			return page(q, "b.BaseName, g.GdsName, g.GdsCode, g.Unit, g.Ref, g.PUnit, g.ImgUrl, g.GoodsID, COALESCE(u.UnitName, '') AS \"SupplierName\","
					+ " FLOOR(s.Qua / g.Ref) AS \"ZQua\", s.Qua - FLOOR(s.Qua / g.Ref) * g.Ref AS \"MQua\"",
					"goods_stocks s JOIN bases b ON b.BaseID = s.BaseID JOIN goods g ON g.GoodsID = s.GoodsID LEFT JOIN suppliers u ON u.UnitID = g.SupplierID",
					idList(idList(idList(goodsLike(new Where(), q.b), "s.BaseID", q.f), "g.SupplierID", q.s), "g.ClassID", q.str("OrderColums")), "s.BaseID, g.GoodsID");
		case "GetGdsBaseStoreSetByGdsAndBase_Android":
			return page(q, "s.Qua", "goods_stocks s JOIN goods g ON g.GoodsID = s.GoodsID",
					new Where().and("g.GdsCode = ?", q.f).and("CAST(s.BaseID AS VARCHAR) = ?", q.s), "s.BaseID");
		case "UpdageGoodsImage_Android": {
			// The goods' ID comes as CustomerID; the photo replaces the picture under its ImgUrl, or a new name when it has none.
			String id = q.str("CustomerID");
			JsonArray g = rows("SELECT ImgUrl FROM goods WHERE CAST(GoodsID AS VARCHAR) = ?", id);
			if (g.size() == 0 || q.str("ImageCode").isEmpty()) {
				return "[{\"result\":\"False\",\"msg\":\"商品或图片为空\"}]";
			}
			String name = g.get(0).getAsJsonObject().get("ImgUrl").getAsString();
			if (name.isEmpty()) {
				name = "goods_" + id + ".jpg";
				update("UPDATE goods SET ImgUrl = ? WHERE CAST(GoodsID AS VARCHAR) = ?", name, id);
			}
			update("MERGE INTO images (name, content) KEY (name) VALUES (?, ?)", name, Base64.getMimeDecoder().decode(q.str("ImageCode")));
			return "[{\"result\":\"True\"}]";
		}
		// ---- sales sheets ----
		case "GetGoodsSetByCusID_Android":
			// F: search pattern; S: the customer's price level 1-4 (else the base price).
			return page(q, "GoodsID, GdsCode, GdsName, GdsBarCode, Unit, Ref, Price" + (q.s.matches("[1-4]") ? q.s : "")
					+ " AS \"Price\", PUnit, GdsPY, ImgUrl", "goods g", goodsLike(new Where(), q.f), "GdsCode");
		case "GetCustomerGoodsPriceSet_ByCustomerID_Android":
			return page(q, "p.CustomerID, p.ISUsing, g.GoodsID, g.GdsCode, g.GdsName, g.GdsBarCode, g.Unit, g.Ref, p.Price, g.PUnit,"
					+ " g.GdsPY, g.ImgUrl", "customer_goods_prices p JOIN goods g ON g.GoodsID = p.GoodsID",
					goodsLike(new Where().and("CAST(p.CustomerID AS VARCHAR) = ?", q.f), q.s), "g.GdsCode");
		case "GetGdsP1ToP4_Android": {
			// ExtendArg "1": prices of the pack unit (times Ref).
			String f = "1".equals(q.str("ExtendArg")) ? " * Ref" : "";
			return page(q, "Price" + f + " AS \"Price\", Price1" + f + " AS \"Price1\", Price2" + f + " AS \"Price2\", Price3" + f
					+ " AS \"Price3\", Price4" + f + " AS \"Price4\"", "goods", new Where().and("CAST(GoodsID AS VARCHAR) = ?", q.f), "GoodsID");
		}
		case "GetGdsBaseStoreSetByGds_Android":
		case "GetGdsBaseNewStoreSetByGds_Android": {
			// Book stock per warehouse; the available stock also takes off what stored orders hold there.
			String qua = method.contains("New") ? "(st.Qua - COALESCE((SELECT SUM(i.Qua) FROM eo_items i JOIN eo_sheets s ON s.SheetID = i.SheetID"
					+ " WHERE i.GoodsID = st.GoodsID AND s.BaseID = CAST(st.BaseID AS VARCHAR)), 0))" : "st.Qua";
			return page(q, "b.BaseName, g.GdsName, g.GdsCode, g.Unit, g.Ref, g.PUnit, COALESCE(u.UnitName, '') AS \"SupplierName\", FLOOR("
					+ qua + " / g.Ref) AS \"ZQua\", " + qua + " - FLOOR(" + qua + " / g.Ref) * g.Ref AS \"MQua\", " + qua + " AS \"Qua\"",
					"goods_stocks st JOIN bases b ON b.BaseID = st.BaseID JOIN goods g ON g.GoodsID = st.GoodsID LEFT JOIN suppliers u ON u.UnitID = g.SupplierID",
					new Where().and("g.GdsCode = ?", q.f), "st.BaseID");
		}
		case "Submit_ExSheet_Android":
		case "Submit_EoSheet_Android":
			return submitSheet(method.contains("_Ex") ? "ex" : "eo", q);
		case "Submit_CustometInforMationCollectAdd_Android": {
			String code = q.str("CustomerCode");
			if (q.str("CustomerName").isEmpty()) {
				return "[{\"result\":\"False\",\"msg\":\"客户名称为空\"}]";
			}
			if (!code.isEmpty() && rows("SELECT 1 FROM customers WHERE CustomerCode = ?", code).size() > 0) {
				return "[{\"result\":\"False\",\"msg\":\"客户编号已存在\"}]";
			}
			int id = nextId("CustomerID", "customers");
			String follow = q.str("FollowID").isEmpty() ? q.str("FollowUser") : q.str("FollowID");
			update("INSERT INTO customers (CustomerID, CustomerCode, CustomerName, LinkMan, Tel, Address, DeliverAddr, FollowUser)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, code.isEmpty() ? String.format("C%03d", id) : code, q.str("CustomerName"),
					q.str("LinkMan"), q.str("Tel"), q.str("Address"), q.str("DeliverAddr"), follow.isEmpty() ? null : Integer.valueOf(follow));
			return "[{\"result\":\"True\"}]";
		}
		// ---- inventory, messages, location ----
		case "Get_Message_Android":
			// Notices newer than F (text compare of yyyy-MM-dd HH:mm:ss); F empty gives all.
			return page(q, "ID, MsgCode, MsgTitle, MsgContent, MsgEmployID, MsgEmploy, MsgTime, MsgStatus", "messages",
					new Where().andIf(q.f, "MsgTime > ?"), "MsgTime, ID");
		case "Submit_Message_Android": {
			// The message (ObjContent) joins the notices, sent now; its attachments stay in the raw text.
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			Req m = new Req(q.str("ObjContent"));
			update("INSERT INTO messages (MsgCode, MsgTitle, MsgContent, MsgEmployID, MsgEmploy, MsgTime) VALUES (?, ?, ?, ?, ?, FORMATDATETIME(NOW(), 'yyyy-MM-dd HH:mm:ss'))",
					m.str("MsgCode"), m.str("MsgTitle"), m.str("MsgContent"), m.str("MsgEmployID"), m.str("MsgEmploy"));
			return "[{\"result\":\"True\"}]";
		}
		case "UpLoadInvSheet": {
			// The count sheet (ObjContent) and its lines (SubObjContent); it gets the code PD + yyyyMMdd + its number.
			Req h = new Req(q.str("ObjContent"));
			int id = nextId("SheetID", "inv_sheets");
			String code = "PD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", id);
			update("INSERT INTO inv_sheets VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, code, h.str("BaseID"), h.str("InvDate"), h.str("InvType"),
					h.str("EmployeeID"), h.str("CreateUserName"), h.str("Remark"));
			for (JsonElement e : JsonParser.parseString(q.str("SubObjContent")).getAsJsonArray()) {
				Req i = new Req(e.toString());
				update("INSERT INTO inv_items (SheetID, GoodsID, GdsCode, GdsName, PlaceName, SerNumber, ZQua, MQua, Qua) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
						id, i.str("GoodsID"), i.str("GdsCode"), i.str("GdsName"), i.str("PlaceName"), i.str("SerNumber"), dec(i.str("ZQua")),
						dec(i.str("MQua")), dec(i.str("Qua")));
			}
			return "[{\"result\":\"True\",\"SheetCode\":\"" + code + "\"}]";
		}
		case "Submit_EmployeeLocation_Android":
			update("INSERT INTO employee_locations (DeviceTime, EmployeeID, EmployeeName, DeviceID, SFA_GPS_Latitude, SFA_GPS_Longitude,"
					+ " LocationDescrible) VALUES (?, ?, ?, ?, ?, ?, ?)", q.str("DeviceTime"), q.str("EmployeeID"), q.str("EmployeeName"),
					q.str("DeviceID"), q.str("SFA_GPS_Latitude"), q.str("SFA_GPS_Longitude"), q.str("LocationDescrible"));
			return "[{\"result\":\"True\"}]";
		// ---- visits and display photos ----
		case "GetToDayCustomerVisitSet_Android":
			// Today's plans and visits of employee F; Status as the app shows it.
			return page(q, "v.VisitID AS \"ID\", v.VisitID, c.CustomerCode, c.CustomerName, v.VisitDate, v.VisitBeginTime, v.VisitEndTime,"
					+ " v.CustomerID, c.Address, v.EmployeeID, CASE v.Status WHEN '1' THEN '未访' ELSE '已传' END AS \"Status\"",
					"visits v JOIN customers c ON c.CustomerID = v.CustomerID", new Where().and("v.VisitDate = CAST(CURRENT_DATE AS VARCHAR)")
							.andIf(q.f, "CAST(v.EmployeeID AS VARCHAR) = ?"), "v.VisitBeginTime, v.VisitID");
		case "Submit_CustometVisit_Android": {
			// A new plan (ID "-1" or unknown) or a finished visit; a known ID is a plan now visited.
			update("INSERT INTO raw_submissions (Method, Body) VALUES (?, ?)", method, arg);
			String id = q.str("ID");
			// the app sends its own new VisitID for a visited plan: the customer's open plan of that day is the one visited
			JsonArray plan = rows("SELECT VisitID AS \"VisitID\" FROM visits WHERE Status = '1' AND CAST(CustomerID AS VARCHAR) = ? AND CAST(EmployeeID AS VARCHAR) = ? AND VisitDate = ?",
					q.str("CustomerID"), q.str("EmployeeID"), q.str("VisitDate"));
			if (q.str("Status").equals("2") && rows("SELECT 1 FROM visits WHERE VisitID = ?", id).size() == 0 && plan.size() > 0) {
				id = plan.get(0).getAsJsonObject().get("VisitID").getAsString();
			} else if (id.isEmpty() || id.equals("-1") || rows("SELECT 1 FROM visits WHERE VisitID = ?", id).size() == 0) {
				id = id.isEmpty() || id.equals("-1") ? "V" + UUID.randomUUID().toString().substring(0, 8) : id;
				update("INSERT INTO visits (VisitID, CustomerID, EmployeeID, VisitDate) VALUES (?, ?, ?, ?)",
						id, q.num("CustomerID"), q.num("EmployeeID"), q.str("VisitDate"));
			}
			update("UPDATE visits SET VisitBeginTime = ?, VisitEndTime = ?, RelVisitBeginTime = ?, RelVisitEndTime = ?,"
					+ " Visit_GPS_Longitude = ?, Visit_GPS_Latitude = ?, Reminder = ?, Status = ? WHERE VisitID = ?",
					q.str("VisitBeginTime"), q.str("VisitEndTime"), q.str("RelVisitBeginTime"), q.str("RelVisitEndTime"),
					q.str("Visit_GPS_Longitude"), q.str("Visit_GPS_Latitude"), q.str("Reminder"), q.str("Status").equals("2") ? "2" : "1", id);
			return "[{\"result\":\"True\",\"VisitID\":\"" + id + "\"}]";
		}
		case "UpLoda_Image_Android": {
			// A display photo: its bytes go to images (served at .../Images/<name>), the rest to display_photos.
			String name = q.str("ImageName");
			byte[] bytes = Base64.getMimeDecoder().decode(q.str("ImageCode"));
			if (name.isEmpty() || bytes.length == 0) {
				return "[{\"result\":\"False\",\"msg\":\"没有照片\"}]";
			}
			update("MERGE INTO images (name, content) KEY (name) VALUES (?, ?)", name, bytes);
			update("MERGE INTO display_photos KEY (ImageName) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", name, q.str("CustomerID"),
					q.str("CustomerName"), q.str("EmployeeID"), q.str("EmployeeName"), q.str("TakePhotoTime"), q.str("TakePhotoAddress"),
					q.str("SFA_GPS_Longitude"), q.str("SFA_GPS_Latitude"), q.str("SFA_GPS_DisTance"), q.str("Remark"));
			return "[{\"result\":\"True\"}]";
		}
		default:
			return null;
		}
	}

	private static final String APPLY_COLS = "OpTime, CustomerID, CustomerName, ApplyUserID, ApplyUserName, ApplyAddress, ApplyTime,"
			+ " CheckTime, CheckUserID, CheckUserName, CheckStatus, CheckResult, ExpenseID, ExpenseName, ExpenseAmo, ExpenseRemark,"
			+ " ImageName, SFA_GPS_Longitude, SFA_GPS_Latitude";

	/** Pinyin initials of a name: letters and digits as they are, each Chinese character by its GB2312 initial. */
	private static String pinyinInitials(String name) {
		java.text.Collator zh = java.text.Collator.getInstance(java.util.Locale.CHINA);
		String bounds = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝", letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
		StringBuilder py = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (Character.isLetterOrDigit(c) && c < 128) {
				py.append(Character.toUpperCase(c));
			} else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				int i = bounds.length() - 1;
				while (i > 0 && zh.compare(String.valueOf(c), bounds.substring(i, i + 1)) < 0) {
					i--;
				}
				py.append(letters.charAt(i));
			}
		}
		return py.toString();
	}

	/** A search text as a LIKE pattern ("%text%" unless it has a %), or "" for none. */
	private static String like(String s) {
		return s.isEmpty() ? "" : s.contains("%") ? s : "%" + s + "%";
	}

	/** Goods whose name, code, bar code, pinyin or class name matches, added to w, the app's LIKE pattern (spaces sent as %%). */
	private static Where goodsLike(Where w, String pattern) {
		String p = "%" + pattern + "%";
		return pattern.isEmpty() ? w : w.and("(GdsName LIKE ? OR GdsCode LIKE ? OR GdsBarCode LIKE ? OR GdsPY LIKE ?"
				+ " OR ClassID IN (SELECT ClassID FROM gds_classes WHERE ClassName LIKE ?))", p, p, p, p, p);
	}

	/** col IN the IDs of a quoted list such as "'1','3'"; no condition when the list is empty. */
	private static Where idList(Where w, String col, String list) {
		if (list.isEmpty()) {
			return w;
		}
		String[] ids = list.replace("'", "").split(",");
		return w.and("CAST(" + col + " AS VARCHAR) IN (" + String.join(", ", Collections.nCopies(ids.length, "?")) + ")", (Object[]) ids);
	}

	// ---- sales sheets ----
	/**
	 * Stores an EX or EO sheet with its items (ObjContent and SubObjContent are JSON texts). A sheet
	 * sent again under the code this server gave it replaces the stored one; a new one gets the code
	 * EX|EO + yyyyMMdd + its number.
	 */
	private String submitSheet(String kind, Req q) throws SQLException {
		Req h = new Req(q.str("ObjContent"));
		JsonArray items = JsonParser.parseString(q.str("SubObjContent")).getAsJsonArray();
		String code = h.str("SheetCode");
		JsonArray old = rows("SELECT SheetID FROM " + kind + "_sheets WHERE SheetCode = ?", code);
		Object[] vals = { dec(h.str("CustomerID")), dec(h.str("EmployeeID")), h.str("SheetDate"), dec(h.str("Qua")), dec(h.str("PTAmo")), h.str("ReMark"),
				h.str("SheetAccMode"), h.str("BaseID"), h.str("InvoiceType"), h.str("ExClass"), h.str("DeviceUnitID"), q.str("ObjContent") };
		String cols = "CustomerID = ?, EmployeeID = ?, SheetDate = ?, Qua = ?, PTAmo = ?, ReMark = ?, SheetAccMode = ?, BaseID = ?,"
				+ " InvoiceType = ?, ExClass = ?, DeviceUnitID = ?, RawJson = ?";
		int id;
		if (old.size() > 0) {
			id = old.get(0).getAsJsonObject().get("SheetID").getAsInt();
			update("DELETE FROM " + kind + "_items WHERE SheetID = ?", id);
		} else {
			id = nextId("SheetID", kind + "_sheets");
			code = kind.toUpperCase() + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", id);
			update("INSERT INTO " + kind + "_sheets (SheetID, SheetCode, CustomerID, EmployeeID, SheetDate) VALUES (?, ?, 0, 0, '')", id, code);
		}
		List<Object> args = new ArrayList<Object>(Arrays.asList(vals));
		args.add(code);
		args.add(id);
		update("UPDATE " + kind + "_sheets SET " + cols + ", SheetCode = ? WHERE SheetID = ?", args.toArray());
		for (JsonElement e : items) {
			Req i = new Req(e.toString());
			update("INSERT INTO " + kind + "_items (SheetID, GoodsID, GdsCode, GdsName, ZQua, SFA_BalQua, Qua, Price, PtAmo, Remark, Unit, Ref,"
					+ " MQua, StockFlowsID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, i.str("GoodsID"), i.str("GdsCode"),
					i.str("GdsName"), dec(i.str("ZQua")), dec(i.str("SFA_BalQua")), dec(i.str("Qua")), dec(i.str("Price")), dec(i.str("PtAmo")),
					i.str("Remark"), i.str("Unit"), dec(i.str("Ref").isEmpty() ? "1" : i.str("Ref")), dec(i.str("MQua")), i.str("StockFlowsID"));
		}
		JsonObject r = new JsonObject();
		r.addProperty("result", "True");
		r.addProperty("SheetCode", code);
		return "[" + r + "]";
	}

	private int nextId(String col, String table) throws SQLException {
		return rows("SELECT COALESCE(MAX(" + col + "), 0) + 1 AS n FROM " + table).get(0).getAsJsonObject().get("n").getAsInt();
	}

	private static BigDecimal dec(String s) {
		return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
	}

	/** Sales history: employee F if given, sheet day within Begin_Date..End_Date if given. */
	private static Where sheetFilter(Req q) {
		return new Where().andIf(q.f, "CAST(s.EmployeeID AS VARCHAR) = ?").andIf(q.b, "SUBSTRING(s.SheetDate, 1, 10) >= ?")
				.andIf(q.e, "SUBSTRING(s.SheetDate, 1, 10) <= ?");
	}

	/** QueryType -2: the bare row count; otherwise {"ReturnStr":"[rows of page CurPage]","ReturnCount":"total"}. */
	private String page(Req q, String cols, String from, Where w, String order) throws SQLException {
		JsonArray count = rows("SELECT COUNT(*) AS n FROM " + from + w.sql, w.args.toArray());
		String total = count.get(0).getAsJsonObject().get("n").getAsString();
		if (q.type == -2) {
			return total;
		}
		List<Object> args = new ArrayList<Object>(w.args);
		String sql = "SELECT " + cols + " FROM " + from + w.sql + " ORDER BY " + order;
		if (q.size > 0) {
			sql += " LIMIT ? OFFSET ?";
			args.add(q.size);
			args.add((long) (Math.max(q.cur, 1) - 1) * q.size);
		}
		JsonObject o = new JsonObject();
		o.addProperty("ReturnStr", rows(sql, args.toArray()).toString());
		o.addProperty("ReturnCount", total);
		return o.toString();
	}

	/** Rows as JSON objects keyed by column label, every value a string ("" for SQL NULL). */
	private JsonArray rows(String sql, Object... args) throws SQLException {
		JsonArray out = new JsonArray();
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				JsonObject row = new JsonObject();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object v = rs.getObject(i);
					String s = v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v.toString();
					row.addProperty(md.getColumnLabel(i), s);
				}
				out.add(row);
			}
		}
		return out;
	}

	private int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/** WHERE clause with its parameters. */
	private static final class Where {
		final StringBuilder sql = new StringBuilder(" WHERE 1 = 1");
		final List<Object> args = new ArrayList<Object>();

		Where and(String cond, Object... a) {
			sql.append(" AND ").append(cond);
			args.addAll(Arrays.asList(a));
			return this;
		}

		/** Adds cond (one "?") only when value is not empty. */
		Where andIf(String value, String cond) {
			return value.isEmpty() ? this : and(cond, value);
		}
	}

	/** The QueryParamts JSON; null, "" and "null" all read as "". */
	private static final class Req {
		final JsonObject o;
		final String f, s, b, e;
		final int cur, type, size;

		Req(String arg) {
			JsonObject parsed = null;
			try {
				JsonElement el = JsonParser.parseString(arg == null ? "" : arg);
				parsed = el.isJsonObject() ? el.getAsJsonObject() : null;
			} catch (RuntimeException ignored) {
			}
			o = parsed == null ? new JsonObject() : parsed;
			f = str("FirstqueryPara");
			s = str("SecondqueryPara");
			b = str("Begin_Date");
			e = str("End_Date");
			cur = num("CurPage");
			type = num("QueryType");
			size = num("PageSize");
		}

		String str(String key) {
			JsonElement v = o.get(key);
			String t = v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
			return "null".equals(t) ? "" : t;
		}

		int num(String key) {
			try {
				return (int) Double.parseDouble(str(key));
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
	}
}
