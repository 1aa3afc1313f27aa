/*
 * Downloads images on background threads and shows them on the UI thread, with a memory cache.
 * load records which URL each view last asked for and serves a cache hit at once; otherwise a
 * worker thread fetches and caches the image. The bitmap is applied only if the view still wants
 * that URL. Full-size and scaled copies are cached under different keys, and clearCache drops
 * both.
 */
package com.mibemex.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载: 在后台线程按地址取图, 取到后在界面线程放进 ImageView; 取过的图留在内存里.
 */
public class ImageLoader {

	/** DisplayScaleImage 缩放到的边长 */
	public int REQUIRED_SIZE = 100;

	/**
	 * Synchronized because worker threads add entries while the UI thread reads them.
	 */
	private final Map<String, Bitmap> mCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys, so the map does not keep views alive.
	 */
	private final Map<ImageView, String> mViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		load(url, activity, imageView, 0);
	}

	public void DisplayScaleImage(String url, Activity activity, ImageView imageView) {
		load(url, activity, imageView, REQUIRED_SIZE);
	}

	public void clearCache(String url) {
		mCache.remove(url);
		// Iterating a synchronizedMap view requires holding the map's own lock.
		synchronized (mCache) {
			for (Iterator<String> it = mCache.keySet().iterator(); it.hasNext();) {
				// The "\n" separator limits removal to scaled copies of this exact URL, e.g.
				// clearing "a.jpg" keeps "a.jpg2\n100".
				if (it.next().startsWith(url + "\n")) {
					it.remove();
				}
			}
		}
	}

	private static String cacheKey(String url, int size) {
		// Scaled entries get their own key, e.g. "u" at size 100 becomes "u\n100".
		return size > 0 ? url + "\n" + size : url;
	}

	private void load(final String url, final Activity activity, final ImageView imageView, final int size) {
		// Recorded before the cache check, so the newest request for a view wins over an older
		// download still in flight.
		mViews.put(imageView, url);
		Bitmap cached = mCache.get(cacheKey(url, size));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = fetch(url, size);
				// A failed fetch caches nothing and leaves the view unchanged, so a later call
				// tries again.
				if (bitmap == null) {
					return;
				}
				mCache.put(cacheKey(url, size), bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// 列表行复用时, 只放进仍在等这张图的 ImageView
						if (url.equals(mViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private static Bitmap fetch(String url, int size) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				// Reads until read() returns -1 at the end of the stream, or 0.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			byte[] bytes = out.toByteArray();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (size > 0) {
				// This pass reads only the dimensions and does not allocate pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
				int scale = 1;
				// Doubles the scale while both halved sides stay at least size. For 1000x800 at
				// size 100 the scale goes 1, 2, 4, 8 and stops, giving 125x100.
				while (opts.outWidth / scale / 2 >= size && opts.outHeight / scale / 2 >= size) {
					scale *= 2;
				}
				// A fresh Options object has inJustDecodeBounds false, so the second decode
				// produces pixels.
				opts = new BitmapFactory.Options();
				opts.inSampleSize = scale;
			}
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		} catch (Exception e) {
			// Any network or decode failure yields null.
			return null;
		}
	}
}
