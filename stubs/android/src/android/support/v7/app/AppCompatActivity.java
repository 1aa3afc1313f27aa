// Stand-in for the support library's AppCompatActivity: the support toolbar serves as the framework action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	public ActionBar getSupportActionBar() {
		return getActionBar() == null ? null : new ActionBar(getActionBar());
	}
}
