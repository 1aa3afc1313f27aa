/*
 * Calls web service functions by name and turns their reply strings into usable results. The
 * synchronous helpers call WebServiceUtil directly and treat the literal reply "anyType{}" as
 * empty. The JSON variants expect an object whose "ReturnStr" field holds JSON array text and
 * whose "ReturnCount" holds a number, and they store both in a ResultObject. utils sends the
 * request through KSoapRequest in sync or async mode, passes the parsed ResultObject to the
 * callback, and also keeps the array in the static jsonArray.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.util.Log;

import com.mibemex.db.Parameters;
import com.mibemex.util.KSoapRequest;
import com.mibemex.util.ResultObject;
import com.mibemex.util.WebServiceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_JesonArry {

	/**
	 * Static, so it is shared by all callers and replaced by each successfully parsed utils reply.
	 */
	static JSONArray jsonArray ;
	
		
	public static void get_json_arry(Parameters Qparams, String Fun_Name,ResultObject resultObj)  {
		try {
			Log.i("Fun_Name", Fun_Name.toString());
			Log.i("Qparams", Qparams.toString());

			String ReturnStr=	WebServiceUtil.get_Service_ReturnStr(Qparams.toString(), Fun_Name);

			JSONObject temp_json;
			Log.i("ReturnStr", ReturnStr);
			// On an empty reply, only the count is set, to 0; the result object's JSON array is
			// left as it was.
			if(ReturnStr.contentEquals("anyType{}"))
			{
				resultObj.setResultCount(0);
				return;
			}else
			{
				temp_json=new JSONObject(ReturnStr);
				resultObj.setResultJsonArry(new JSONArray(temp_json.getString("ReturnStr")));
			}

			// The array is already stored before this parse. If the count cannot be parsed, the
			// exception is only printed, and resultObj keeps the new array with its old count.
			resultObj.setResultCount(Integer.parseInt(temp_json.getString("ReturnCount")));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void get_json_arry(Context context, Parameters Qparams, String Fun_Name, final ResultObjectCallBack callBack)  {
		utils(context,Fun_Name,Qparams.toString(), KSoapRequest.NetType.sync,callBack);
	}

	public static void get_json_arryAsync(Context context, Parameters Qparams, String Fun_Name, final ResultObjectCallBack callBack)  {
		utils(context,Fun_Name,Qparams.toString(), KSoapRequest.NetType.Async,callBack);
	}
	// 返回单个
	public static String get_json_arry(Parameters Qparams, String Fun_Name)  {
		// Returns the raw reply text. An empty reply and any exception both give "", so a caller
		// cannot tell them apart.
		String ReturnStr="";
		try {
			ReturnStr=WebServiceUtil.get_Service_ReturnStr(Qparams.toString(), Fun_Name);
			Log.i("ReturnStr", ReturnStr);
			if(ReturnStr.contentEquals("anyType{}"))
			{
				ReturnStr="";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ReturnStr="";
		}
		return ReturnStr;
	}
	
	// 检测服务器是否可用
	public static String get_json_arry_server(Parameters Qparams, String Fun_Name)  {
		String ReturnStr="";
		try {
			// Same rules as above, but the request goes through WebServiceUtil.get_Server_Check.
			ReturnStr=WebServiceUtil.get_Server_Check(Qparams.toString(), Fun_Name);
			Log.i("ReturnStr", ReturnStr);
			if(ReturnStr.contentEquals("anyType{}"))
			{
				ReturnStr="";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ReturnStr="";
		}
		return ReturnStr;
	}	
	
	/**
	 * Same as the Parameters overload, except that the caller passes the parameter string
	 * directly.
	 */
	public static String get_json_arry(String Qparams, String Fun_Name)  {
		String ReturnStr="";
		try {
			ReturnStr=WebServiceUtil.get_Service_ReturnStr(Qparams, Fun_Name);
			Log.i("ReturnStr", ReturnStr);
			if(ReturnStr.contentEquals("anyType{}"))
			{
				ReturnStr="";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ReturnStr="";
		}
		return ReturnStr;
	}
	
	/**
	 * Expects the reply to be plain integer text. The result is 0 for "anyType{}", for text that
	 * is not a number, and for any exception.
	 */
	public static int get_Syn_Count(Parameters Qparams, String Fun_Name)  {
		String ReturnStr="";
		int c=0;
		try {
			ReturnStr=WebServiceUtil.get_Service_ReturnStr(Qparams.toString(), Fun_Name);
			Log.i("Qparams", Qparams.toString());
			Log.i("ReturnStr", ReturnStr);
			if(ReturnStr.contentEquals("anyType{}"))
			{
				c=0;
			}else
			{
				c=Integer.parseInt(ReturnStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * The caller gets no call at all if the reply is not valid JSON, because JSONException is only
	 * printed. onFailure and onClose are empty, so failures also produce no callback.
	 */
	public static void  utils(Context context,String Fun_Name,String params, KSoapRequest.NetType netType, final ResultObjectCallBack callBack){
		KSoapRequest.with(context).requestDef(Fun_Name, params, netType, new KSoapRequest.KSoapCallBack<String>() {
			@Override
			public void onSuccess(String o,int id) {
				try {
					JSONObject temp_json = new JSONObject(o);
					ResultObject resultObj = new ResultObject();
					resultObj.setResultJsonArry(new JSONArray(temp_json.getString("ReturnStr")));
					resultObj.setResultCount(Integer.parseInt(temp_json.getString("ReturnCount")));
					jsonArray = resultObj.getResultJsonArry();
                    // A null callBack is allowed; in that case only the static jsonArray is
                    // updated.
                    if (callBack!=null){
                        callBack.OnResultObject(resultObj);
                    }

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception e,int id) {

			}

			@Override
			public void onClose() {

			}
		});
	}
	/**
	 * Receives the ResultObject built from a successful utils reply.
	 */
	public interface ResultObjectCallBack{
		void OnResultObject(ResultObject resultObject);
	}
}
