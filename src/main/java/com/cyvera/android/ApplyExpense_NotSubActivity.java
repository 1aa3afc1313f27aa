/*
 * Lists the current employee's locally stored expense applications and lets the user upload or
 * delete the checked ones, add a new one, or switch to the submitted list. Loading runs on a
 * worker thread through init, loadRunnerable and InitAdapter, and the finished adapter is handed
 * to Post_handler, which shows the list or the empty view on the main thread. Delete and upload
 * both need at least one checked item and a confirmation screen. Delete then runs on a worker
 * thread and reloads, while upload is left to the adapter, and its outcome arrives through
 * refresh. The activity keeps itself in MainService.allActivity from creation until destruction.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.ApplyExpense_NotAdapter;
import com.mibemex.adapter.BulildList;
import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.util.ApplyExpense;
import com.mibemex.util.IMibemexActivity;
import com.cyvera.daogoutong.R;

import java.util.List;

import org.json.JSONArray;

public class ApplyExpense_NotSubActivity extends Activity implements IMibemexActivity{
    /**
     * Request codes that onActivityResult matches against the confirmation and add-new screens.
     */
    private static final int REQUEST_DELETE_CODE = 1;
    private static final int REQUEST_SUBMIT_CODE = 2;
    private static final int REQUEST_ADDNEW_CODE = 3;
    private TextView TisTv;
    private Button backBtn;
    private Button addNewBnt;
    private Button DeleteBtn;
    private Button SubmitBtn;
    private TextView titleText;
    /**
     * mList and mAdapter are replaced on every reload; mAdapter stays null until the first load
     * has reached Post_handler.
     */
    private List<ApplyExpense> mList;
    private ApplyExpense_NotAdapter mAdapter;
    private TextView alreadyTv;
    private ListView listApplyExpense;
    private View empty_view;
    private View LoadProcessBar;
    private CheckBox Ckb_all;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_expense_not_sub);
        backBtn = (Button)findViewById(R.id.title_back_button);
        alreadyTv = (TextView)findViewById(R.id.Expense_tv_Sub);
        SubmitBtn = (Button)findViewById(R.id.applyExpense_btn_Sub);
        DeleteBtn = (Button)findViewById(R.id.applyExpense_btn_del);
        LoadProcessBar = findViewById(R.id.mload_progress);
        empty_view = findViewById(R.id.mload_empty);
        addNewBnt = (Button)findViewById(R.id.title_right_new_button);
        listApplyExpense =
                (ListView)findViewById(R.id.ApplyExpense_Un_Order);
        titleText = (TextView)findViewById(R.id.textView);
        TisTv = (TextView) empty_view.findViewById(R.id.empty_text_Tips);
        // Text of the empty view, shown when nothing is stored locally for this employee.
        TisTv.setText("没有未上传的费用");
        titleText.setText("费用申请");
        backBtn.setText("返回");
        backBtn.setOnClickListener(new onClickListener());
        alreadyTv.setOnClickListener(new onClickListener());
        SubmitBtn.setOnClickListener(new onClickListener());
        DeleteBtn.setOnClickListener(new onClickListener());
        addNewBnt.setOnClickListener(new onClickListener());
        // Starts the first background load; Post_handler hides the progress view when the result
        // arrives.
        init();
        // Registered in the shared activity list here and removed again in onDestroy.
        MainService.allActivity.add(this);
    }
    /**
     * 点击事件监听类
     */
    class onClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch(v.getId())
            {
                case R.id.title_back_button:
                    ApplyExpense_NotSubActivity.this.finish();
                    break;
                case R.id.Expense_tv_Sub:
                    // Opens the submitted list with a fade and finishes this screen, so going back
                    // does not return here.
                    Intent SubIntent = new Intent(ApplyExpense_NotSubActivity.this,ApplyExpense_SubmitActivity.class);
                    ApplyExpense_NotSubActivity.this.startActivity(SubIntent);
                    overridePendingTransition(R.anim.alphain, R.anim.alphaout);
                    ApplyExpense_NotSubActivity.this.finish();
                    break ;
                case R.id.applyExpense_btn_Sub:
                    // The checked count is read at click time and built into the confirmation
                    // text; for example, two checked items give 确认上传2 张费用申请单.
                    if(mAdapter.GetCheckedList().size()>0)
                    {
                        Intent SubMitIntent = new Intent(ApplyExpense_NotSubActivity.this,
                                DialogActivity.class);
                        SubMitIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "上传提示");
                        SubMitIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
                                "确认上传" + mAdapter.GetCheckedList().size() + " 张费用申请单");
                        SubMitIntent.putExtra("OK_TXT", "不！点错了");
                        SubMitIntent.putExtra("CANCEL_TXT", "是！我确定");
                        startActivityForResult(SubMitIntent, REQUEST_SUBMIT_CODE);
                    } else {
                        Common.toast(ApplyExpense_NotSubActivity.this, "请选择要上传的费用申请");
                    }
                    break ;
                case R.id.applyExpense_btn_del:
                    if(mAdapter.GetCheckedList().size()>0)
                    {
                        Intent DelIntent = new Intent(ApplyExpense_NotSubActivity.this,
                                DialogActivity.class);
                        DelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "删除提示");
                        DelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "确认删除"
                                + mAdapter.GetCheckedList().size() + " 张费用申请单");
                        DelIntent.putExtra("OK_TXT", "不！点错了");
                        DelIntent.putExtra("CANCEL_TXT", "是！我确定");
                        startActivityForResult(DelIntent, REQUEST_DELETE_CODE);
                    } else {
                        Common.toast(ApplyExpense_NotSubActivity.this, "请选择要删除的费用申请");
                    }
                    break ;
                case R.id.title_right_new_button:
                {
                    // The add-new result needs no handling; case REQUEST_ADDNEW_CODE in
                    // onActivityResult does nothing.
                    Intent AddNewIntent = new Intent(ApplyExpense_NotSubActivity.this,
                            ApplyExpense_New.class);
                    startActivityForResult(AddNewIntent, REQUEST_ADDNEW_CODE);
                }
                break ;
                default:
                    break ;
            }

        }

    }
    /**
     * 初始化适配器
     * */

    private void InitAdapter()
    {
        Query mQuery = new Query(this) ;
        // Only rows whose ApplyUserID equals the logged-in employee's id are read, newest
        // ApplyTime first.
        JSONArray itemsArry = mQuery.Get_Local_JsonArry(
                "select * from ExpenseApply where ApplyUserID=?  order by ApplyTime desc",
                new String[]{SystemFields.EMPLOYEE.get_EmployeeID()});
        mList = BulildList.getApplyExpense(itemsArry);
        // The adapter is built on the worker thread and passed as the message object, because
        // views may only be changed on the main thread.
        ApplyExpense_NotAdapter adapter = new ApplyExpense_NotAdapter(mList, ApplyExpense_NotSubActivity.this);
        if (mList != null && mList.size() > 0) {
            Post_handler.sendMessage(Post_handler.obtainMessage(0, adapter));
        } else {
            Post_handler.sendMessage(Post_handler.obtainMessage(1, adapter));
        }

    }
    final Handler Post_handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message hides the progress view, including the reload request in case 2.
            LoadProcessBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    mAdapter = (ApplyExpense_NotAdapter) msg.obj;
                    empty_view.setVisibility(View.GONE);
                    listApplyExpense.setVisibility(View.VISIBLE);
                    listApplyExpense.setAdapter(mAdapter);
                    break;
                case 1:
                    // mAdapter is set even when the list is empty, so later calls to
                    // GetCheckedList use this adapter.
                    mAdapter = (ApplyExpense_NotAdapter) msg.obj;
                    empty_view.setVisibility(View.VISIBLE);
                    listApplyExpense.setVisibility(View.GONE);
                    break;
                case 2:
                    // Case 2 follows a background delete: it starts a reload and closes the
                    // progress dialog.
                    init();
                    if (myUpAlerDialog != null) {
                        myUpAlerDialog.cancel();
                    }
                    break ;
                default:
                    break;

            }
        }
    };
    /**
     * Wraps InitAdapter so that init can run the query and adapter build on a new thread.
     */
    class loadRunnerable implements Runnable {

        @Override
        public void run() {
            InitAdapter();

        }

    };
    private AlertDialog myUpAlerDialog = null;
    /**
     * 显示处理中提示框
     * */
    private void ShowSubTips(String tipsStr) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyExpense_NotSubActivity.this);

        LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
                R.layout.loadmore, null);
        TextView Tv_Loding = (TextView) serverForm.findViewById(R.id.load_tips);
        Tv_Loding.setText(tipsStr);
        // The dialog is not cancelable; it is closed only by Post_handler case 2 or by refresh.
        builder.setView(serverForm).setCancelable(false);
        myUpAlerDialog = builder.create();
        myUpAlerDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DELETE_CODE:
                    // The count in the progress text is read before the checked items are deleted
                    // or uploaded.
                    ShowSubTips(mAdapter.GetCheckedList().size()+" 张费用申请单删除中！请稍后...");
                    DelSelItem();
                    break;
                case REQUEST_ADDNEW_CODE:
                    break;
                case REQUEST_SUBMIT_CODE:
                    ShowSubTips(mAdapter.GetCheckedList().size()+" 张费用申请单上传中！请稍后...");
                    // Upload is handed to the adapter; this screen learns the outcome only when
                    // refresh is called.
                    mAdapter.UpApplyExpense();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 删除选择的项
     * */
    private void DelSelItem(){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Deletion runs off the main thread, and message 2 then reloads the list and
                // closes the dialog on the main thread.
                mAdapter.delSelectItem();
                Post_handler.sendEmptyMessage(2);
            }
        }).start();
    }
    @Override
    protected void onDestroy() {
        MainService.allActivity.remove(this);
        super.onDestroy();
    }
    @Override
    public void init() {
        // Each call starts a fresh thread that runs the whole query and adapter build.
        new Thread(new loadRunnerable()).start();

    }
    @Override
    public void refresh(Object... param) {
        // Always reloads; param[0] must be an Integer, and only the value 1 closes the progress
        // dialog and reports the counts.
        init();
        if((Integer)param[0]==1)
        {
            if (myUpAlerDialog != null) {
                myUpAlerDialog.cancel();
            }
            // param[1] and param[2] are the success and failure counts; for example, refresh(1, 3,
            // 1) shows 3张费用申请单成功1张费用申请单失败.
            Common.toast(ApplyExpense_NotSubActivity.this, param[1]+"张费用申请单成功" + param[2]
                    +"张费用申请单失败");
        }
    }        
}
