// PLACEHOLDER owned by s8
package com.utils.xviewholder.rviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class WNAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public WNAdapter(Context context, int layoutId, List<T> datas) {
    }

    public abstract void setData(ViewHolder holder, T t, int position);
}
