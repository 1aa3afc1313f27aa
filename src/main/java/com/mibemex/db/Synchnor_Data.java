/*
 * Pulls record sets from a remote service page by page and stores them in local SQLite tables, one
 * table per kind of record. Each Sysn_*_Data method asks Get_JesonArry for a total count. When
 * that count is positive, most of these methods first clear or rebuild the target table through
 * delete_table, then fetch pages numbered from 1 and hand each page's JSONArray to the matching
 * Syn_* method. A Syn_* method opens a writable database from the shared DataBasehelper, inserts
 * the array's elements inside one transaction using a Common or PromoteClass mapper to build each
 * row, then ends the transaction and closes the database. Overloads that take a Handler also post
 * message 1 after each insert, and errors are caught and logged inside each method instead of
 * reaching the caller.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.common.Common;
import com.mibemex.util.PromoteClass;
import com.mibemex.util.ResultObject;

import org.json.JSONArray;

/**
 * @ClassName: Synchnor_Data
 * @Description: 类说明　同步数据类 从网络服务取得数据 保存到本地表
 */
public class Synchnor_Data {
	/**
	 * Helper obtained once in the constructor; every Syn_* method and delete_table asks it for a
	 * fresh writable database on each call.
	 */
	private DataBasehelper dbHelper;

	/**
	 * Kept only for delete_table, which passes it to DBCommon when the expense branches clear
	 * their records.
	 */
	private Context mcontext;

	/**
	 * The same context is used both for the helper lookup and as the stored mcontext, so both
	 * refer to whatever the caller supplied.
	 */
	public Synchnor_Data(Context mcontext) {
		dbHelper = DataBasehelper.getInstance(mcontext);
		this.mcontext = mcontext;
	}

	// 保存同步的 客户价格
	public void Syn_CustomerGdsPrice(JSONArray jsonArray, Handler Post_handler) {
		// An empty array returns at once without opening the database, so no transaction is
		// started and no progress message is posted.
		if (jsonArray.length() > 0) {
			// The database is opened per call and closed in the finally block below, so every page
			// of a sync is a separate open, transaction and close.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// All rows of this array go into one transaction: either the whole batch commits, or,
			// if an exception escapes the loop, none of it does.
			db.beginTransaction();
			try {
				ContentValues CustomerValues = new ContentValues();
				for (int i = 0; i < jsonArray.length(); i++) {
					// clear() empties the object left over from the previous pass; the variable is
					// then pointed at the new ContentValues returned by the mapper, and that new
					// object is what the insert receives.
					CustomerValues.clear();
					// optJSONObject yields null instead of throwing when an element is not a JSON
					// object, and that null is passed straight to the mapper.
					CustomerValues = Common.Get_CustomerGdsPriceValuesByJsonObj(jsonArray.optJSONObject(i));
					// SQLiteDatabase.insert reports a rejected row by returning -1 rather than
					// throwing, so a row the table refuses is skipped and the rest of the batch
					// still commits.
					db.insert("CustGdsPrice", null,
							CustomerValues);
					// Posted once per attempted row and before the commit, so a receiver counting
					// messages sees the array length even if a later exception rolls the batch
					// back. A null handler throws here, which rolls the batch back through the
					// catch.
					Post_handler.sendEmptyMessage(1);
				}
				// Reached only if every element was handled without an exception; without this
				// call, endTransaction rolls back every insert made above.
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				// The exception is logged and swallowed, so the caller cannot tell that this batch
				// was rolled back.
				Log.d("error", ex.getMessage());
			} finally {
				// endTransaction commits or rolls back depending on whether
				// setTransactionSuccessful ran, and it has to run before close.
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 客户价格
	public void Syn_CustomerGdsPrice(JSONArray jsonArray) {
		// Same batch write as the Handler overload above but without progress messages;
		// Sysn_GdsPrice_Data calls this one for each page it fetches.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues CustomerValues = new ContentValues();
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_CustomerGdsPriceValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustGdsPrice", null,
							CustomerValues);
				}
				// Marks the batch for commit only after the loop has finished every element.
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 临时客户价格
	public void Syn_TempCustomerGdsPrice(JSONArray jsonArray) {
		// Writes into TempCustGdsPrice with the temporary-price mapper. delete_table has no branch
		// for this table, so nothing in this class clears it before inserting.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues CustomerValues = new ContentValues();
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_TempCustomerGdsPriceValuesByJsonObj(jsonArray
							.optJSONObject(i));
					db.insert("TempCustGdsPrice", null,
							CustomerValues);
				}
				// Commit point for the whole temporary-price batch; an exception in the mapper
				// rolls all of it back.
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 SaleReport
	public void Syn_SaleReport(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for SaleReport rows, with the same open, transaction, insert and
		// message flow as the CustGdsPrice version.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues SaleReportValues = new ContentValues();
				for (int i = 0; i < jsonArray.length(); i++) {
					SaleReportValues.clear();
					SaleReportValues = Common.Get_SaleReportValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("SaleReport", null,
							SaleReportValues);
					// One message 1 per row, sent before the commit, so message counts can exceed
					// committed rows after a rollback.
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 SaleReport
	public void Syn_SaleReport(JSONArray jsonArray) {
		// Called by Sysn_SaleReport_Data after delete_table has rebuilt SaleReport, so each page
		// lands in a table that holds only this sync's rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues SaleReportValues = new ContentValues();
				for (int i = 0; i < jsonArray.length(); i++) {
					SaleReportValues.clear();
					SaleReportValues = Common.Get_SaleReportValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("SaleReport", null,
							SaleReportValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 CustomerExp
	public void Syn_CustomerExp(JSONArray jsonArray, Handler Post_handler) {
		// Here the ContentValues is built before the try rather than inside it; the transaction
		// flow is the same as in the methods above.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerExpValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerExpValues.clear();
					CustomerExpValues = Common.Get_CustomerExpValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerExp", null,
							CustomerExpValues);
					// A progress message per CustomerExp row, with the same timing as the other
					// Handler overloads.
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 CustomerExp
	public void Syn_CustomerExp(JSONArray jsonArray) {
		// Used by Sysn_CustomerExp_Data. That caller does not clear CustomerExp first, so each
		// sync adds rows to whatever the table already holds.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerExpValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerExpValues.clear();
					CustomerExpValues = Common.Get_CustomerExpValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerExp", null,
							CustomerExpValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 商品
	public void Syn_Goods(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for Goods rows; the single-line insert targets the Goods table that
		// delete_table recreates with its full column list.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues GoodsValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					GoodsValues.clear();
					GoodsValues = Common.Get_GoodsValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Goods", null, GoodsValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 商品
	public void Syn_Goods(JSONArray jsonArray) {
		// Used by Sysn_Goods_Data once per page after Goods has been dropped and recreated.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues GoodsValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					GoodsValues.clear();
					GoodsValues = Common.Get_GoodsValuesByJsonObj(jsonArray.optJSONObject(i));
					// A row whose keys do not match the recreated Goods columns makes insert
					// return -1, and the loop moves on.
					db.insert("Goods", null, GoodsValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 费用明细
	public void Syn_CustomerExpItems(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for expense item rows, one message 1 per row.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerExpItemsValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerExpItemsValues.clear();
					CustomerExpItemsValues = Common.Get_CustomerExpItemsValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerExpItems", null,
							CustomerExpItemsValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 费用明细
	public void Syn_CustomerExpItems(JSONArray jsonArray) {
		// Used by Sysn_CustomerExpItems_Data, which, like the CustomerExp sync, inserts without
		// clearing the table first.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerExpItemsValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerExpItemsValues.clear();
					CustomerExpItemsValues = Common.Get_CustomerExpItemsValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerExpItems", null,
							CustomerExpItemsValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 客户
	public void Syn_Customer(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for Customer rows; the flow matches the other Handler overloads.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_CustomerValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Customer", null,
							CustomerValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 ExPenseClass
	public void Syn_ExPenseClass(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for ExpenseClass rows, using the Common mapper shared with the overload
		// below.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues ExpenseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					ExpenseValues.clear();
					ExpenseValues = Common.Get_ExpenseClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("ExpenseClass", null,
							ExpenseValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 促销费用类别
	public void Syn_PromoteClass(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for PromoteClass rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues PromoteClassValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					PromoteClassValues.clear();
					// This mapper comes from com.mibemex.util.PromoteClass, not from Common like the
					// others.
					PromoteClassValues = PromoteClass.Get_PromoteClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("PromoteClass", null,
							PromoteClassValues);
					// One progress message per promote-class row, sent before the batch commits.
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 促销费用类别
	public void Syn_PromoteClass(JSONArray jsonArray) {
		// Used by Sysn_PromoteClass_Data for each fetched page.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues PromoteClassValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					PromoteClassValues.clear();
					PromoteClassValues = PromoteClass.Get_PromoteClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("PromoteClass", null,
							PromoteClassValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}


	// 保存同步的 费用类别
	public void Syn_ExPenseClass(JSONArray jsonArray) {
		// Used by Sysn_ExpenseClass_Data. The ExpenseClass table that delete_table creates has an
		// autoincrement ID column alongside the mapped fields.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues ExpenseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					ExpenseValues.clear();
					ExpenseValues = Common.Get_ExpenseClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("ExpenseClass", null,
							ExpenseValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 客户
	public void Syn_Customer(JSONArray jsonArray) {
		// Used by Sysn_Customer_Data; every page is its own transaction, so earlier pages stay
		// committed if a later page fails.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_CustomerValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Customer", null,
							CustomerValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 拜访计划
	public void Syn_CustomerPlan(JSONArray jsonArray, Handler Post_handler) {
		// Writes visit-plan rows into CustomerVisit using the visit mapper, posting message 1 per
		// row.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_CustomerVisitValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerVisit", null,
							CustomerValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 拜访计划
	public void Syn_CustomerPlan(JSONArray jsonArray) {
		// Used by Sysn_CustomerVisit_Data, whose delete_table call removes only rows with
		// Status=1, so these inserts sit beside the rows that remain.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues CustomerValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomerValues.clear();
					CustomerValues = Common.Get_CustomerVisitValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("CustomerVisit", null,
							CustomerValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 促销费用
	public void Syn_BaseExpense(JSONArray jsonArray) {
		// Used by Sysn_BaseExpense_Data after BaseExpense has been dropped and recreated.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues BaseExpenseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					BaseExpenseValues.clear();
					BaseExpenseValues = Common.Get_BaseExpenseValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("BaseExpense", null,
							BaseExpenseValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 促销费用
	public void Syn_BaseExpense(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for BaseExpense rows, one message 1 per attempted insert.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues BaseExpenseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					BaseExpenseValues.clear();
					BaseExpenseValues = Common.Get_BaseExpenseValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("BaseExpense", null,
							BaseExpenseValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 仓库基本信息
	public void Syn_Base(JSONArray jsonArray) {
		// Used by Sysn_Base_Data; Base is rebuilt with six varchar columns before the first page
		// arrives.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues BaseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					BaseValues.clear();
					BaseValues = Common.Get_BaseValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Base", null, BaseValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 仓库基本信息
	public void Syn_Base(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for Base rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues BaseValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					BaseValues.clear();
					BaseValues = Common.Get_BaseValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Base", null, BaseValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 商品大类
	public void Syn_GdsClass(JSONArray jsonArray) {
		// Used by Sysn_GdsClass_Data after GdsClass has been rebuilt.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues GdsClassValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					GdsClassValues.clear();
					GdsClassValues = Common.Get_GdsClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("GdsClass", null,
							GdsClassValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 商品大类
	public void Syn_GdsClass(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for GdsClass rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues GdsClassValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					GdsClassValues.clear();
					GdsClassValues = Common.Get_GdsClassValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("GdsClass", null,
							GdsClassValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 供应商
	public void Syn_Supplier(JSONArray jsonArray) {
		// Used by Sysn_Supplier_Data after Supplier has been rebuilt with its four unit columns.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues SupplierValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					SupplierValues.clear();
					SupplierValues = Common.Get_SupplierValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Supplier", null,
							SupplierValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 供应商
	public void Syn_Supplier(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for Supplier rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues SupplierValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					SupplierValues.clear();
					SupplierValues = Common.Get_SupplierValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("Supplier", null,
							SupplierValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 出入库类别
	public void Syn_StockFlowsEx(JSONArray jsonArray) {
		// Used by Sysn_StockFlowsEx_Data; each row is built by the StockFlowsEx mapper.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues StockFlowsExValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					StockFlowsExValues.clear();
					StockFlowsExValues = Common.Get_StockFlowsExValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("StockFlowsEx", null,
							StockFlowsExValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 出入库类别
	public void Syn_StockFlows_Inv_Ex(JSONArray jsonArray) {
		// Same mapper as Syn_StockFlowsEx but a different target table, StockFlowsEx_Inv, which
		// delete_table creates with the same three columns.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues StockFlowsExValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					StockFlowsExValues.clear();
					StockFlowsExValues = Common.Get_StockFlowsExValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("StockFlowsEx_Inv", null,
							StockFlowsExValues);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 出入库类别
	public void Syn_StockFlows_Inv_Ex(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for StockFlowsEx_Inv rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues StockFlowsExValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					StockFlowsExValues.clear();
					StockFlowsExValues = Common.Get_StockFlowsExValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("StockFlowsEx_Inv", null,
							StockFlowsExValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 保存同步的 出入库类别
	public void Syn_StockFlowsEx(JSONArray jsonArray, Handler Post_handler) {
		// Handler overload for StockFlowsEx rows.
		if (jsonArray.length() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues StockFlowsExValues = new ContentValues();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					StockFlowsExValues.clear();
					StockFlowsExValues = Common.Get_StockFlowsExValuesByJsonObj(jsonArray.optJSONObject(i));
					db.insert("StockFlowsEx", null,
							StockFlowsExValues);
					Post_handler.sendEmptyMessage(1);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("error", ex.getMessage());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	// 获取客户价格
	public void Sysn_GdsPrice_Data() {
		// The whole sync sits in one try, so an exception on any page stops the remaining pages,
		// while pages already committed stay in the table.
		try {
			// 获取记录数据

			int Search_count = Get_JesonArry.get_Syn_Count(new Parameters(
					SystemFields.EMPLOYEE.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", ""),
					"GetCustomerGoodsPriceSet_Android");

			// A count of zero or less leaves the local table untouched, so the previous data
			// survives when the service reports nothing.
			if (Search_count > 0) {
				// The table is dropped and recreated before the first page is fetched, so after a
				// full sync it holds only the rows fetched now.
				delete_table("CustGdsPrice");
				// Example: 250 records with a page size of 100 give a quotient of 2, whether the
				// division is integer or 2.5 floored, and the loop below then fetches pages 1, 2
				// and 3.
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				Log.i("Syn_Times", String.valueOf(Syn_Times));

				// The +1 fetches the final partial page. With an exact multiple, say 200 records
				// at 100 per page, Syn_Times is 2 and a third page is still requested; if that
				// page comes back empty, the length check in the insert method skips it.
				for (int i = 1; i <= Syn_Times + 1; i++) {
					// A new ResultObject for each page; get_json_arry is handed this object, and
					// the page's array is then read back from it.
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters(
							SystemFields.EMPLOYEE.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", ""),
							"GetCustomerGoodsPriceSet_Android",
							_ObjectObj);
					// Each page commits in its own transaction through the overload without a
					// Handler, so an error on page 3 leaves pages 1 and 2 in CustGdsPrice.
					Syn_CustomerGdsPrice(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取客户数据
	public void Sysn_Customer_Data() {
		// Same count, clear and page loop as Sysn_GdsPrice_Data, but against
		// GetCustomerSet_Android and the Customer table; it sends the employee ID and no dates.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(new Parameters(
					SystemFields.EMPLOYEE.get_EmployeeID(), "", 1, -2,
					SystemFields.Sysn_Page_Size, "", "", ""),
					"GetCustomerSet_Android");
			if (Search_count > 0) {
				// Customer is rebuilt from the column list in delete_table, so mapped keys that
				// are not in that list make their rows fail to insert.
				delete_table("Customer");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				// Page numbers start at 1, matching the page passed in the count request.
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters(
							SystemFields.EMPLOYEE.get_EmployeeID(), "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", ""),
							"GetCustomerSet_Android", _ObjectObj);
					Syn_Customer(_ObjectObj.getResultJsonArry());
				}
			}

		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}

	}

	// 获取商品数据
	public void Sysn_Goods_Data() {
		// Goods are requested with no employee ID and no dates in the parameters.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(new Parameters("",
					"", 1, -2, SystemFields.Sysn_Page_Size, "", "", ""),
					"GetGoodsSet_Android");
			if (Search_count > 0) {
				// Dropping and recreating Goods also resets its schema to the two-part column list
				// in delete_table.
				delete_table("Goods");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				Log.i("Syn_Times", String.valueOf(Syn_Times));

				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", ""),
							"GetGoodsSet_Android", _ObjectObj);
					Syn_Goods(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}

	}

	// 获取费用数据
	public void Sysn_CustomerExp_Data() {
		// Filtered by SystemFields.Syn_Date_Begin and Syn_Date_End. There is no delete_table call
		// here, so rows from an earlier sync stay and the new ones are added alongside them.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters("", "", 1, -2,
									SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetCustomerExpSet_Android");
			if (Search_count > 0) {
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				// The same date range is sent on every page request as on the count request.
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size,
							"", SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
							"GetCustomerExpSet_Android", _ObjectObj);
					Syn_CustomerExp(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取费用详情
	public void Sysn_CustomerExpItems_Data() {
		// Same pattern as Sysn_CustomerExp_Data for expense item rows; nothing is cleared before
		// the pages are inserted.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters("", "", 1, -2,
									SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetCustomerExp_Items_Detail");
			if (Search_count > 0) {
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				// Each page goes to Syn_CustomerExpItems and commits on its own.
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
							"GetCustomerExp_Items_Detail", _ObjectObj);
					Syn_CustomerExpItems(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取销售数据
	public void Sysn_SaleReport_Data() {
		// Sends the date range but no employee ID; SaleReport is fully rebuilt before any page is
		// inserted.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters("", "", 1, -2,
									SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetCustomerSaleReportSet_Android");
			if (Search_count > 0) {
				delete_table("SaleReport");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size,
							"", SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
							"GetCustomerSaleReportSet_Android",
							_ObjectObj);
					Syn_SaleReport(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}

	}

	// 获取当前日期的拜访计划
	public void Sysn_CustomerVisit_Data() {
		// Sends the employee ID, today's date formatted as yyyy-MM-dd, and the sync date range on
		// both the count and the page requests.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetCustomerCallPlanSet_Android");

			if (Search_count > 0) {
				// For CustomerVisit, delete_table only deletes rows with Status=1 and keeps the
				// table, so other local visit rows survive the sync.
				delete_table("CustomerVisit");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(
							new Parameters(
									SystemFields.EMPLOYEE.get_EmployeeID(),
									SystemFields.Get_ForMat_Time("yyyy-MM-dd"),
									i, -1, SystemFields.Sysn_Page_Size,
									"", SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetCustomerCallPlanSet_Android",
							_ObjectObj);
					Syn_CustomerPlan(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取促销费用数据
	public void Sysn_BaseExpense_Data() {
		// Same parameters as the visit sync, against GetBasePromoteExpenseSet_Android and the
		// BaseExpense table.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetBasePromoteExpenseSet_Android");

			if (Search_count > 0) {
				// BaseExpense is dropped and recreated with its autoincrement ID column before the
				// first page.
				delete_table("BaseExpense");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry
							.get_json_arry(
									new Parameters(
											SystemFields.EMPLOYEE
													.get_EmployeeID(),
											SystemFields
													.Get_ForMat_Time("yyyy-MM-dd"),
											i, -1, SystemFields.Sysn_Page_Size,
											"", SystemFields.Syn_Date_Begin,
											SystemFields.Syn_Date_End),
									"GetBasePromoteExpenseSet_Android",
									_ObjectObj);
					Syn_BaseExpense(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取仓库基本信息
	public void Sysn_Base_Data() {
		// Fetches warehouse base records with the employee, today's date and the date range, then
		// rebuilds Base before inserting.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetBaseSet_Android");
			if (Search_count > 0) {
				// Base is dropped and recreated, so every sync replaces the whole table.
				delete_table("Base");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(
							new Parameters(
									SystemFields.EMPLOYEE.get_EmployeeID(),
									SystemFields.Get_ForMat_Time("yyyy-MM-dd"),
									i, -1, SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End), "GetBaseSet_Android",
							_ObjectObj);
					Syn_Base(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取商品大类
	public void Sysn_GdsClass_Data() {
		// Fetches goods classes with the same parameter set as the other dated syncs.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters(SystemFields.EMPLOYEE
									.get_EmployeeID(), SystemFields
									.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
									SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetGdsClassSet_Android");
			if (Search_count > 0) {
				// GdsClass is dropped and recreated before any page is inserted.
				delete_table("GdsClass");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(
							new Parameters(
									SystemFields.EMPLOYEE.get_EmployeeID(),
									SystemFields.Get_ForMat_Time("yyyy-MM-dd"),
									i, -1, SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetGdsClassSet_Android", _ObjectObj);
					Syn_GdsClass(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	// 获取供应商
	public void Sysn_Supplier_Data() {
		// Fetches suppliers with the employee, today's date and the date range.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetSupplierSet_Android");
			if (Search_count > 0) {
				// Supplier is rebuilt, so only rows from this sync remain afterwards.
				delete_table("Supplier");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry
							.get_json_arry(
									new Parameters(
											SystemFields.EMPLOYEE
													.get_EmployeeID(),
											SystemFields
													.Get_ForMat_Time("yyyy-MM-dd"),
											i, -1, SystemFields.Sysn_Page_Size,
											"", SystemFields.Syn_Date_Begin,
											SystemFields.Syn_Date_End),
									"GetSupplierSet_Android",
									_ObjectObj);
					Syn_Supplier(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}

	}

	// 获取出入库类别
	public void Sysn_StockFlowsEx_Data() {
		// Fetches stock-flow types into StockFlowsEx, a table separate from StockFlowsEx_Inv.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetStockFlows_Ex_Android");
			if (Search_count > 0) {
				// delete_table reaches this name through its endsWith branch.
				delete_table("StockFlowsEx");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(
							new Parameters(
									SystemFields.EMPLOYEE.get_EmployeeID(),
									SystemFields.Get_ForMat_Time("yyyy-MM-dd"),
									i, -1, SystemFields.Sysn_Page_Size, "",
									SystemFields.Syn_Date_Begin,
									SystemFields.Syn_Date_End),
							"GetStockFlows_Ex_Android", _ObjectObj);
					Syn_StockFlowsEx(_ObjectObj.getResultJsonArry());

				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}

	}

	// 获取出入库类别 _inv
	public void Sysn_StockFlows_Inv_Ex_Data() {
		// Same request shape as Sysn_StockFlowsEx_Data but a different service method and target
		// table.
		try {
			// 获取记录数据
			int Search_count = Get_JesonArry.get_Syn_Count(
					new Parameters(SystemFields.EMPLOYEE.get_EmployeeID(),
							SystemFields.Get_ForMat_Time("yyyy-MM-dd"), 1, -2,
							SystemFields.Sysn_Page_Size, "",
							SystemFields.Syn_Date_Begin,
							SystemFields.Syn_Date_End),
					"GetStockFlows_Inv_Ex_Android");
			if (Search_count > 0) {
				// StockFlowsEx_Inv does not end with StockFlowsEx, so delete_table passes over the
				// endsWith branch and reaches its own equals branch.
				delete_table("StockFlowsEx_Inv");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry
							.get_json_arry(
									new Parameters(
											SystemFields.EMPLOYEE
													.get_EmployeeID(),
											SystemFields
													.Get_ForMat_Time("yyyy-MM-dd"),
											i, -1, SystemFields.Sysn_Page_Size,
											"", SystemFields.Syn_Date_Begin,
											SystemFields.Syn_Date_End),
									"GetStockFlows_Inv_Ex_Android",
									_ObjectObj);
					Syn_StockFlows_Inv_Ex(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	/**
	 * Fetches expense classes with no employee ID or dates, and rebuilds ExpenseClass before
	 * inserting each page.
	 */
	public void Sysn_ExpenseClass_Data() {

		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters("", "", 1, -2,
									SystemFields.Sysn_Page_Size, "", "", ""),
							"GetExpenseClass_Android");
			if (Search_count > 0) {
				// The ExpenseClass branch only drops and recreates the table, which leaves it
				// empty for the pages below.
				delete_table("ExpenseClass");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", ""),
							"GetExpenseClass_Android", _ObjectObj);
					Syn_ExPenseClass(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}

	/**
	 * Fetches promote classes with no employee ID or dates, and rebuilds PromoteClass before
	 * inserting pages through the PromoteClass mapper.
	 */
	public void Sysn_PromoteClass_Data() {

		try {
			// 获取记录数据
			int Search_count = Get_JesonArry
					.get_Syn_Count(
							new Parameters("", "", 1, -2,
									SystemFields.Sysn_Page_Size, "", "", ""),
							"GetPromoteClassSet_Android");
			if (Search_count > 0) {
				delete_table("PromoteClass");
				double temp_Syn_Times = Search_count
						/ SystemFields.Sysn_Page_Size;
				int Syn_Times = (int) Math.floor(temp_Syn_Times);
				for (int i = 1; i <= Syn_Times + 1; i++) {
					ResultObject _ObjectObj = new ResultObject();
					Get_JesonArry.get_json_arry(new Parameters("", "", i, -1,
							SystemFields.Sysn_Page_Size, "", "", ""),
							"GetPromoteClassSet_Android", _ObjectObj);
					// Each page commits on its own through the overload without a Handler.
					Syn_PromoteClass(_ObjectObj.getResultJsonArry());
				}
			}
		} catch (Exception ex) {
			Log.d("error", ex.getMessage());
		}
	}


	// 删除表中所有数据
	public void delete_table(String tablename) {
		// Most branches drop and recreate the named table, so the schema is reset as well as the
		// data. A name with no branch falls through, and the empty transaction simply commits.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// All statements of the chosen branch run in one transaction that is committed at the
			// end.
			db.beginTransaction();
			// Names are matched exactly, except in the StockFlowsEx branch below, which uses
			// endsWith.
			if (tablename.equals("Customer")) {
				db.execSQL("DROP TABLE IF EXISTS Customer");
				// This column list defines the Customer schema. Every column is declared varchar,
				// which gives it text affinity in SQLite, so inserted values are stored as text.
				db.execSQL("CREATE TABLE IF NOT EXISTS  Customer ( \t[CustomerID] [varchar] (50)  , \t[CustomerClassName] [varchar] (50) , \t[CustomerCode] [varchar] (50) , \t[CustomerName] [varchar] (256)  , \t[CustomerShortName] [varchar] (50) , \t[CustomerPY] [varchar] (256)  ,\t  [EmployeeName] [varchar] (30)  , \t[LinkMan] [varchar] (50)  ,\t  [FollowUser] [varchar] (50) ,\t[Tel] [varchar] (200) , \t[LinkManTel] [varchar] (128)  ,\t \t[Address] [varchar] (500) ,\t \t[DeliverAddr] [varchar] (500) ,\t[Remarks] [varchar] (1024)  ,\t \t[SFA_PhotoGate] [varchar] (50)  ,\t \t[SFA_PhotoCashier] [varchar] (50)  ,\t \t[Email] [varchar] (50)  ,\t \t[Fax] [varchar] (50)  ,\t \t[PostCode] [varchar] (50)  ,\t \t[PriceID] [varchar] (50)  ,\t \t[OperatorID] [varchar] (50)  ,\t  [Status] [varchar] (10),  \t[SFA_GPS_Longitude] [varchar] (50)  ,\t[SFA_GPS_Latitude] [varchar] (50) )");
				db.delete(tablename, null, null);
			} else if (tablename.equals("CustGdsPrice")) {
				db.execSQL("DROP TABLE IF EXISTS CustGdsPrice");
				// Price and the other numeric-looking columns are varchar here, so they are stored
				// as text and compare as text in queries.
				db.execSQL("CREATE TABLE IF NOT EXISTS  CustGdsPrice (    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (50)  ,    [GdsBarCode] [varchar] (50)  ,    [Unit] [varchar] (20)  ,    [Ref] [varchar] (30)  ,    [GdsPY] [varchar] (30),    [PUnit] [varchar] (20)  ,    [ISUsing] [varchar] (10)  ,    [Price] [varchar] (30)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("Goods")) {
				db.execSQL("DROP TABLE IF EXISTS Goods");
				// The Goods schema is split over two concatenated strings; the second part adds
				// the short name, second price, class, unit barcode and default place columns.
				db.execSQL("CREATE TABLE IF NOT EXISTS  Goods (    [GoodsID] [varchar] (50)  ,    [GdsCode] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsBarCode] [varchar] (50)  ,    [Unit] [varchar] (20)  ,    [Ref] [varchar] (20)  ,    [Price] [varchar] (30)  ,    [PUnit] [varchar] (20)  ,    [ImgUrl] [varchar] (50)  ,    [GdsPY] [varchar] (30),"
						+ "    [GdsShortName] [varchar] (50), [Price1] [varchar] (30), [ClassID] [varchar] (50), [ClassName] [varchar] (50), [UnitBarCode] [varchar] (50), [DefaultInPlace] [varchar] (50), [DefaultPlace] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("CustomerExp")) {
				// For CustomerExp the table is not dropped; instead
				// DBCommon.Del_LocalExSheetExItems is given the context and the sync date range.
				DBCommon.Del_LocalExSheetExItems(mcontext, new String[] {
						SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End });
			} else if (tablename.equals("CustomerExpItems")) {
				// For CustomerExpItems both expense tables are created only if absent, so existing
				// tables and rows are kept before the same date-range call as the CustomerExp
				// branch.
				db.execSQL("CREATE TABLE IF NOT EXISTS  CustomerExp (    [SheetID] [varchar] (50)  ,    [SheetCode] [varchar] (50)  ,    [CustomerID] [varchar] (50)  ,    [SheetDate] [datetime] (8)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [CreateUserName] [varchar] (20)  ,    [EmployeeID] [varchar] (20)  ,    [ReMark] [varchar] (200)) ");
				db.execSQL("CREATE TABLE IF NOT EXISTS  CustomerExpItems (    [ItemsID] [varchar] (50)  ,    [SheetID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (30)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [SFA_BalQua] [varchar] (30)  ,    [Price] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [ReMark] [varchar] (200)) ");
				DBCommon.Del_LocalExSheetExItems(mcontext, new String[] {
						SystemFields.Syn_Date_Begin, SystemFields.Syn_Date_End });
			} else if (tablename.equals("SaleReport")) {
				db.execSQL("DROP TABLE IF EXISTS SaleReport");
				// SaleReport is rebuilt with eight varchar columns keyed by customer and goods
				// IDs.
				db.execSQL("CREATE TABLE IF NOT EXISTS  SaleReport (    [CustomerID] [varchar] (50)  ,    [GoodsID] [varchar] (50)  ,    [GdsName] [varchar] (50)  ,    [GdsCode] [varchar] (40)  ,    [ZQua] [varchar] (30)  ,    [Qua] [varchar] (30)  ,    [PTAmo] [varchar] (30)  ,    [ReMark] [varchar] (200)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("BaseExpense")) {
				db.execSQL("DROP TABLE IF EXISTS  BaseExpense");
				// BaseExpense gets an integer autoincrement ID in addition to the mapped
				// expense-type columns.
				db.execSQL("CREATE TABLE IF NOT EXISTS  BaseExpense (    [ID]  integer primary key autoincrement,    [ExpensesTypeID] [varchar] (50)  ,    [ExpensesTypeCode] [varchar] (50)  ,    [ExpensesName] [varchar] (50)  ,    [ExpensesTypePY] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("Base")) {
				db.execSQL("DROP TABLE IF EXISTS  Base");
				// Base is recreated with six varchar columns.
				db.execSQL("CREATE TABLE IF NOT EXISTS  Base (    [BaseID] [varchar] (50),   [BaseName]  [varchar] (50),    [BaseCode] [varchar] (50)  ,    [Address] [varchar] (50)  ,    [Phone] [varchar] (50)  , \t  [Remarks] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("GdsClass")) {
				db.execSQL("DROP TABLE IF EXISTS  GdsClass");
				// GdsClass keeps a ParentID column next to each class, rebuilt along with the rest
				// of the table.
				db.execSQL("CREATE TABLE IF NOT EXISTS  GdsClass (    [ClassID] [varchar] (50),   [ParentID]  [varchar] (50),    [ClassCode] [varchar] (50)  ,    [ClassName] [varchar] (50)  , \t  [ClassPY] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("Supplier")) {
				db.execSQL("DROP TABLE IF EXISTS  Supplier");
				// Supplier rows are stored under the Unit* column names.
				db.execSQL("CREATE TABLE IF NOT EXISTS  Supplier (    [UnitID] [varchar] (50),   [UnitCode]  [varchar] (50),    [UnitName] [varchar] (50)  , \t  [UnitPY] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.endsWith("StockFlowsEx")) {
				db.execSQL("DROP TABLE IF EXISTS  StockFlowsEx");
				db.execSQL("CREATE TABLE IF NOT EXISTS  StockFlowsEx (    [StockFlowsID] [varchar] (50),   [StockFlowsCode]  [varchar] (50), \t  [StockFlowsName] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("StockFlowsEx_Inv")) {
				db.execSQL("DROP TABLE IF EXISTS  StockFlowsEx_Inv");
				// The _Inv table has the same three columns as StockFlowsEx, so both are filled by
				// the same mapper.
				db.execSQL("CREATE TABLE IF NOT EXISTS  StockFlowsEx_Inv (    [StockFlowsID] [varchar] (50),   [StockFlowsCode]  [varchar] (50), \t  [StockFlowsName] [varchar] (50)) ");
				db.delete(tablename, null, null);
			} else if (tablename.equals("CustomerVisit")) {
				// Only rows with Status=1 are deleted, and the table is not recreated, so it has
				// to exist already or execSQL throws into the catch below.
				db.execSQL("DELETE  from  CustomerVisit where  Status=1");
			} else if (tablename.equals("ExpenseClass")) {
				db.execSQL("DROP TABLE IF EXISTS  ExpenseClass");
				// The ExpenseClass branch creates the table with an autoincrement ID and no delete
				// follows, since the new table starts empty.
				db.execSQL("CREATE TABLE IF NOT EXISTS  ExpenseClass (    [ID] integer primary key autoincrement,   [ExpenseID] [varchar] (50),   [ExpenseName] [varchar] (50),   [ExpenseFullName]  [varchar] (50),    [ExpenseGrade] [varchar] (50)  ,    [ParentID] [varchar] (50)) ");
			} else if (tablename.equals("PromoteClass")) {
				db.execSQL("DROP TABLE IF EXISTS  PromoteClass");
				// PromoteClassGrade is declared datetime while the other PromoteClass columns are
				// varchar.
				db.execSQL("CREATE TABLE IF NOT EXISTS  PromoteClass (    [PromoteClassID] [varchar] (50)  ,    [PromoteClassName] [varchar] (50)  ,    [PromoteClassFullName] [varchar] (50)  ,    [PromoteClassGrade] [datetime] (8)  ,    [ParentID] [varchar] (30)  ,    [TypeID] [varchar] (20)) ");
				db.delete(tablename, null, null);
			}
			// Commits the drop, create and delete statements of the chosen branch together.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception ex) {
			// A failure is printed and swallowed, so the calling Sysn_*_Data method goes on to
			// fetch and insert pages anyway.
			ex.printStackTrace();
		}
	}




}
