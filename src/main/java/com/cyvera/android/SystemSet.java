/*
 * Settings screen where each row opens a picker, an input dialog or a confirmation activity,
 * tagged with its own request code. When a picker returns RESULT_OK, onActivityResult writes the
 * choice to the shared SystemFields statics and usually also to the database through DBCommon, to
 * the preferences, or both. The warehouse, invoice-type and outbound-type lists are read from the
 * database in onCreate, before any row can be clicked. The sync-table dialog keeps its check marks
 * in SystemFields.Check_Syn_Tables and saves them to preferences on confirm. The clear-data row
 * empties the database and ends the process.
 */
package com.cyvera.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainService;
import com.mibemex.logic.NetCheck;
import com.mibemex.update.UpdateManager;
import com.mibemex.update.UpdateManager.AppUpdateListener;
import com.mibemex.util.Base;
import com.mibemex.util.DialogUtils;
import com.mibemex.util.StockFlowsEx;
import com.mibemex.widget.SwitchView;
import com.cyvera.daogoutong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen. Each row opens a picker or input activity, and onActivityResult writes the
 * choice to SystemFields, the database and the mibemex_SFA preferences.
 */
public class SystemSet extends Activity {

    /**
     * Request codes, one per row that starts an activity for a result; onActivityResult switches
     * on them, so each value must stay distinct.
     */
    private static final int CODE_CHANGE_PASS = 1;
    private static final int CODE_SEL_DATE = 2;
    private static final int CODE_SERVER_ADDRESS = 3;
    private static final int CODE_PERSYN_PAGESIZE = 4;
    private static final int CODE_TYPESEL_REQ = 5;
    private static final int CODE_REFMESG_REQ = 6;
    private static final int CODE_BASETYPE_REQ = 7;
    private static final int CODE_STOCKFLOWINVEX_REQ = 8;
    private static final int CODE_CHECKUPDATE_REQ = 9;
    private static final int CODE_ZHANGTAO_NAME = 10;
    private static final int CODE_DEVICE_INFO = 11;

    /**
     * Dialog id given to showDialog and matched in onCreateDialog; any other id makes
     * onCreateDialog return null.
     */
    final int SINGLE_DIALOG = 275;

    private Button BackBtn;
    private TextView tv_title;
    private RelativeLayout lay_Day_Set;
    private EditText syn_Ed_begin;
    private EditText syn_Ed_end;
    private String syn_begin_date, syn_end_date;
    /**
     * editor is created once in onCreate and shared by every handler; each put stays pending until
     * that handler calls commit.
     */
    SharedPreferences preference;
    SharedPreferences.Editor editor;

    private RelativeLayout lay_Tab_Set, lay_PerSynCount,
            lay_Server_Set, lay_Change_pass, lay_version, clearData,
            lay_about, lay_ExSheetType, lay_Refresh_Message,
            lay_BaseType_Setting, lay_FapiaoDefaultType, lay_outZhangtao, lay_outDeviceInfo;
    /**
     * Display names for the sync-table dialog; the position of each name is the index that
     * onCreateDialog maps to a preference key, so their order must match that switch.
     */
    private String[] Syn_Tables;
    private EditText Server_IP;
    private Button Syn_SetBtn;
    private UpdateManager upmanager;
    private TextView sys_Exsheet_type_tv, tv_refMsg, tv_default_base, tv_stockInv;
    /**
     * Outbound types from the database, plus an extra entry named "空" added in loadStockExList.
     */
    private List<StockFlowsEx> myStockFlowsExs;
    private List<StockFlowsEx> searchStockFlowsExs;
    /**
     * Stay null if DBCommon returns null, and the warehouse and invoice rows then show a "please
     * wait" toast instead of opening a picker.
     */
    private List<Base> BaseList;
    private List<StockFlowsEx> StockFlowsExInvList;
    private SwitchView mSwitchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysset_new);
        // All settings on this screen are saved to the private mibemex_SFA preferences through the
        // single editor created below.
        preference = getSharedPreferences("mibemex_SFA",
                MODE_PRIVATE);
        editor = preference.edit();
        // Keeps the soft keyboard hidden when the screen opens, even though it holds EditText
        // fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tv_title = (TextView) findViewById(R.id.textView);
        tv_title.setText("系统设置");
        tv_title.setTextSize(16);
        BackBtn = (Button) findViewById(R.id.title_back_button);
        BackBtn.setText("返回");
        BackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sys_Exsheet_type_tv = (TextView) findViewById(R.id.sys_Exsheet_type_tv);
        tv_default_base = (TextView) findViewById(R.id.tv_option_default_base);
        tv_stockInv = (TextView) findViewById(R.id.tv_option_default_stockInv);

        tv_refMsg = (TextView) findViewById(R.id.tv_option_ref_msg);
        // Row labels show the current values held in SystemFields; onActivityResult rewrites the
        // outbound, warehouse and invoice labels when those change.
        tv_refMsg.setText("定时接收公告[" + SystemFields.REFRESH_MESSAGE_TIPS + "]");
        sys_Exsheet_type_tv.setText("出货单默认类型["
                + SystemFields.STOCKFLOWNAME + "]");
        // SystemFields.DEFAULTBASE and SystemFields.STOCKFLOWSEXINV must already be set when this
        // screen opens, because their names are read here without a null check.
        tv_default_base.setText("默认仓库[" + SystemFields.DEFAULTBASE.getBaseName()
                + "]");
        tv_stockInv.setText("默认发票类型["
                + SystemFields.STOCKFLOWSEXINV.getStockFlowsName() + "]");

        // The start comes from the SystemFields.Syn_Date_Begin field but the end from the
        // Syn_End_Date() method; after a date pick both come from fields.
        syn_begin_date = SystemFields.Syn_Date_Begin;
        syn_end_date = SystemFields.Syn_End_Date();
        // These synchronous database reads run before the listeners are set, so the lists are
        // already loaded by the time a picker can open.
        loadStockExList();
        Load_Base();
        load_InvStockEx();

        lay_Server_Set = (RelativeLayout) findViewById(R.id.layoutSet);
        lay_Server_Set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serIntent = new Intent(SystemSet.this,
                        Dialog_Input_Activity.class);
                // The input dialog starts with the current server address; its result comes back
                // under RES_CONTENT with CODE_SERVER_ADDRESS.
                serIntent.putExtra("INPUT_CONTENT", SystemFields.SERVICE_IP);
                serIntent.putExtra("TITLE", "服务器设置");
                serIntent.putExtra("HINT", "请输入服务器地址");
                startActivityForResult(serIntent, CODE_SERVER_ADDRESS);
            }
        });

        lay_PerSynCount = (RelativeLayout) findViewById(R.id.layout_PerSynCountset);
        lay_PerSynCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent PerSynCountIntent = new Intent(SystemSet.this,
                        Dialog_Input_Activity.class);
                // The page size goes in as text because the input dialog edits strings;
                // onActivityResult parses the reply back to an int.
                PerSynCountIntent.putExtra("INPUT_CONTENT",
                        String.valueOf(SystemFields.Sysn_Page_Size));
                PerSynCountIntent.putExtra("TITLE", "同步数据条数设置");
                PerSynCountIntent.putExtra("HINT", "请输入单次同步数据条数");
                startActivityForResult(PerSynCountIntent, CODE_PERSYN_PAGESIZE);
            }
        });

        lay_Tab_Set = (RelativeLayout) findViewById(R.id.layoutNumber);
        lay_Tab_Set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the managed dialog built in onCreateDialog; the Activity creates it once
                // and then reuses it.
                showDialog(SINGLE_DIALOG);
            }
        });

        lay_Day_Set = (RelativeLayout) findViewById(R.id.layout_dayset);
        lay_Day_Set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent DateSelIntent = new Intent(SystemSet.this,
                        Dialog_Date_SelectActivity.class);
                // Passes the current range so the picker can show it; on return the new range is
                // read from SystemFields, not from the result intent.
                DateSelIntent.putExtra("Start_Time", syn_begin_date);
                DateSelIntent.putExtra("End_Time", syn_end_date);
                startActivityForResult(DateSelIntent, CODE_SEL_DATE);
            }
        });

        lay_version = (RelativeLayout) findViewById(R.id.version);
        lay_version.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new UpdateManager is kept in upmanager because the CODE_CHECKUPDATE_REQ
                // branch calls Show_Soft_DownLoad on this instance once the confirmation returns
                // RESULT_OK.
                upmanager = new UpdateManager(SystemSet.this,
                        new AppUpdateListener() {
                            @Override
                            public void onAppUpdateListener(boolean hasUpdate) {
                                if (hasUpdate) {
                                    Intent diaoIntent = new Intent(
                                            SystemSet.this,
                                            DialogActivity.class);
                                    diaoIntent
                                            .putExtra(
                                                    SystemFields.CONFIR_DIALOG_TITLE,
                                                    getString(R.string.soft_update_title));
                                    diaoIntent
                                            .putExtra(
                                                    SystemFields.CONFIR_DIALOG_CONTENT,
                                                    getString(R.string.soft_update_info));
                                    // Custom labels for DialogActivity's two buttons; only a
                                    // RESULT_OK reply starts the download.
                                    diaoIntent.putExtra("OK_TXT", "不！点错了");
                                    diaoIntent.putExtra("CANCEL_TXT", "是！我确定");

                                    startActivityForResult(diaoIntent,
                                            CODE_CHECKUPDATE_REQ);
                                } else {
                                    Common.toast(SystemSet.this, "已经是最新版本");
                                }
                            }
                        });
            }
        });

        clearData = (RelativeLayout) findViewById(R.id.clearData);
        clearData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        SystemSet.this);
                b.setTitle("清除数据");
                b.setMessage("清除数据后，程序将会重启！")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog stays up until the handler below gets message
                                // 1 after the tables are cleared.
                                final AlertDialog di = DialogUtils
                                        .showLoading(SystemSet.this, "正在清除数据");
                                // The Handler is created with no Looper argument, so it binds to
                                // the thread running this click listener, and both the delayed
                                // clearing and the message run there.
                                final Handler hand = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (msg.what == 1) {
                                            di.cancel();
                                            // Every activity in MainService.allActivity is
                                            // finished before the process is killed, which
                                            // restarts the app from a clean state as the dialog
                                            // warns.
                                            for (Activity mActivity : MainService.allActivity) {
                                                mActivity.finish();
                                            }
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                            SystemSet.this.finish();
                                        }
                                    }
                                };
                                // Waits 3000 ms before clearing, so the loading dialog is visible;
                                // a reader holding the database in that time still sees the old
                                // rows.
                                hand.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Empties every table except Customer and SystemPara in
                                        // that database; see DrapTable.
                                        DrapTable(SystemSet.this, "Mibemex_SFA.db3");
                                        // Sent only after DrapTable returns, so the shutdown never
                                        // starts before the rows are deleted.
                                        hand.sendEmptyMessage(1);
                                    }
                                }, 3000);

                            }
                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        lay_Change_pass = (RelativeLayout) findViewById(R.id.layout_changUserpass);
        lay_Change_pass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更换密码调转Change_User_PassWordActivity
                Intent ChangePassIntent = new Intent(SystemSet.this,
                        Change_User_PassWordActivity.class);
                // CODE_CHANGE_PASS only triggers a success toast; the new password is handled by
                // the called activity.
                startActivityForResult(ChangePassIntent, CODE_CHANGE_PASS);
            }
        });

        lay_ExSheetType = (RelativeLayout) findViewById(R.id.layoutExSheetType);
        lay_ExSheetType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent TypeIntent = new Intent(SystemSet.this,
                        Dialog_SingleSelect_Activity.class);
                // The whole list, including the "空" entry, is sent as a Serializable extra, and
                // the choice returns as a StockFlowsEx under RES_CONTENT.
                TypeIntent.putExtra("STOCKFLOWEX",
                        (Serializable) myStockFlowsExs);
                TypeIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "出货单类型选择");
                startActivityForResult(TypeIntent, CODE_TYPESEL_REQ);
            }
        });

        lay_Refresh_Message = (RelativeLayout) findViewById(R.id.Refresh_mesg_set);
        lay_Refresh_Message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent TypeIntent = new Intent(SystemSet.this,
                        Dialog_Wheel_Select_Activity.class);
                // The wheel picker returns an interval in ms under RES_CONTENT and its display
                // text under RES_NAME.
                startActivityForResult(TypeIntent, CODE_REFMESG_REQ);
            }
        });

        lay_BaseType_Setting = (RelativeLayout) findViewById(R.id.option_base_setting);
        lay_BaseType_Setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null means the warehouse list was not loaded, so a toast is shown instead of an
                // empty picker.
                if (BaseList != null) {

                    Intent TypeIntent = new Intent(SystemSet.this,
                            DialogBaseSelActivity.class);
                    TypeIntent.putExtra("STOCKFLOWEX", (Serializable) BaseList);
                    startActivityForResult(TypeIntent, CODE_BASETYPE_REQ);
                } else {
                    Common.toast(SystemSet.this, "数据准备中...请稍后");
                }

            }
        });

        RelativeLayout mPrintRelayOut = (RelativeLayout) findViewById(R.id.layout_PrintPageSize);
        mPrintRelayOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SystemSet.this,
                        SystemSet_Print.class);
                // Print settings live on their own screen and return nothing, so startActivity is
                // used instead of startActivityForResult.
                startActivity(mIntent);
            }
        });

        lay_FapiaoDefaultType = (RelativeLayout) findViewById(R.id.option_FapiaoDefaultType);
        lay_FapiaoDefaultType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the warehouse row, for the invoice-type list.
                if (StockFlowsExInvList != null) {
                    Intent TypeIntent = new Intent(SystemSet.this,
                            Dialog_SingleSelect_Activity.class);
                    TypeIntent.putExtra("STOCKFLOWEX",
                            (Serializable) StockFlowsExInvList);
                    TypeIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,
                            "发票类型选择");
                    startActivityForResult(TypeIntent,
                            CODE_STOCKFLOWINVEX_REQ);
                } else {
                    Common.toast(SystemSet.this, "数据准备中...请稍后");
                }

            }
        });

        lay_outZhangtao = (RelativeLayout) findViewById(R.id.layoutZhangtao);
        lay_outZhangtao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serIntent = new Intent(SystemSet.this,
                        Dialog_Input_Activity.class);
                // The current ledger directory is prefilled; the reply is saved under
                // CODE_ZHANGTAO_NAME and the service URL is rebuilt from it.
                serIntent.putExtra("INPUT_CONTENT", SystemFields.DEFAULTZHANGTAO);
                serIntent.putExtra("TITLE", "帐套目录");
                serIntent.putExtra("HINT", "请输入帐套目录");
                startActivityForResult(serIntent, CODE_ZHANGTAO_NAME);
            }
        });

        lay_outDeviceInfo = (RelativeLayout) findViewById(R.id.Device_InfoMation);
        lay_outDeviceInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                Intent mCancelIntent = new Intent(SystemSet.this,
                        DialogActivity.class);
                mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE, "设备信息");
                mCancelIntent.putExtra("OK_TXT", "不！点错了");
                mCancelIntent.putExtra("CANCEL_TXT", "是！我确定");
                // The message lists the device model, the ID from NetCheck.getmDeviceID and the
                // installed version name, which is empty if the package lookup fails.
                mCancelIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,
                        "设备名称：" + Build.MODEL + "\n设备编码：" + NetCheck.getmDeviceID(SystemSet.this) + "\n当前设置版本名：" + getVersionName(SystemSet.this));
                startActivityForResult(mCancelIntent, CODE_DEVICE_INFO);
            }
        });

        lay_version = (RelativeLayout) findViewById(R.id.version);
        lay_about = (RelativeLayout) findViewById(R.id.about);

        // Thirteen names, indices 0 to 12, matching the cases in the confirm handler of
        // onCreateDialog; a name added here also needs a case there or its choice is never saved.
        Syn_Tables = new String[]{"客户信息表", "系统商品表", "出货单表", "客户商品表",
                "促销费用表", "拜访计划表", "仓库表", "商品类型表", "供货商表", "出货单类型", "发票类型",
                "费用类目", "促销类型"};

    }


    /**
     * Deletes all rows from each table in dbName, found through sqlite_master, except Customer and
     * SystemPara. The tables stay in place, so the schema survives and only data is lost;
     * openOrCreateDatabase creates an empty file if dbName does not exist.
     */
    public void DrapTable(Context context, String dbName) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, 0, null);
        // Lists user tables by name; the SQLite-managed tables listed in sqlite_master with type
        // 'table' are returned and emptied too.
        Cursor cursor = db.rawQuery(
                "select name from sqlite_master where type='table' order by name",
                null);
        while (cursor.moveToNext()) {// 遍历出表名
            String name = cursor.getString(0);
            // Customer and SystemPara keep their rows through a clear; any other table name is
            // emptied.
            if (name.equals("Customer") || name.equals("SystemPara"))
                continue;
            // A null where clause deletes every row in the table.
            db.delete(name, null, null);
        }
    }

    /**
     * Returns the versionName of this app's package, or an empty string when the package lookup
     * throws NameNotFoundException.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 加载仓库
     */
    private void Load_Base() {
        // Synchronous database read on the calling thread; the result can be null, which the
        // warehouse row checks for.
        BaseList = DBCommon
                .Get_Base_List(SystemSet.this);
    }

    /**
     * 加载发票类型
     */
    private void load_InvStockEx() {
        // Same synchronous read for invoice types; the invoice row guards against a null result.
        StockFlowsExInvList = DBCommon
                .Get_StockFlowsInvEx_List(SystemSet.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed replies are ignored, so a setting changes only when the called
        // activity returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CHANGE_PASS:
                    Common.toast(SystemSet.this, "密码修改成功");
                    break;

                case CODE_SEL_DATE:// 返回时间段数据处理
                    // 获取返回的时间
                    syn_begin_date = SystemFields.Syn_Date_Begin;
                    syn_end_date = SystemFields.Syn_Date_End;
                    // Last_Syn_Time is set to what Get_ForMat_Time returns for pattern yyyy-MM-dd,
                    // so the next sync starts from that value.
                    editor.putString("Last_Syn_Time", SystemFields.Get_ForMat_Time("yyyy-MM-dd"));// 设置 同步更新起始时间
                    editor.commit();
                    break;

                case CODE_SERVER_ADDRESS:// 手动输入服务器ip 并保存 数据库跟Preference
                    // The address is stored as entered with no format check, in four places:
                    // preferences, SystemFields.SERVICE_IP, the service URL and the database.
                    String Ser_IP = data.getExtras().getString("RES_CONTENT");
                    editor.putString("ServerIP", Ser_IP);
                    SystemFields.SERVICE_IP = Ser_IP;
                    // Rebuilds the service URL from the new address so later requests use it
                    // without a restart.
                    SystemFields.setSERVICE_URL(Ser_IP);
                    DBCommon.Update_DefServerIP(SystemSet.this, Ser_IP);
                    // The preference write is committed last, after the database update.
                    editor.commit();
                    break;

                case CODE_PERSYN_PAGESIZE:// 每页同步数据条数
                    // Text that is not a number leaves the page size as it was.
                    int SYN_PAGESIZE;
                    try {
                        // Integer.parseInt also throws NumberFormatException on an empty or null
                        // string, so those take the toast path; any integer, zero or negative
                        // included, is stored as is, e.g. "50" sets both the SYN_PAGESIZE
                        // preference and Sysn_Page_Size to 50.
                        SYN_PAGESIZE = Integer.parseInt(data.getExtras()
                                .getString("RES_CONTENT"));
                    } catch (NumberFormatException e) {
                        Common.toast(SystemSet.this, "请输入单次同步数据条数");
                        break;
                    }
                    editor.putInt("SYN_PAGESIZE", SYN_PAGESIZE);
                    SystemFields.Sysn_Page_Size = SYN_PAGESIZE;
                    editor.commit();
                    break;
                case CODE_TYPESEL_REQ:// 出货类型处理
                    // The picked StockFlowsEx replaces the name, code and ID in SystemFields, so
                    // the three always describe the same type.
                    StockFlowsEx mStockFlowsEx = (StockFlowsEx) data.getExtras()
                            .get("RES_CONTENT");


                    SystemFields.STOCKFLOWNAME = mStockFlowsEx
                            .getStockFlowsName();
                    SystemFields.STOCKFLOWCODE = mStockFlowsEx
                            .getStockFlowsCode();
                    SystemFields.STOCKFLOWID = mStockFlowsEx.getStockFlowsID();

                    // The database keeps the default outbound type; the preferences are not
                    // changed in this branch.
                    DBCommon.Update_DefStockFlow(SystemSet.this, mStockFlowsEx);

                    sys_Exsheet_type_tv.setText("出货单类型["
                            + mStockFlowsEx.getStockFlowsName() + "]");

                    break;

                case CODE_REFMESG_REQ:
                    // If RES_CONTENT is missing, the interval defaults to 1000*60*60 = 3,600,000
                    // ms, one hour.
                    long tmpTimeShe = data.getLongExtra("RES_CONTENT", 1000 * 60
                            * 60);
                    SystemFields.REFRESH_MESSAGE_THREAD_SLEEP = tmpTimeShe;
                    SystemFields.REFRESH_MESSAGE_TIPS = data.getStringExtra("RES_NAME");
                    // The interval is saved to the database as the decimal string of the long,
                    // e.g. "3600000".
                    DBCommon.Update_DefRefMessage(SystemSet.this,
                            data.getStringExtra("RES_NAME"),
                            String.valueOf(tmpTimeShe));
                    break;

                case CODE_BASETYPE_REQ:
                    // The warehouse object replaces SystemFields.DEFAULTBASE directly and is saved
                    // through Update_DefBase; the label is refreshed from its name.
                    Base tmpBase = (Base) data.getExtras().get("RES_CONTENT");
                    SystemFields.DEFAULTBASE = tmpBase;
                    DBCommon.Update_DefBase(SystemSet.this, tmpBase);
                    tv_default_base.setText("默认仓库[" + tmpBase.getBaseName()
                            + "]");
                    break;
                case CODE_STOCKFLOWINVEX_REQ:
                    // Same flow as the warehouse case, for the default invoice type in
                    // SystemFields.STOCKFLOWSEXINV.
                    StockFlowsEx tmpStockFlowsEx = (StockFlowsEx) data
                            .getExtras().get("RES_CONTENT");
                    SystemFields.STOCKFLOWSEXINV = tmpStockFlowsEx;
                    DBCommon.Update_DefStockFlowInv(SystemSet.this,
                            tmpStockFlowsEx);
                    tv_stockInv.setText("默认发票类型["
                            + tmpStockFlowsEx.getStockFlowsName() + "]");
                    break;
                case CODE_CHECKUPDATE_REQ:
                    // upmanager was set when the version row was clicked, and this code is only
                    // requested from that row's update callback.
                    upmanager.Show_Soft_DownLoad();
                    break;
                case CODE_ZHANGTAO_NAME:
                    // The directory is written to preferences, SystemFields.DEFAULTZHANGTAO and
                    // the Def_ZhanTaoName column, and then the service URL is rebuilt.
                    String ZhanTaoName = data.getExtras().getString("RES_CONTENT");
                    editor.putString("ZhanTaoName", ZhanTaoName);
                    SystemFields.DEFAULTZHANGTAO = ZhanTaoName;
                    ContentValues mvValues = new ContentValues();
                    mvValues.put("Def_ZhanTaoName", ZhanTaoName);
                    DBCommon.Update_DefValues(SystemSet.this, mvValues);
                    // This overload takes the Context instead of an address and rebuilds the URL
                    // after DEFAULTZHANGTAO has changed.
                    SystemFields.setSERVICE_URL(SystemSet.this);
                    editor.commit();
                // The device info dialog only shows text, so its result needs no handling.
                case CODE_DEVICE_INFO:
                default:
                    break;
            }
        }
    }

    /**
     * 获取所有出货单类型
     */
    private void loadStockExList() {
        // Synchronous database read; the placeholder below is added to the returned list itself,
        // so the list must allow adding.
        myStockFlowsExs = DBCommon.Get_StockFlowsEx_List(this);
        // Placeholder named "空" with only its name set, appended last so the picker offers it as
        // an option after the real types.
        StockFlowsEx mStockFlowsEx = new StockFlowsEx();
        mStockFlowsEx.setStockFlowsName("空");
        myStockFlowsExs.add(mStockFlowsEx);
        // Separate copy of the full list, placeholder included.
        searchStockFlowsExs = new ArrayList<StockFlowsEx>();
        searchStockFlowsExs.addAll(myStockFlowsExs);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case SINGLE_DIALOG: // 同步数据表多选对话框
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("选择要同步的数据表");
                // checkStatus is the same array object as SystemFields.Check_Syn_Tables, so the
                // dialog shows and edits the shared flags directly rather than a copy.
                final boolean[] checkStatus = SystemFields.Check_Syn_Tables;
                b.setMultiChoiceItems(Syn_Tables, checkStatus,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                // The branch writes SystemFields.Check_Syn_Tables[which] from
                                // checkStatus[which], the same array slot; isChecked is not read.
                                if (checkStatus[which]) {
                                    SystemFields.Check_Syn_Tables[which] = true;
                                } else {
                                    SystemFields.Check_Syn_Tables[which] = false;
                                }
                            }
                        });
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes over every flag and writes each one whose index has a case below,
                        // with pending puts committed once after the loop; cancelling the dialog
                        // skips this save but leaves any toggles in the shared array.
                        for (int i = 0; i < SystemFields.Check_Syn_Tables.length; i++) {
                            switch (i) {
                                case 0:
                                    editor.putBoolean("Syn_Cusinfo",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 1:
                                    editor.putBoolean("Syn_BaseGds",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 2:
                                    // Index 2, the outbound sheet table, controls two keys at
                                    // once: Syn_ExSheet and Syn_ExItems always get the same value.
                                    editor.putBoolean("Syn_ExSheet",
                                            SystemFields.Check_Syn_Tables[i]);
                                    editor.putBoolean("Syn_ExItems",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 3:
                                    editor.putBoolean("Syn_CusGds",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 4:
                                    editor.putBoolean("Syn_BaseExpense",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 5:
                                    editor.putBoolean("Syn_CusVisit",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 6:
                                    editor.putBoolean("Syn_Base",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 7:
                                    editor.putBoolean("Syn_GdsClass",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 8:
                                    editor.putBoolean("Syn_Supplier",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 9:
                                    editor.putBoolean("Syn_StockExType",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 10:
                                    editor.putBoolean("Syn_StockInvEx",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 11:
                                    editor.putBoolean("Syn_ExpenseClass",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;
                                case 12:
                                    // Index 12 is stored under the key PromoteClass, which has no
                                    // Syn_ prefix, so code reading it must use that exact key.
                                    editor.putBoolean("PromoteClass",
                                            SystemFields.Check_Syn_Tables[i]);
                                    break;

                                default:
                                    break;
                            }
                        }
                        // One commit saves all thirteen flags together.
                        editor.commit();
                    }
                });
                dialog = b.create();
                break;

            default:
                break;
        }
        // Returns null for any id other than SINGLE_DIALOG.
        return dialog;
    }

}
