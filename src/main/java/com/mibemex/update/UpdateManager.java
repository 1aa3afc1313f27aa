/*
 * Constructing it starts the check at once on a new thread; the server's version record supplies a
 * version code and an apk name, and the listener gets the comparison result on the main thread.
 * The apk name is kept in mApkName, so Show_Soft_DownLoad should run only after the listener has
 * been called.
 */
package com.mibemex.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;

/**
 * 版本检查：后台向服务器取最新版本号，与本机版本比较后在主线程回调；确认后下载并安装新版本。
 */
public class UpdateManager {

	public interface AppUpdateListener {
		void onAppUpdateListener(boolean hasUpdate);
	}

	private final Context mContext;
	/**
	 * Posts results back to the UI thread, where the listener and the toast run.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mApkName = "";

	public UpdateManager(Context context, final AppUpdateListener listener) {
		mContext = context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean hasUpdate = checkUpdate();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onAppUpdateListener(hasUpdate);
					}
				});
			}
		}).start();
	}

	private boolean checkUpdate() {
		try {
			String str = Get_JesonArry.get_json_arry("", "GetAppVersion_Android");
			JSONObject version = new JSONArray(str).getJSONObject(0);
			mApkName = version.getString("ApkName");
			// The server code must exceed the installed one; an equal code means no update.
			return Integer.parseInt(version.getString("VersionCode")) > Common.getVersionCode(mContext);
		} catch (Exception e) {
			// Any network, JSON or number error counts as no update.
			e.printStackTrace();
			return false;
		}
	}

	/** 下载新版本安装包并打开安装界面。 */
	public void Show_Soft_DownLoad() {
		// The apk is fetched from an Update folder beside the web service file on the same server.
		final String url = SystemFields.getSERVICE_URL().replace("WebService1.asmx", "Update/" + mApkName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Overwrites any earlier download of the same name.
				final File apk = new File(mContext.getExternalCacheDir(), mApkName);
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					InputStream in = conn.getInputStream();
					try {
						FileOutputStream out = new FileOutputStream(apk);
						try {
							byte[] buf = new byte[8192];
							// Copies until read returns -1 at end of stream.
							for (int n; (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean done = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!done) {
							Common.toast(mContext, "新版本下载失败");
							return;
						}
						// NEW_TASK is needed because mContext need not be an activity.
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(install);
					}
				});
			}
		}).start();
	}
}
