/*
 * Carries the four identifiers needed to queue a sheet for reprinting. AddToReprintQue passes this
 * object itself, together with the caller's Handler, to DBCommon.AddToReprintQue. toString renders
 * the fields as JSON and logs the same text at info level under the tag "DeviceJeson" on every
 * call.
 */
package com.mibemex.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mibemex.db.DBCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RePrintParam {
    private String _SheetID;
    private String _SheetCode;
    private String _DeviceUnitID;
    private String _SheetType;

    public String get_SheetID() {
        return _SheetID;
    }

    public void set_SheetID(String _SheetID) {
        this._SheetID = _SheetID;
    }

    public String get_SheetCode() {
        return _SheetCode;
    }

    public void set_SheetCode(String _SheetCode) {
        this._SheetCode = _SheetCode;
    }

    public String get_DeviceUnitID() {
        return _DeviceUnitID;
    }

    public void set_DeviceUnitID(String _DeviceUnitID) {
        this._DeviceUnitID = _DeviceUnitID;
    }

    public String get_SheetType() {
        return _SheetType;
    }

    public void set_SheetType(String _SheetType) {
        this._SheetType = _SheetType;
    }

    @Override
    public String toString(){
        // The JSON is built twice from the same map, once for the log and once for the return
        // value, so the logged string matches the returned one.
        Map<String, String> mMap = new HashMap<String,String>();
        mMap.put("SheetID",get_SheetID());
        mMap.put("SheetCode",get_SheetCode());
        mMap.put("DeviceUnitID",get_DeviceUnitID());
        mMap.put("SheetType",get_SheetType());

        Log.i("DeviceJeson",new JSONObject(mMap).toString());

        return new JSONObject(mMap).toString();
    }

    public void AddToReprintQue(Context mContext, Handler mHandler){
        DBCommon.AddToReprintQue(mContext,this,mHandler);
    }


}
