/*
 * Stores inventory count sheets and their items in the local InvSheet and InvItems tables through
 * Query. Rows are rebuilt into objects from JSON with BulildList, and sheets are uploaded by ID on
 * a background thread. Items are tied to a sheet by SheetID: loading reads the header and then its
 * items, deleting removes both, and reCalcSMID renumbers a sheet's items. The save and
 * quantity-update methods turn exceptions into false.
 */
package com.mibemex.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.mibemex.adapter.BulildList;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.util.InvItems;
import com.mibemex.util.InvSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库存盘点单
 * 
 *
 */

public class InvSheetContoller {

	private final static String TAG="InvSheetContoller";
	
	/**
	 * This overload returns a new empty InvSheet without reading the database; the overload taking
	 * a Context loads the stored sheet.
	 */
	public static InvSheet getInvSheet(String SheetID){
		
		InvSheet is=new InvSheet();
		return is;
		
	}
	
	/**
	 * 根据盘点单ID，获取盘点商品资料
	 * @param context
	 * @param SheetID
	 * @return
	 */
	public static List<InvItems> getInvItems(Context context,String SheetID){
		
		Query query=new Query(context);
		
		return BulildList.getInvItemsList(query.Get_Local_JsonArry("SELECT * FROM InvItems WHERE SheetID=?", new String[] { SheetID }) );
	}
	
	
	/**
	 * 根据盘点单ID和GdsCode,名称,BarCode，获取盘点商品资料
	 * @param context
	 * @param SheetID
	 * @param Param
	 * @return
	 */
	public static List<InvItems> getInvItems(Context context,String SheetID,String Param){
		
		Query query=new Query(context);
		// The parameter is wrapped in % on both sides and matched against code, name and barcode,
		// so a substring of any of them selects the item.
		String likeParam = "%" + Param + "%";
		
		return BulildList.getInvItemsList(query.Get_Local_JsonArry("SELECT * FROM InvItems "
			+ "WHERE SheetID=? AND (GdsCode Like ? OR GdsName Like ? OR GdsBarCode Like ?)", new String[] { SheetID, likeParam, likeParam, likeParam }) );
	}
	
	
	/**
	 * 重新计算商品的 SMID
	 * @param context
	 * @param SheetID
	 */
	public static void reCalcSMID(Context context,String SheetID){
		
		Query query = new Query(context);
		String sql ="";
		// Items get SMID 1, 2, 3 and onward, one UPDATE per item, so a sheet of three items ends
		// with SMIDs 1 to 3. The numbering follows whatever order SQLite returns, since the query
		// has no ORDER BY. On an error the cursor is closed and the message logged, and items
		// already updated keep their new values.
		int SMID=1;
		Cursor cursor = null;
		try {
			cursor = query.getCursor("SELECT ItemsID FROM InvItems WHERE SheetID=?", new String[] { SheetID });
			if (cursor.getCount() > 0) {
			  while (cursor.moveToNext()){
	              sql = "UPDATE InvItems SET SMID='"+SMID+"' WHERE ItemsID='"+cursor.getString(cursor.getColumnIndex("ItemsID"))+"' ";
	              query.executeSQL(sql);
	              SMID++;
	              Log.i(TAG,sql);
				}
			}
			cursor.close();
		} catch(Exception e) {
		    if (cursor != null) cursor.close();
		    Log.i(TAG, e.getMessage() + sql);
		}
	}
	
	/**
	 * 一次保存InvSheet从内容,包括子表
	 * @param context
	 * @param invSheet
	 * @return
	 */
	public static boolean SaveInvSheetAll(Context context,InvSheet invSheet) 
	{
		try {
			// A sheet with no items inserts nothing and still reports true. Items are inserted one
			// per call only after the header insert succeeds, and any failed insert returns false.
			if(invSheet.getItemsCount()<=0)return true;
			List<ContentValues> ListContValues = new ArrayList<ContentValues>();
			ListContValues.add(invSheet.toContentValues());
				Query query=new Query(context);
				if(query.InsertData(ListContValues, "InvSheet"))
				{
					// Each item gets its own list and insert call, so items inserted before a
					// failing one stay in the table.
					for(int i = 0 ; i <  invSheet.getItemsCount() ; i ++) {
						List<ContentValues> ListContValues1 = new ArrayList<ContentValues>();
						ListContValues1.add(invSheet.getInvItemsList().get(i).toContentValues());
						if(!query.InsertData(ListContValues1, "InvItems")) return false;
					}
				}
				else return false;
			
		} catch (Exception e) {
			return false;
		}
		return true;		 

	}
	
	/**
	 * 只保存实体，不保存细表
	 * @param context
	 * @param invSheet
	 * @return
	 */
	public static boolean SaveInvSheet(Context context,InvSheet invSheet) 
	{
		// A null sheet counts as saved.
		if(invSheet==null)return true;
		try {
			List<ContentValues> ListContValues = new ArrayList<ContentValues>();
			ListContValues.add(invSheet.toContentValues());
				Query query=new Query(context);
				if(!query.InsertData(ListContValues, "InvSheet")) return false;
			
		} catch (Exception e) {
			return false;
		}
		return true;		 

	}
	
	/**
	 * 修改商品数量
	 * @param invItems
	 * @param context
	 * @return
	 */
	public static boolean UpdateItemsQua(InvItems invItems, Context context) 
	{
       String sql ="";
		try {

			// A null item skips the update and still returns true.
			if (invItems != null) {
				
				// The quantities and ID are built into the SQL text. If this throws, the error is
				// logged and false is returned.
				sql = "UPDATE InvItems SET Qua="+invItems.getQua()+",ZQua="+invItems.getZQua()+",MQua="+invItems.getMQua()+" WHERE ItemsID='"+invItems.getItemsID()+"'";
				new Query(context).executeSQL(sql);

			}

		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
			Log.e(TAG, sql);
			return false;
		}

		return true;

	}
	
	
	/**
	 * 获取InvSheet和InvItems
	 * @param SheetID
	 * @return
	 */
	public static InvSheet getInvSheet(String SheetID,Context context){
		
		InvSheet invSheet=null;
		
		try {
			// get(0) throws when no header row exists, and the catch then returns null. Items are
			// appended in the order the query returns them.
			invSheet=BulildList.getInvSheetList(new Query(context).Get_Local_JsonArry("SELECT * FROM InvSheet WHERE SheetID=?", new String[] { SheetID })).get(0);
			
			List<InvItems> invitemsliList=BulildList.getInvItemsList(new Query(context).Get_Local_JsonArry("SELECT * FROM InvItems WHERE SheetID=?", new String[] { SheetID }));
			
			for(int i=0;i<invitemsliList.size();i++){
				invSheet.addInvItems(invitemsliList.get(i));
			}
			
		Log.i("DD", "OKK");} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	
		
		return invSheet;
	}
	
	/**
	 * 保存明细项
	 * @param context
	 * @param invItems
	 * @return
	 */
	public static boolean SaveInvItems(Context context,InvItems invItems) 
	{
		if(invItems==null)return true;
		try {
			List<ContentValues> ListContValues = new ArrayList<ContentValues>();
			ListContValues.add(invItems.toContentValues());
				Query query=new Query(context);
				// The insert result is not checked, so only an exception makes this return false.
				query.InsertData(ListContValues, "InvItems");	
			
		} catch (Exception e) {
			return false;
		}
		return true;		 

	}
	
	/**
	 * 删除盘点单
	 * @param context
	 * @param invSheet
	 * @return
	 */
	public static boolean DeleteSheet(Context context,InvSheet invSheet) 
	{
		try {
			
			// The header and items are deleted only for a non-empty SheetID. True is returned even
			// when nothing was deleted or a delete threw.
			if(!Common.NulltoEmpty(invSheet.getSheetID()).equals("")){
				Query query=new Query(context);
				query.DeleteData("SheetID=?", new String[]{invSheet.getSheetID()}, "InvSheet");
				query.DeleteData("SheetID=?", new String[]{invSheet.getSheetID()}, "InvItems");
				
			}
			
		} catch (Exception e) {
		}
		return true;		 

	}
	
	/**
	 * 删除盘点单商品
	 * @param context
	 * @param ItemsID
	 * @return
	 */
	public static boolean deleteItem(Context context,String ItemsID){
		
		Log.i("deleteItem", ItemsID);
		
		// Returns true without checking how many rows were removed.
		new Query(context).DeleteData("ItemsID=?", new String[]{ItemsID}, "InvItems");

		return true;
		
	}
	
	/**
	 * 修改盘点单
	 * @param context
	 * @param invSheet
	 * @return
	 */
	public static boolean UpdateInvSheet(Context context,InvSheet invSheet) 
	{
		return true;		 

	}
	
	
	/**
	 * 上传盘点单
	 * @param context
	 * @param lstInvSheets
	 * @param contextName
	 */
	public static void UpLoadSheet(final Context context,
			final List<InvSheet> lstInvSheets,final String contextName) 
	{
		new Thread(new Runnable() {
			public void run() {
			      // An empty list posts nothing. Each sheet is submitted by its ID and counted as
			      // a success or failure. The refresh task carrying both counts is posted only
			      // when contextName equals InvSheetViewActivity exactly.
			      if(lstInvSheets.size() > 0) {
			        int ReSuccess = 0;
			        int ReFailure = 0;
					for(InvSheet ItemSheet : lstInvSheets) {
						boolean flag = SubmitMode.SubmitInvSheet(ItemSheet.getSheetID(), context);
						if(flag)
							ReSuccess ++;
						else
							ReFailure ++;
					}
		            //构造消息框的内容
			        HashMap<String,String> hm = new HashMap<String,String>();
			        hm.put("ReSuccess",String.valueOf(ReSuccess));
			        hm.put("ReFailure",String.valueOf(ReFailure));
			        if(contextName.equals("InvSheetViewActivity")) {
			        	MainService.newTask(new Task(Task.TASK_REFRESH_UNUPLOADINVSHEET,hm));
			        }
			      }
			}
		}).start();
	}
}
