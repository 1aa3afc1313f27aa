/*
 * Pairs a result count with a JSONArray of results. The count is set on its own, so nothing here
 * keeps it equal to the array's length.
 */
package com.mibemex.util;

import org.json.JSONArray;

public class ResultObject {
    private int ResultCount;
    private JSONArray ResultJsonArry;

    public int getResultCount() {
        return ResultCount;
    }

    public void setResultCount(int resultCount) {
        ResultCount = resultCount;
    }

    public JSONArray getResultJsonArry() {
        return ResultJsonArry;
    }

    public void setResultJsonArry(JSONArray resultJsonArry) {
        ResultJsonArry = resultJsonArry;
    }
}
