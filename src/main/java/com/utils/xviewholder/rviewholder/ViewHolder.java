// PLACEHOLDER owned by s8
package com.utils.xviewholder.rviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        return this;
    }
}
