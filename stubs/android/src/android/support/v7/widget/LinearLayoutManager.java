// Stand-in for the support library's LinearLayoutManager, which no registry here serves: the RecyclerView stand-in lays its rows out vertically itself.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public LinearLayoutManager(Context context) {
	}
}
