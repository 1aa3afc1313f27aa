/*
 * Shows a screen with a toolbar and a vertically scrolling list of 100 generated text rows.
 * getLayoutID names the layout. initView makes the toolbar the action bar with a back arrow that
 * finishes the activity. It then fills the list through a WNAdapter wrapped in an
 * LRecyclerViewAdapter.
 */
package com.fenriro;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.Activity.BaseActivity;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.cyvera.daogoutong.R;
import com.utils.xviewholder.rviewholder.ViewHolder;
import com.utils.xviewholder.rviewholder.WNAdapter;

import java.util.ArrayList;
import java.util.List;

public class JustOneActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(com.framelibrary.R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_just_one;
    }

    @Override
    protected void initView() {

        toolbar.setNavigationIcon(com.framelibrary.R.drawable.icon);
        toolbar.setTitle("aaaaa");// 标题的文字需在setSupportActionBar之前，不然会无效
        // From here on getSupportActionBar returns this toolbar's action bar, which the back-arrow
        // call below relies on.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after setSupportActionBar; before that call getSupportActionBar has no toolbar
        // to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a one-pixel gray divider with one pixel of padding between rows.
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .setColorResource(android.R.color.darker_gray)
                .setHeight(1)
                .setPadding(1)
                .build());
        // Fills the rows with "0__>" through "99__>", one per index.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(i + "__>");
        }

        // The LRecyclerViewAdapter wraps the WNAdapter, which inflates list_item_one for each row.
        recyclerView.setAdapter(new LRecyclerViewAdapter(new WNAdapter<String>(this, R.layout.list_item_one, list) {

            @Override
            public void setData(ViewHolder holder, String o, int position) {
                // Writes the row's string into tvItem1; position 5 shows "5__>".
                holder.setText(R.id.tvItem1, o);
            }

            @Override
            public int getItemViewType(int position) {
                // Passes the parent's view type through unchanged.
                return super.getItemViewType(position);
            }
        }));


    }


}
