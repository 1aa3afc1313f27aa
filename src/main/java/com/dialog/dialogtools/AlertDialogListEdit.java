/*
 * Builds and shows a dialog whose body is a recycler list of labelled text inputs and whose footer
 * is a row of tab buttons. Callers configure the instance through chained setters, then call
 * build. Build shows the dialog through the stored builder, fills in defaults for any adapter,
 * decoration, layout manager or tab list left unset, and wires them onto the list view found in
 * the shown dialog. Each footer button reports its index, the dialog and the list view to one
 * shared listener, so the caller can read the inputs when a tab is pressed. The nested types carry
 * the per-tab and per-input data.
 */
package com.dialog.dialogtools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dialog.AlertDialog;
import com.framelibrary.R;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.util.DensityUtil;
import com.utils.xviewholder.rviewholder.ViewHolder;
import com.utils.xviewholder.rviewholder.WNAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogListEdit {

    protected Context mContext;
    protected AlertDialog.Builder builder;
    protected LRecyclerView lRecyclerView;
    protected LRecyclerViewAdapter lRecyclerViewAdapter;
    protected RecyclerView.ItemDecoration mDecoration;
    private RecyclerView.LayoutManager layoutManager;
    AlertDialog mAlertDialog;
    private List<BottomTab> listBottomTab;
    private List<EditParams> listEditParams;

    public AlertDialogListEdit(Context context) {
        this.mContext = context;
        // Width is four fifths of the window width, multiplied before the integer division: a
        // 1080-pixel window gives 1080 * 4 / 5 = 864, and height wraps the content.
        builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.base_list_dilaog)
                .setWidthAndHeight((DensityUtil.getWindowWidth(context)) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addDefaultAnimation();
    }

    /**
     * Wraps the given adapter in the list library's adapter; when this is called before build,
     * build keeps it and does not create the default input adapter.
     */
    public AlertDialogListEdit setAdapter(WNAdapter adapter) {
        this.lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        return this;
    }

    public AlertDialog.Builder toBuilder() {
        return this.builder;
    }

    public LRecyclerViewAdapter toAdapter() {
        return this.lRecyclerViewAdapter;
    }

    public LRecyclerView toRecyclerView() {
        return this.lRecyclerView;
    }

    /**
     * The decoration is only applied inside build, so it must be set before build to replace the
     * transparent default; the returned value is the list view field, which build assigns from the
     * shown dialog.
     */
    public LRecyclerView setDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.mDecoration = itemDecoration;
        return this.lRecyclerView;
    }

    /**
     * Like the decoration, this is only applied in build; when left unset, build uses a vertical
     * LinearLayoutManager.
     */
    public LRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this.lRecyclerView;
    }

    public AlertDialogListEdit setTitle(String title) {
        builder.setText(R.id.d_title, title);
        return this;
    }

    public List<EditParams> getListEditParams() {
        return listEditParams;
    }

    public AlertDialogListEdit setListEditParams(List<EditParams> listEditParams) {
        this.listEditParams = listEditParams;
        return this;
    }

    /**
     * Needs an adapter from setAdapter or build first; throws a RuntimeException when the wrapped
     * adapter is not a WNAdapter.
     */
    public WNAdapter getInnerAdapter() {
        if (!(this.lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter)) {
            throw new RuntimeException("Adapter转换异常(WNAdapter)");
        }
        return (WNAdapter) this.lRecyclerViewAdapter.getInnerAdapter();
    }

    /**
     * Replaces the wrapped adapter's data and refreshes the list; when the wrapped adapter is not
     * a WNAdapter, nothing changes and the instance is still returned.
     */
    public AlertDialogListEdit notifyDataSetChanged(List datas) {
        if (this.lRecyclerViewAdapter.getInnerAdapter() instanceof WNAdapter) {
            ((WNAdapter) this.lRecyclerViewAdapter.getInnerAdapter()).setmDatas(datas);
            this.lRecyclerViewAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public AlertDialogListEdit setListBottomTab(List<BottomTab> listBottomTab) {
        this.listBottomTab = listBottomTab;
        return this;
    }

    /**
     * Must run after the setters it depends on, because the adapter, decoration, layout manager
     * and tab list are read here and defaults are only created for those still unset. A missing
     * resource is caught, printed and shown as a long toast, so the method returns this instead of
     * throwing.
     */
    public AlertDialogListEdit build() {
        try {
            if (builder != null) {
                if(lRecyclerViewAdapter ==null) {
                    // The default adapter binds each EditParams to one row with its left label,
                    // current text, hint and input type; it takes listEditParams as its data, so
                    // that list must be set before build.
                    WNAdapter<EditParams> adapter = new WNAdapter<EditParams>(mContext, R.layout.alertdialog_listedit, listEditParams) {
                        @Override
                        public void setData(ViewHolder holder, EditParams s, int position) {
                            holder.setText(R.id.alert_listEdit_tv, s.getLeftText());
                            holder.setText(R.id.alert_listEdit_edit, s.getText());
                            EditText editText = (EditText) holder.getView(R.id.alert_listEdit_edit);
                            editText.setHint(s.getHideText());
                            editText.setInputType(s.getInputType());
                            // Moves the cursor to the end of the bound text so typing appends to
                            // it rather than inserting at the start.
                            Selection.setSelection(editText.getText(), editText.getText().length());
                        }
                    };
                    lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                }
                // The list view is looked up only after show, because it is read from the shown
                // dialog's views.
                mAlertDialog = builder.show();
                lRecyclerView = (LRecyclerView) mAlertDialog.getView(R.id.d_RecyclerView);
                if (mDecoration == null) {
                    // The default divider is a transparent one-unit line, so rows get spacing
                    // without a visible rule.
                    mDecoration = new DividerDecoration.Builder(mContext)
                            .setColorResource(android.R.color.transparent)
                            .setHeight(1f)
                            .setPadding(1f).build();
                }

                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(mContext);
                }

                lRecyclerView.addItemDecoration(mDecoration);
                lRecyclerView.setLayoutManager(layoutManager);
                lRecyclerView.setAdapter(lRecyclerViewAdapter);
                // Pull-to-refresh and load-more are both turned off, since the rows form a fixed
                // set of inputs.
                lRecyclerView.setLoadMoreEnabled(false);
                lRecyclerView.setPullRefreshEnabled(false);
                // A missing or empty tab list falls back to two tabs, cancel then confirm, at
                // positions 0 and 1, both colored ti_blue.
                if (listBottomTab == null || listBottomTab.size() == 0) {
                    List<BottomTab> tabList = new ArrayList<>();
                    BottomTab tab;
                    tab = new BottomTab("取消", mContext.getResources().getColor(R.color.ti_blue));
                    BottomTab tab2 = new BottomTab("确认", mContext.getResources().getColor(R.color.ti_blue));
                    tabList.add(tab);
                    tabList.add(tab2);
                    listBottomTab = tabList;
                }
                LinearLayout linearLayout;
                linearLayout = (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
                LinearLayout.LayoutParams lp1 = null;
                // One layout params object is shared by all buttons; weight 1 gives each button an
                // equal share of the row.
                lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER;
                int index = 0;

                // The background depends on place: a lone tab uses the bottom shape, the first the
                // left, the last the right, and the others the center. A divider follows every
                // button except the last, so three tabs give left, divider, center, divider, right
                // at positions 0, 1 and 2.
                for (int i = 0; i < listBottomTab.size(); i++) {
                    Button button = new Button(mContext);
                    button.setLayoutParams(lp1);
                    View viewLine = new View(mContext);
                    viewLine.setBackgroundResource(R.drawable.divider);
                    viewLine.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                    if (listBottomTab.size() == 1) {
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_bottom);
                        linearLayout.addView(button);
                        setItemClickListener(button, index++);
                        // A single tab ends both the loop and the method here, returning this
                        // directly.
                        return this;
                    } else if (i == 0) {
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_left);
                        linearLayout.addView(button);
                        linearLayout.addView(viewLine);
                    } else if (i == listBottomTab.size() - 1) {
                        button.setTextSize(16);
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_right);
                        linearLayout.addView(button);
                    } else {
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setBackgroundResource(R.drawable.btn_def_center);
                        linearLayout.addView(button);
                        linearLayout.addView(viewLine);
                    }
                    // The index advances once per button, so each listener gets the same position
                    // as the tab's place in listBottomTab.
                    setItemClickListener(button, index++);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        return this;
    }


    /**
     * The listener field is read at click time, not when the button is wired, so setOnItemClick
     * still takes effect if called after build; clicks do nothing while no listener is set.
     */
    private void setItemClickListener(final Button tabView, final int position) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabBottomItemClick != null) {
                    mTabBottomItemClick.OnTabItemClick(v, position, mAlertDialog, lRecyclerView);
                }
            }
        });
    }


    /**
     * ------------------------------点击事件 ------------------------
     */

    private TabEditBottomItemListener mTabBottomItemClick;

    public AlertDialogListEdit setOnItemClick(TabEditBottomItemListener onTabItemClick) {
        this.mTabBottomItemClick = onTabItemClick;
        return this;
    }


    /**
     * Receives the tapped button, its zero-based tab position, the shown dialog and the list view,
     * from which the caller can read the edited rows.
     */
    public interface TabEditBottomItemListener {
        void OnTabItemClick(View view, int position, AlertDialog dialog, LRecyclerView recyclerView);
    }


    /**
     * --------------------bottomTab 数据---------------------------------
     */
    public static class BottomTab {
        private String Text;
        /**
         * Holds a color value passed to setTextColor, not a resource id; the default tabs resolve
         * ti_blue before storing it.
         */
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


    /**
     * ----------------------输入框----------------------------------------
     */

    public static class EditParams {
        /**
         * Shown as the input's hint when the row is bound.
         */
        private String HideText;
        private String Text;
        /**
         * Text of the label beside the input.
         */
        private String LeftText;
        /**
         * Passed unchanged to EditText.setInputType, so it takes the platform's InputType flag
         * values.
         */
        private int InputType;

        public EditParams(String hideText, String text, String leftText, int inputType) {
            HideText = hideText;
            Text = text;
            LeftText = leftText;
            InputType = inputType;
        }

        public String getHideText() {
            return HideText;
        }

        public void setHideText(String hideText) {
            HideText = hideText;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getLeftText() {
            return LeftText;
        }

        public void setLeftText(String leftText) {
            LeftText = leftText;
        }

        public int getInputType() {
            return InputType;
        }

        public void setInputType(int inputType) {
            InputType = inputType;
        }
    }

}
