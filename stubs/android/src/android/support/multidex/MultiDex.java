// Stand-in for the Android support multidex library (android.support.multidex.MultiDex), not served here.
// The host loads every class from one class path, so there are no secondary dex files to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	public static void install(Context context) {
	}
}
