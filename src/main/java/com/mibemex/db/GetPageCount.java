/*
 * Asks a web service for a count and reads the TotalCount field of its JSON array reply, returning
 * -1 on any failure; also tests whether a value is null, "" or "null".
 */
package com.mibemex.db;

import com.mibemex.util.WebServiceUtil;

import org.json.JSONArray;

public class GetPageCount {
	public static int get_Page_Count(String Parame,String Funcname)
	{
		int sear_Count;
		try {
			sear_Count=-1;
			String ReturnStr = WebServiceUtil.getPage_Count( Parame,Funcname);
			JSONArray jsonArray;
			if (ReturnStr.contentEquals("anyType{}")) {
				jsonArray=new JSONArray();
			}else{
				jsonArray =new JSONArray(ReturnStr);
			}
			// With several objects the last TotalCount wins; an empty array leaves -1.
			for (int i = 0; i < jsonArray.length(); i++) {
				sear_Count=Integer.parseInt(jsonArray.optJSONObject(i).getString("TotalCount"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			sear_Count=-1;
		}
		return sear_Count;
	}
	public static Boolean CheckNullOrEmpty(Object CheckObj)
	{
		if (CheckObj == null || "".equals(CheckObj)
				|| "null".equals(CheckObj)
				) {
			return true;
		}else{
			return false;
		}
	}
	
}
