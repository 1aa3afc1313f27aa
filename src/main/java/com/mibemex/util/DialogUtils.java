/*
 * Builds, shows and returns a cancelable AlertDialog whose view is the inflated loadmore layout,
 * with its load_tips text set to the tips argument. The caller keeps the returned dialog so it can
 * dismiss it when the work ends.
 */
package com.mibemex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvera.daogoutong.R;

public class DialogUtils {
	public static AlertDialog showLoading(Context context,String tips)
    {
    	AlertDialog myUpAlerDialog;
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout serverForm = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loadmore, null);
        TextView Tv_Loding=(TextView) serverForm.findViewById(R.id.load_tips);
        Tv_Loding.setText(tips);
        
        // setCancelable(true) lets the user close the loading dialog with Back before the caller
        // dismisses it.
        builder.setView(serverForm).setCancelable(true);
        myUpAlerDialog = builder.create();
        myUpAlerDialog.show();
        return myUpAlerDialog;
    }
}
