/*
 * Visit checkout screen. Each time it resumes, a worker thread loads this visit's photo count, the
 * order count and the customer's total amount for today, and posts to Post_handler, which fills
 * the three text views on the main thread. The exit button needs at least one photo and then opens
 * DialogActivity for confirmation. A RESULT_OK reply runs Exit_Visit, which closes the visit
 * record, saves it and finishes the screen.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.util.CustomerCallView;
import com.cyvera.daogoutong.R;

public class VisitExitShopActivity extends Activity
{
    /**
     * Request code for the confirmation dialog; onActivityResult matches it.
     */
    private static final int EXIT_REQUEST_CODE = 1;
    private EditText et_remind_view;
    /**
     * The counts are kept as strings and start at "0", so until the first load finishes the exit
     * button behaves as if no photos exist.
     */
    private String ImageCount = "0";
    private String OrderCount = "0";
    private String MoneyCount = "0";
    private TextView tv_ImageCount;
    private TextView tv_MoneyCount;
    private TextView tv_OrderCount;
    private Button exit_Btn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_exitshop);
        exit_Btn = (Button) findViewById(R.id.visit_OK_exit);
        tv_MoneyCount = ((TextView) findViewById(R.id.tv_orderinfo_moneycount));
        tv_ImageCount = ((TextView) findViewById(R.id.tv_visitinfo_imagecount));
        tv_OrderCount = ((TextView) findViewById(R.id.tv_orderinfo_ordercount));
        et_remind_view = (EditText) findViewById(R.id.viewback_et_view);
        exit_Btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // For example, with ImageCount "0" only the toast appears; with "2" the dialog
                // opens, showing the order count, the photo count and the amount.
                if (!ImageCount.equals("0"))
                {
                    Intent ExitDiaInt = new Intent(VisitExitShopActivity.this, DialogActivity.class);
                    ExitDiaInt.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "离店确认");
                    ExitDiaInt.putExtra(SystemFields.CONFIR_DIALOG_CONTENT, "本次拜访共\n " + OrderCount + " 张订单\n " + ImageCount + " 张陈列图片\n 合计金额 " + MoneyCount + "\n你确认拜访完毕并且离开吗?");
                    // Button labels are passed to DialogActivity; only a RESULT_OK reply leads to
                    // Exit_Visit.
                    ExitDiaInt.putExtra("OK_TXT", "不！点错了");
                    ExitDiaInt.putExtra("CANCEL_TXT", "是！我确定");
                    startActivityForResult(ExitDiaInt, EXIT_REQUEST_CODE);
                } else
                {
                    Common.toast(VisitExitShopActivity.this, "至少拍一张照片才能离店");
                }

            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The counts are reloaded on every resume, so coming back from another screen shows
        // current numbers.
        new Thread(new myRunable()).start();
    }

    class myRunable implements Runnable
    {

        @Override
        public void run()
        {
            InitVisitInfo();
        }

    }

    /**
     * Runs on a worker thread and writes the three count fields before posting message 0 for
     * display.
     */
    private void InitVisitInfo()
    {
        ImageCount = String.valueOf(DBCommon.Get_DisPlayImagCount(this, SystemFields.CUSCALLVIEW.get_VisitID()));
        OrderCount = String.valueOf(DBCommon.Get_DisPlayOrderCount(this));
        MoneyCount = DBCommon.Get_TodayDisplaySumPtAmoByCustomer(this, SystemFields.CUSTOMER.get_CustomerID());
        Post_handler.sendEmptyMessage(0);
    }

    final Handler Post_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    tv_ImageCount.setText(ImageCount);
                    tv_MoneyCount.setText(MoneyCount);
                    tv_OrderCount.setText(OrderCount);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Marks the user as out of the shop and fills the current visit record with the recorded begin
     * time, the current time as end, the current coordinates, status "2" and the remark text. It
     * then saves the record and updates the local row by its ID before finishing.
     */
    private void Exit_Visit()
    {
        SystemFields.IS_ENTER_SHOP = false;
        CustomerCallView Cusvisit = SystemFields.CUSCALLVIEW;
        Cusvisit.set_RelVisitBeginTime(SystemFields.Cur_Visit_ReBEGINTIME);
        String str_endtime = SystemFields.Get_ForMat_Time("yyyy-MM-dd HH:mm:ss");
        Cusvisit.set_RelVisitEndTime(str_endtime);
        // A visit whose ID is "-1" is also given today's date.
        if (Cusvisit.get_ID().equals("-1"))
        {
            Cusvisit.set_VisitDate(SystemFields.Get_Need_day(SystemFields.DATETYPE.TODAY));
        }
        Cusvisit.set_Visit_GPS_Latitude(SystemFields.CUR_SFA_LATITUDE);
        Cusvisit.set_Visit_GPS_Longitude(SystemFields.CUR_SFA_LONTITUDE);
        Cusvisit.set_Status("2");
        Cusvisit.set_Reminder(et_remind_view.getText().toString());
        DBCommon.Save_VisitContent(VisitExitShopActivity.this, Cusvisit.toContentValues());
        DBCommon.Updata_VisitLocal(VisitExitShopActivity.this, Cusvisit.toContentValues(), Cusvisit.get_ID());
        finish();
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case EXIT_REQUEST_CODE:
                    Exit_Visit();
                    break;
            }
        }
    }

    /**
     * Back is swallowed, so the visit can only be left through the confirmed exit.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }
}
