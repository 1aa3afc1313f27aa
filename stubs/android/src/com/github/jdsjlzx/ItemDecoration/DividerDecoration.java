// Stand-in for jdsjlzx's divider decoration, which no registry here serves: it draws no dividers.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setColorResource(int resource) {
			return this;
		}

		public Builder setHeight(float height) {
			return this;
		}

		public Builder setPadding(float padding) {
			return this;
		}

		public DividerDecoration build() {
			return new DividerDecoration();
		}
	}
}
