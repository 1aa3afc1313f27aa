/*
 * Wraps a fixed-size dialog around a list adapter and adds optional search filtering, single or
 * multiple check selection, and a row of bottom buttons. Callers set the options through the
 * setters before build(), which shows the dialog, finds the list view and applies the stored
 * decoration, layout manager, refresh flags, search header and tab row. Only build() reads those
 * stored fields, so changing them after build() has no effect on the dialog. Selection state is
 * kept in mCheckStates and mCheckedItemCount, alongside the Checkable flags of the items
 * themselves, and chosePosition and the search watcher update both together.
 */
package com.dialog.dialogtools;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dialog.AlertDialog;
import com.framelibrary.R;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.utils.BaseFilter;
import com.mibemex.util.DensityUtil;
import com.utils.ETextWatcher;
import com.utils.xviewholder.rviewholder.WNAdapter;

import java.util.List;

public class AlertDialogList {

    /**
     * chosePosition, setChoiceMode and the search watcher read the mode, and NONE turns off all
     * selection handling.
     */
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;

    /**
     * getCheckedItemPosition returns this when there is no single stored entry.
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Only build() assigns this, so getmAlertDialog returns null and setTitleNotify cannot be used
     * before build() runs.
     */
    AlertDialog mAlertDialog;

    /**
     * Both flags default to off, and only build() copies them onto the list view.
     */
    private boolean PullRefreshEnabled = false;
    private boolean LoadMoreEnabled = false;

    private List<BottomTab> listBottomTab;

    private TabBottomItemListener mTabBottomItemClick;

    protected RecyclerView.ItemDecoration mDecoration;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Counts the checked items in the current mode; single mode sets it to 1 once an item is
     * chosen.
     */
    private int mCheckedItemCount;
    private int mChoiceMode = CHOICE_MODE_NONE;
    /**
     * Single mode stores the chosen item object under key 0, and multiple mode stores each
     * Checkable item under its list position.
     */
    private SparseArray<Object> mCheckStates = new SparseArray<Object>();

    protected LRecyclerView lRecyclerView;

    protected LRecyclerViewAdapter lRecyclerViewAdapter;

    protected AlertDialog.Builder builder;
    protected Context mContext;

    private DialogInterface.OnCancelListener onCancelListener;


    /**
     * The given adapter is wrapped here, and getInnerAdapter later unwraps it. The dialog is sized
     * to 90% of the window width and 80% of its height, so a 1080 px wide window gives 972 px, and
     * it is marked not cancelable.
     */
    public AlertDialogList(Context mContext, WNAdapter adapter) {
        this.mContext = mContext;
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        builder = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.base_list_dilaog)
                .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 9 / 10, DensityUtil.getWindowHight(mContext) * 4 / 5)
                .addDefaultAnimation()
                .setCancelable(false);
    }


    public AlertDialogList setAdapter() {
        return this;
    }

    public AlertDialog.Builder toBuilder() {
        return builder;
    }

    public LRecyclerViewAdapter toAdapter() {
        return lRecyclerViewAdapter;
    }

    public LRecyclerView toRecyclerView() {
        return lRecyclerView;
    }

    /**
     * This only stores the flag for build(). The returned list view is the one build() looks up,
     * so it is null before build() runs.
     */
    public LRecyclerView setPullRefreshEnabled(boolean pullRefreshEnabled) {
        PullRefreshEnabled = pullRefreshEnabled;
        return lRecyclerView;
    }

    public LRecyclerView setLoadMoreEnabled(boolean loadMoreEnabled) {
        LoadMoreEnabled = loadMoreEnabled;
        return lRecyclerView;
    }

    public LRecyclerView setDecoration(RecyclerView.ItemDecoration decoration) {
        this.mDecoration = decoration;
        return lRecyclerView;
    }


    /**
     * Stored for build(), which falls back to a vertical LinearLayoutManager when none is given.
     */
    public LRecyclerView setLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        return lRecyclerView;
    }

    /**
     * Writes the title through the builder, so it only shows if called before build().
     */
    public AlertDialogList setTitle(String title) {
        builder.setText(R.id.d_title, title);
        return this;
    }

    /**
     * Changes the title view of the dialog that is already shown, so build() must have run first.
     */
    public AlertDialogList setTitleNotify(String title) {
        TextView xTextView = mAlertDialog.getView(R.id.d_title);
        xTextView.setText(title);
        return this;
    }

    /**
     * endSerchListData sets this, and build() adds searchView as a list header only when it is
     * true.
     */
    private boolean serchAble;
    private View searchView;
    private EditText serchEditText;

    /**
     *
     * @param reslist   原始数据
     * @param serchList 过滤后数据
     * @param <T>      原始数据类型
     */
    public <T extends BaseFilter> AlertDialogList endSerchListData(final List<T> reslist, final List<T> serchList) {
        serchAble = true;
        searchView = LayoutInflater.from(mContext).inflate(R.layout.input_edit, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchView.setLayoutParams(lp);
        serchEditText = (EditText) searchView.findViewById(R.id.edit_search);
        // Without the search field the method stops here, but serchAble stays true, so build()
        // still adds the inflated view as a header.
        if (serchEditText == null) return this;
        serchEditText.addTextChangedListener(new ETextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, and rebuilds serchList in place from the
                // full list on every change.
                String edittext = serchEditText.getText().toString();
                serchList.clear();
                // Empty text restores the whole list, so clearing the field after typing shows
                // every item of reslist again.
                if (edittext.isEmpty()) {
                    serchList.addAll(reslist);
                } else {
                    for (T base : reslist) {
                        // Each item decides for itself whether it matches, and the typed text is
                        // passed as both arguments.
                        if (base.isMatch(edittext, edittext)) {
                            serchList.add(base);
                        }
                    }
                }
                // The adapter now points at serchList, so later chosePosition calls index into the
                // filtered list.
                getInnerAdapter().setmDatas(serchList);
                // Only the first element is tested for Checkable before the others are cast. In
                // single mode with one stored item, every other shown item is unchecked so the
                // filtered list never shows a second check.
                if (serchList.size() > 0 && mChoiceMode != CHOICE_MODE_NONE && serchList.get(0) instanceof Checkable) {
                    if (mChoiceMode == CHOICE_MODE_SINGLE && mCheckedItemCount == 1 && mCheckStates.size() == 1) {
                        Object o = mCheckStates.get(0);
                        if (o instanceof Checkable) {
                            for (T b : serchList) {
                                if (!b.equals(o))
                                    ((Checkable) b).setChecked(false);
                            }
                        }
                    }
                }
                getInnerAdapter().notifyDataSetChanged();
            }
        });
        return this;
    }

    /**
     * Position indexes the adapter's current data, which may be the filtered search list. In
     * single mode the chosen item ends checked and becomes the only entry, under key 0 with a
     * count of 1; if the earlier choice is still in the list, it is unchecked first. For example,
     * choosing 2 while item 0 is stored unchecks 0 and checks 2. In multiple mode the item is
     * toggled and counted only if setChoiceMode stored an entry at that position.
     */
    public void chosePosition(final int position, onChoseListener listener) {
        final List mDatas = getInnerAdapter().getmDatas();
        // When selection is off or the item is not Checkable, nothing happens and the listener is
        // not called.
        if (mChoiceMode == CHOICE_MODE_NONE || !(mDatas.get(position) instanceof Checkable))
            return;
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            if (mCheckedItemCount == 1 && mCheckStates.size() == 1) {
                Object data0 = mCheckStates.get(0);
                if (data0 instanceof Checkable) {
                    int a = mDatas.indexOf(data0);
                    if (a != -1) {
                        if (a == position) {
                            ((Checkable) mDatas.get(position)).toggle();
                            getInnerAdapter().notifyItemChanged(position);
                        } else {
                            ((Checkable) mDatas.get(a)).setChecked(false);
                            ((Checkable) mDatas.get(position)).setChecked(true);
                            getInnerAdapter().notifyItemChanged(a);
                            getInnerAdapter().notifyItemChanged(position);
                        }
                    }
                }
            }
            mCheckStates.clear();
            ((Checkable) mDatas.get(position)).setChecked(true);
            mCheckStates.put(0, mDatas.get(position));
            mCheckedItemCount = 1;
            getInnerAdapter().notifyItemChanged(position);
        } else if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
            // Only positions recorded by setChoiceMode are toggled. Any other position is left as
            // it is but is still redrawn and still reaches the listener.
            Object data0 = mCheckStates.get(position);
            if (data0 instanceof Checkable) {
                boolean checked = ((Checkable) mDatas.get(position)).isChecked();
                mCheckStates.put(position, mDatas.get(position));
                ((Checkable) mDatas.get(position)).toggle();
                // the item was checked before the toggle, so it is now unchecked
                if (checked) {
                    mCheckedItemCount--;
                } else {
                    mCheckedItemCount++;
                }
            }
        }
        // After the redraw is requested, the listener gets the item and its position in the
        // current data.
        getInnerAdapter().notifyItemChanged(position);
        if (listener != null) {
            listener.onChoseItemClick(mDatas.get(position), position);
        }
    }

    /**
     * Call this after the adapter holds its data, because the scan reads the current items. Single
     * mode records the first checked item and stops. Multiple mode records every Checkable item by
     * position and adds the checked ones to the count, so three items with the last two checked
     * give keys 0 to 2 and a count of 2 when starting from zero.
     */
    public AlertDialogList setChoiceMode(int mode) {
        List mDatas = getInnerAdapter().getmDatas();
        mChoiceMode = mode;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mChoiceMode == CHOICE_MODE_NONE || !(mDatas.get(i) instanceof Checkable))
                continue;
            if (mChoiceMode == CHOICE_MODE_SINGLE) {
                boolean checked = ((Checkable) mDatas.get(i)).isChecked();
                if (checked) {
                    mCheckStates.clear();
                    mCheckStates.put(0, mDatas.get(i));
                    mCheckedItemCount = 1;
                    break;
                }
            } else if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
                boolean checked = ((Checkable) mDatas.get(i)).isChecked();
                mCheckStates.put(i, mDatas.get(i));
                if (checked) {
                    mCheckedItemCount++;
                }
            }
        }
        return this;
    }

    public boolean hasChecked() {
        return mCheckedItemCount > 0;
    }

    /**
     * This returns the position of the single stored entry in the adapter's current data, or
     * INVALID_POSITION outside single mode.
     */
    public int getCheckedItemPosition() {
        if (mChoiceMode == CHOICE_MODE_SINGLE && mCheckStates != null
                && mCheckStates.size() == 1) {
            return getInnerAdapter().getmDatas().indexOf(mCheckStates.valueAt(0));
        }
        return INVALID_POSITION;
    }

    public int getCheckedItemSize() {
        return mCheckedItemCount;
    }

    /**
     * Resets only the bookkeeping: the items keep their own checked flags and no redraw is
     * requested.
     */
    public void clearChoices() {
        if (mCheckStates != null) {
            mCheckStates.clear();
        }
        mCheckedItemCount = 0;
    }


    /**
     * Throws when the wrapped adapter is not a WNAdapter, and the selection and search methods all
     * go through this cast.
     */
    public WNAdapter getInnerAdapter() {
        if (!(lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter))
            throw new RuntimeException("Adapter转换异常(WNAdapter)");
        return (WNAdapter) lRecyclerViewAdapter.getInnerAdapter();
    }

    public LRecyclerViewAdapter getlRecyclerViewAdapter() {
        return lRecyclerViewAdapter;
    }

    /**
     * Replaces the data and redraws through the wrapper; with any other adapter type the call does
     * nothing.
     */
    public AlertDialogList notifyDataSetChanged(List list) {
        if (lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter) {
            ((WNAdapter) lRecyclerViewAdapter.getInnerAdapter()).setmDatas(list);
            lRecyclerViewAdapter.notifyDataSetChanged();
        }
        return this;
    }


    public AlertDialogList setListBottomTab(List<BottomTab> listBottomTab) {
        this.listBottomTab = listBottomTab;
        return this;
    }

    public AlertDialog getmAlertDialog() {
        return mAlertDialog;
    }

    public AlertDialogList setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * The dialog is shown first because the list view is looked up inside the shown dialog, and
     * only after that are the stored settings applied to it.
     */
    public AlertDialogList build() {
        if (builder == null) return this;
        mAlertDialog = builder.show();
        lRecyclerView = mAlertDialog.getView(R.id.d_RecyclerView);
        // The default divider is gray, one unit high, with one unit of padding.
        if (mDecoration == null) {
            mDecoration = new DividerDecoration.Builder(mContext)
                    .setColorResource(android.R.color.darker_gray)
                    .setHeight(1f)
                    .setPadding(1f)
                    .build();
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(mContext);
        }
        lRecyclerView.addItemDecoration(mDecoration);
        lRecyclerView.setLayoutManager(layoutManager);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnabled(LoadMoreEnabled);
        lRecyclerView.setPullRefreshEnabled(PullRefreshEnabled);
        if (serchAble) {
            getlRecyclerViewAdapter().addHeaderView(searchView);
        }
        // Without a caller listener, cancelling clears the search text, which makes the watcher
        // restore the full list.
        if (onCancelListener == null)
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (serchAble && serchEditText != null) {
                        serchEditText.setText("");
                    }
                }
            });
        else
            mAlertDialog.setOnCancelListener(onCancelListener);
        // With no tabs, the divider line, spacer and tab row are set INVISIBLE, so they still take
        // up their space.
        if (listBottomTab == null || listBottomTab.size() == 0) {
            mAlertDialog.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
            mAlertDialog.getView(R.id.tab_NullView).setVisibility(View.INVISIBLE);
            mAlertDialog.getView(R.id.tabBottomLayout).setVisibility(View.INVISIBLE);
            return this;
        }
        // Each button gets weight 1, so the tabs share the row equally. A single tab uses the
        // bottom background and the loop stops. Otherwise the first tab gets the left background,
        // the last the right one and the rest the center one, and every tab except the last is
        // followed by a 1 px divider, so three tabs give left, divider, center, divider, right.
        LinearLayout layout = (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.weight = 1;
        tParams.gravity = Gravity.CENTER;
        int j = 0;
        // j always equals i and becomes the position passed to the tab listener.
        for (int i = 0; i < listBottomTab.size(); i++, j++) {
            Button tabView = new Button(mContext);
            tabView.setLayoutParams(tParams);
            View xView = new View(mContext);
            xView.setBackgroundResource(R.drawable.divider);
            xView.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            if (listBottomTab.size() == 1) {
                tabView.setText(listBottomTab.get(i).getText());
                tabView.setTextColor(listBottomTab.get(i).getTextColor());
                tabView.setBackgroundResource(R.drawable.btn_def_bottom);
                layout.addView(tabView);
                setItemClickListener(tabView, j);
                break;
            } else {
                if (i == 0) {
                    tabView.setText(listBottomTab.get(i).getText());
                    tabView.setTextSize(16);
                    tabView.setTextColor(listBottomTab.get(i).getTextColor());
                    tabView.setBackgroundResource(R.drawable.btn_def_left);
                    layout.addView(tabView);
                    layout.addView(xView);
                } else if (i == listBottomTab.size() - 1) {
                    tabView.setTextSize(16);
                    tabView.setText(listBottomTab.get(i).getText());
                    tabView.setTextColor(listBottomTab.get(i).getTextColor());
                    tabView.setBackgroundResource(R.drawable.btn_def_right);
                    layout.addView(tabView);
                } else {
                    tabView.setTextColor(listBottomTab.get(i).getTextColor());
                    tabView.setText(listBottomTab.get(i).getText());
                    tabView.setTextSize(16);
                    tabView.setBackgroundResource(R.drawable.btn_def_center);
                    layout.addView(tabView);
                    layout.addView(xView);
                }
            }
            setItemClickListener(tabView, j);
        }
        if (mTabBottomItemClick == null) return this;
        return this;
    }

    /**
     * If no tab listener is set, any tab cancels the dialog. The listener is read at click time,
     * so setOnItemClick also works after build().
     */
    private void setItemClickListener(Button tabView, final int j) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, j, mAlertDialog);
                } else {
                    mAlertDialog.cancel();
                }
            }
        });
    }


    public AlertDialogList setOnItemClick(TabBottomItemListener onItemClick) {
        mTabBottomItemClick = onItemClick;
        return this;
    }


    /**
     * T is the type of the item found at the chosen position.
     */
    public interface onChoseListener<T> {
        void onChoseItemClick(T data, int checkPosition);
    }


    public interface TabBottomItemListener {

        /**
         * @param position          第几位
         * @param tab_center_DialogE 弹窗
         */
        void OnTabItemClick(View view, int position, AlertDialog tab_center_DialogE);

    }

    /**
     * Holds the text and color of one bottom button. build() passes the color to setTextColor, so
     * it is a color value rather than a resource id.
     */
    public static class BottomTab {
        private String Text;
        private int textColor;

        public BottomTab(String text, int textColor) {
            Text = text;
            this.textColor = textColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }
    }

}
