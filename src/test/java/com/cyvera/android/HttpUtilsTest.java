/*
 * Sends the login query to the backend's login endpoint four ways, GET and POST through each of
 * two request types, and checks that every reply holds the employee record.
 */
package com.cyvera.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.utils.http.HttpUtils;
import com.utils.http.IRequest.VolleyRequest;
import com.utils.http.IResponse.HttpCallBack;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest extends AppTestSupport {

	/** A GET and a POST through OkHttp (the default) and through Volley, each sending the login as QueryParamts. */
	@Test
	public void getAndPostThroughEachRequestTypeReachTheCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The TreeMap is keyed by way, and failures are stored too. The wait therefore ends after
		// four answers of either kind, and a failed assertion shows the exception.
		Map<String, Object> replies = new TreeMap<>();
		String url = "http://" + address + "/Android_WebService/MS_DataProc.asmx/GetEmployee_Login_Android";
		String login = "{\"FirstqueryPara\":\"张三\",\"SecondqueryPara\":\"123\",\"CurPage\":1,\"PageSize\":10}";
		for (String way : new String[] { "okhttp get", "okhttp post", "volley get", "volley post" }) {
			HttpUtils http = HttpUtils.with(activity).url(url).param("QueryParamts", login);
			if (way.startsWith("volley")) {
				// Volley ways replace the request type before sending. post() changes the method;
				// otherwise request is called on the builder as it is.
				http.httpRequest(new VolleyRequest());
			}
			(way.endsWith("post") ? http.post() : http).request(new HttpCallBack<String>() {
				public void onSuccess(Object result) {
					replies.put(way, result);
				}

				public void onFailure(Exception e) {
					replies.put(way, e);
				}
			});
		}
		waitFor(() -> replies.size() == 4);
		for (Object reply : replies.values()) {
			// The reply carries the employee JSON as an escaped string, so its quotes appear as
			// backslash-quote in the text.
			assertTrue(reply.toString(), reply instanceof String && reply.toString().contains("EmployeeName\\\":\\\"张三"));
		}
	}
}
