/*
 * Builds and shows a tip dialog with a title, content text and an optional row of footer tab
 * buttons. Callers chain the setters, then call build. Build shows the dialog through the stored
 * builder and, when tabs were given, adds one button per tab to the footer layout; without tabs,
 * it hides the footer line and spacer instead. Every button reports its position and the dialog to
 * a single listener, which is read at click time.
 */
package com.dialog.dialogtools;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dialog.AlertDialog;
import com.framelibrary.R;
import com.mibemex.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogTip {

    protected Context mContext;
    protected AlertDialog.Builder builder;
    private AlertDialog mAlertDialog;
    private List<BottomTab> listBottomTab;
    /**
     * Passed to the builder in build; nothing in this class changes it from true.
     */
    private boolean mCancelable=true;
    public AlertDialogTip(Context context) {
        this.mContext = context;
        // Width is four fifths of the window width, for example 720 * 4 / 5 = 576 for a 720-pixel
        // window.
        builder = new AlertDialog.Builder(context)
                .setWidthAndHeight((DensityUtil.getWindowWidth(context)) * 4/5, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(R.layout.base_tip_dilaog)
                .addDefaultAnimation();
    }

    public AlertDialog.Builder toBuilder(){
        return this.builder;
    }

    public AlertDialogTip setTitle(String title){
        builder.setText(R.id.d_title,  title);
        return this;
    }

    /**
     * Only the first call takes effect, because once the list exists later calls leave it
     * unchanged. Each string becomes a tab colored ti_blue, in argument order, so
     * setListBottomTab(a, b) puts a at position 0 and b at position 1. A call with no arguments
     * stores an empty list, which build treats like no tabs.
     */
    public AlertDialogTip setListBottomTab( String ...tabStr){
        if(listBottomTab==null) {
            List<BottomTab> tabList = new ArrayList<>();
            BottomTab tab;
            for (String str : tabStr) {
                tab = new BottomTab(str, mContext.getResources().getColor(R.color.ti_blue));
                tabList.add(tab);
            }
            listBottomTab = tabList;
        }
        return this;
    }

    public AlertDialogTip  setContent(String content){
        builder.setText(R.id.d_content,content);
        return this;
    }

    public AlertDialogTip build(){
        if(builder!=null) {
            builder.setCancelable(mCancelable);
            mAlertDialog=builder.show();
            if (listBottomTab!=null && listBottomTab.size()!=0){
                LinearLayout linearLayout = (LinearLayout) mAlertDialog.getView(R.id.tabBottomLayout);
                LinearLayout.LayoutParams lp1 = null;
                lp1= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER;
                int index = 0;

                // Placement matches the list dialog: the first tab gets the left shape plus a
                // divider, middle tabs the center shape plus a divider, and the last the right
                // shape. A single tab uses the bottom shape and returns early with position 0.
                for (int i = 0; i < listBottomTab.size(); i++) {
                    Button button = new Button(mContext);
                    button.setLayoutParams(lp1);
                    View viewLine=new View(mContext);
                    viewLine.setBackgroundResource(R.drawable.divider);
                    viewLine.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                    if(listBottomTab.size()==1){
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_bottom);
                        linearLayout.addView(button );
                        setItemClickListener(button,index);
                        return this;
                    }else if (i == 0){
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_left);
                        linearLayout.addView(button );
                        linearLayout.addView(viewLine );
                    }else if(i == listBottomTab.size()-1){
                        button.setTextSize(16);
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setBackgroundResource(R.drawable.btn_def_right);
                        linearLayout.addView(button );
                    }else{
                        button.setTextColor(listBottomTab.get(i).getTextColor());
                        button.setText(listBottomTab.get(i).getText());
                        button.setTextSize(16);
                        button.setBackgroundResource(R.drawable.btn_def_center);
                        linearLayout.addView(button );
                        linearLayout.addView(viewLine );
                    }
                    setItemClickListener(button,index++);
                }
            }else{
                // With no tabs, both footer views become invisible, which keeps their space in the
                // layout, unlike GONE.
                mAlertDialog.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
                mAlertDialog.getView(R.id.tab_NullView).setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    /**
     * ------------------------------点击事件 ------------------------
     */

    private TabBottomItemListener mTabBottomItemClick;

    /**
     * --------------------bottomTab 数据---------------------------------
     */
    public static class BottomTab{
        private String Text;
        private int textColor;
        public BottomTab(String text, int textColor) {
            this.Text = text;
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
     * The listener is read on each click, so setOnItemClick may come before or after build; clicks
     * are ignored while it is null.
     */
    private void setItemClickListener(final Button tabView,final int position){
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mTabBottomItemClick!=null){
                            mTabBottomItemClick.OnTabItemClick(v,position,mAlertDialog);
                        }
                    }
                });
    }

    public AlertDialogTip setOnItemClick(TabBottomItemListener onTabItemClick) {
       this.mTabBottomItemClick = onTabItemClick;
       return this;
    }

    /**
     * Receives the tapped button, its zero-based position and the shown dialog, for example so the
     * caller can dismiss it.
     */
    public interface TabBottomItemListener {
        void OnTabItemClick(View view, int position, AlertDialog dialog);
    }

}
