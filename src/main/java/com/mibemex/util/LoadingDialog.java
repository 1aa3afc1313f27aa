/*
 * Returns an unshown dialog builder that uses the dialog_loading layout, sized to 8/10 of the
 * window width (1080 gives 864) with content height.
 */
package com.mibemex.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.dialog.AlertDialog;
import com.cyvera.daogoutong.R;

public class LoadingDialog {
	public static AlertDialog.Builder getInstance(Context ctx) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx)
				.setContentView(R.layout.dialog_loading).setWidthAndHeight(
						DensityUtil.getWindowWidth(ctx) * 8 / 10,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		return alertDialog;
	}
}
