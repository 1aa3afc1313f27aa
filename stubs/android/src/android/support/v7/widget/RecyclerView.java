// PLACEHOLDER owned by s8
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void setLayoutManager(LayoutManager layout) {
	}

	public void addItemDecoration(ItemDecoration decor) {
	}

	public void setAdapter(Adapter adapter) {
	}

	public abstract static class LayoutManager {
	}

	public abstract static class ItemDecoration {
	}

	public abstract static class ViewHolder {
		public ViewHolder(View itemView) {
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public int getItemViewType(int position) {
			return 0;
		}
	}
}
