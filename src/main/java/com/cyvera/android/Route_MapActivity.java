/*
 * Lists today's planned customer visits in visit order, with each customer's name, address and
 * coordinates, and centres the map on the first one. The list comes from one local query that
 * joins CustomerVisit with Customer. The MapView lifecycle follows the activity.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.cyvera.daogoutong.R;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 走访路线: 今天要拜访的客户, 按计划的顺序, 各带门店的经纬度.
 */
public class Route_MapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_map);
		// VisitDate is compared as text with today's "yyyy-MM-dd" string, so only rows stored in
		// that exact form match. ORDER BY ID keeps the planned order.
		JSONArray points = new Query(this).Get_Local_JsonArry("SELECT [Customer].[CustomerName], [Customer].[Address],"
				+ " [Customer].[SFA_GPS_Longitude], [Customer].[SFA_GPS_Latitude] FROM [CustomerVisit] INNER JOIN [Customer]"
				+ " ON [CustomerVisit].[CustomerID] = [Customer].[CustomerID] WHERE [CustomerVisit].[VisitDate] = ?"
				+ " ORDER BY [CustomerVisit].[ID]", new String[] { SystemFields.Get_ForMat_Time("yyyy-MM-dd") });
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < points.length(); i++) {
			JSONObject p = points.optJSONObject(i);
			// Rows are numbered from 1 and show longitude before latitude, e.g. "1. Name  Address"
			// followed by a new line and "121.47, 31.23".
			rows.add((i + 1) + ". " + p.optString("CustomerName") + "  " + p.optString("Address") + "\n"
					+ p.optString("SFA_GPS_Longitude") + ", " + p.optString("SFA_GPS_Latitude"));
			// Only the first customer centres the map; a missing coordinate reads as 0. With no
			// visits today the map keeps its default centre.
			if (i == 0) {
				((MapView) findViewById(R.id.route_map)).getController().setCenter(Common.ConvertToGeoPouint(
						p.optDouble("SFA_GPS_Latitude", 0), p.optDouble("SFA_GPS_Longitude", 0)));
			}
		}
		((ListView) findViewById(R.id.route_points)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onResume() {
		((MapView) findViewById(R.id.route_map)).onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		((MapView) findViewById(R.id.route_map)).onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		((MapView) findViewById(R.id.route_map)).destroy();
		super.onDestroy();
	}
}
