/*
 * Generic RecyclerView adapter over a List<T> with a single row layout. onCreateViewHolder
 * inflates mLayoutId into a ViewHolder, and onBindViewHolder passes the item at each position to
 * the subclass's setData.
 */
package com.utils.xviewholder.rviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一行布局的 RecyclerView 适配器：子类只需在 setData 中绑定一行
 */
public abstract class WNAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public WNAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void setData(ViewHolder holder, T t, int position);

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<T> datas) {
        // Replaces only the list reference; the caller must notify the adapter before the
        // RecyclerView shows the new data.
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the row's layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives, and
        // onBindViewHolder is then never called.
        return mDatas == null ? 0 : mDatas.size();
    }
}
