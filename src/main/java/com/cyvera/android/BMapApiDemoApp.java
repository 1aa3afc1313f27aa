/*
 * Application object that keeps a static reference to itself, starts the Baidu BMapManager with
 * mStrKey when the process launches, and destroys it in onTerminate. Debuggable builds also start
 * SQLiteStudioService. MyGeneralListener shows toasts for map engine network errors 2 and 3 and
 * clears m_bKeyRight on permission error 300.
 */
package com.cyvera.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

public class BMapApiDemoApp extends Application{
    private static BMapApiDemoApp mInstance = null;
    public static String SelPTName;
    public static String SelPTAddress;
    /**
     * Starts true and is set false only by onGetPermissionState on code 300.
     */
    public boolean m_bKeyRight = true;
    public BMapManager mBMapMan = null;
	// 常量字符串
	public static final String mStrKey = "YOUR_BAIDU_MAP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initEngineManager, because its failure toast and the listener
        // callbacks reach the context through getInstance().
        mInstance = this;
        initEngineManager(this);
        // FLAG_DEBUGGABLE is set only for debuggable builds, so release builds skip this service.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SQLiteStudioService.instance().start(mInstance);
        }
    }

    @Override
    public void onTerminate() {
        if (mBMapMan != null) {
            mBMapMan.destroy();
            mBMapMan = null;
        }
        super.onTerminate();
    }

    public void initEngineManager(Context context) {
        // An existing manager is reused, but init is still called on it each time this method
        // runs.
        if (mBMapMan == null) {
            mBMapMan = new BMapManager(context);
        }

        if (!mBMapMan.init(mStrKey, new MyGeneralListener())) {
            Toast.makeText(BMapApiDemoApp.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes held in secondary dex files can
        // be loaded from startup on.
        MultiDex.install(this);
    }

    public static BMapApiDemoApp getInstance() {
        return mInstance;
    }

    public static class MyGeneralListener implements MKGeneralListener {

		@Override
        public void onGetNetworkState(int iError) {
            // 2: 网络连接错误, 3: 网络数据错误
      		    if (iError == 2) {
                Toast.makeText(BMapApiDemoApp.getInstance().getApplicationContext(), "您的网络出错啦！",
                    Toast.LENGTH_LONG).show();
            }
		    else if (iError == 3) {
                Toast.makeText(BMapApiDemoApp.getInstance().getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
            }
        }

		@Override
        public void onGetPermissionState(int iError) {
            // 300: 授权Key错误
      		    if (iError == 300) {
            		BMapApiDemoApp.getInstance().m_bKeyRight = false;
            }
        }
    }

}
