/*
 * Handles goods operations: a background upload that reports through a Handler, a server search
 * parsed into a ResultObject, and lookups in the local Goods table by code, barcode or unit
 * barcode. Only the upload leaves the calling thread; the search makes its network call on
 * whichever thread calls it.
 */
package com.mibemex.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mibemex.db.Parameters;
import com.mibemex.db.Query;
import com.mibemex.util.Goods;
import com.mibemex.util.ResultObject;
import com.mibemex.util.WebServiceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商品控制器
 * 
 * 
 */
public class GoodsController {
	

	
	/**
	 * 提交商品信息
	 * 
	 * @param goods
	 * @param context
	 * @param handler
	 */
	public static void UploadGoodsInfo(final Goods goods,
			final Context context, final Handler handler) {

		// The submit runs on a new thread. The handler gets what 0 when SubmitMode returns an
		// empty string; otherwise it gets what 1 with the returned text in obj.
		new Thread(new Runnable() {

			public void run() {

				String result = SubmitMode.SubmitGoodsInfo(goods, context);
				Log.i("Goods", goods.toString());
				if (result.equals("")) {

					handler.sendEmptyMessage(0);
				}
				else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}

			}

		}).start();
	}
	public static void Print(List<Goods> lstgoods,Context context) throws Exception{
	}

	/**
	 * 根据当前页 获取相应的商品信息
	 * 
	 * @param currPage
	 * @param SearchValue
	 * @param Hander
	 * @return
	 */
	public static ResultObject getGoodsJsonArrayFromServer(int currPage,String SearchValue,Handler Hander){

		Parameters parameters = new Parameters("", "", currPage, 0,
				10, "", "", "");	
		String parameter = SearchValue;
		// An empty search string leaves the first query parameter unset, so only the constructor
		// values are sent.
		if (!parameter.equals("")) {
			parameters.set_FirstqueryPara(parameter);
		}
		String result = WebServiceUtil.get_Service_ReturnStr(
				parameters.toString(), "GetGoodsSet_EqualAndroid");
		ResultObject resultObject = new ResultObject();
		Log.i("ReturnStr", result);
		try {
			// The reply is a JSON object whose ReturnStr holds a JSON array as text and whose
			// ReturnCount holds the total record count. On a JSONException the trace is printed
			// and the ResultObject is returned with whatever had already been set.
			JSONObject temp_json = new JSONObject(result);
			resultObject.setResultJsonArry(new JSONArray(temp_json
					.getString("ReturnStr")));
			// 获取查询的总记录数
			resultObject.setResultCount(Integer.parseInt(temp_json
					.getString("ReturnCount")));

			resultObject.getResultJsonArry();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultObject;
	}
	
	/**
	 * 根据商品返回商品信息
	 * 
	 * @param codeString
	 * @param context
	 * @return
	 */
	public static ResultObject GetGoodsFromCode(String codeString,Context context){
		
		// The same code is bound to both placeholders, so a row matches on either its goods code
		// or its barcode.
		String sql = "SELECT  * FROM Goods WHERE GdsCode =? or GdsBarCode =? ";
		String[] selectArg = { codeString,codeString};
		
		ResultObject resultObject = new Query(context).get_Local_ResultObj(sql, selectArg);
		return resultObject;	
	}
	
	public static ResultObject GetGoodsFromUnitCode(String codeString,Context context){
		
		String sql = "SELECT  * FROM Goods WHERE UnitBarCode =? ";
		String[] selectArg = { codeString};
		
		ResultObject resultObject = new Query(context).get_Local_ResultObj(sql, selectArg);
		return resultObject;		
	}
}
