// Stand-in for SQLiteStudio's remote database browser (pl.com.salsoft.sqlitestudioremote), a debug tool
// not served here. It opens no port.
package pl.com.salsoft.sqlitestudioremote;

import android.content.Context;

public class SQLiteStudioService {
	private static final SQLiteStudioService INSTANCE = new SQLiteStudioService();

	public static SQLiteStudioService instance() {
		return INSTANCE;
	}

	public void start(Context context) {
	}
}
