/*
 * Queues background jobs from the UI and reports their results back to the screens that asked for
 * them. Callers append a Task with newTask. A worker thread started in onCreate wakes about once a
 * second and takes the head of allTask under the list's lock. doTask then turns that task into a
 * Message whose what is the task ID and whose obj is either the task's parameter map or a local
 * database result. The message goes to hand on the main thread, which finds the target activity in
 * allActivity by class-name prefix and calls its refresh overload, so that screen must already be
 * registered when the message arrives.
 */
package com.mibemex.logic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mibemex.adapter.BulildList;
import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.db.Parameters;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.service.UploadEmpLocation;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.InvSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainService extends Service implements Runnable {

    /**
     * FIFO shared by callers and the worker thread: newTask appends at the end, and the worker
     * reads and removes index 0. Each access in this class happens while holding the list's own
     * monitor, so any new access must take the same lock.
     */
    public static ArrayList<Task> allTask = new ArrayList<Task>();// 待处理的任务队列

    // 用于存储当前Activity ID
    public static int lastActivityId = 0;

    /**
     * Loop flag for the worker thread. It is volatile so the write from onDestroy on the main
     * thread is seen by the worker, which checks it once per pass.
     */
    public volatile boolean isrun = true;
    /**
     * Pass counter read and incremented only by the worker thread; it decides which passes trigger
     * the location fetch.
     */
    private int locationPass = 0;

    /**
     * Registry searched by getActivityByName; a result can reach a screen only while that screen
     * is in this list.
     */
    public static ArrayList<Activity> allActivity = new ArrayList<Activity>();// 用于存储当前所有Activity


    // 通过Activity名字获取Activity实例
    public static Activity getActivityByName(String AcName) {
        // Matches by prefix of the simple class name, so "Order_SelGoodsActivity" does not
        // match "HD_Order_SelGoodsActivity". When several match, the last one in the list wins;
        // with no match this returns null.
        Activity getac = null;
        for (Activity ac : allActivity) {
            if (ac.getClass().getSimpleName().startsWith(AcName)) {
                getac = ac;
            }
        }
        return getac;
    }

    // 通过Task array 存放 task
    public static void newTask(Task task) {

        // Callers on any thread may add tasks, but they block while the worker runs a task,
        // because doTask executes inside this same lock.
        synchronized (allTask) {// 加锁，保证task完整加入队列
            allTask.add(task);
            return;
        }
    }

    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only used by starting it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Start runs before the worker thread exists, so the worker's first InitCurLocation call,
        // made on pass 0, always comes after it.
        UploadEmpLocation.Start(getApplicationContext());
        // One worker per service instance; it runs run() on this object and shares isrun and
        // locationPass with it.
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only asks the worker to stop. The thread is not interrupted, so it may still finish a
        // task and its one-second sleep after the service is gone.
        isrun = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        isrun = true;
        Log.d("service", "service is started");
    }

    public void run() {
        try {
            // Pass 0 triggers a location fetch, then passes 60, 120 and so on. Each pass takes one
            // second of sleep plus any task time, so the real interval grows when tasks are slow.
            while (isrun) {
                // 每 60 轮（约 1 分钟）取一次员工位置，由 UploadEmpLocation 上传
                if (locationPass++ % 60 == 0)
                    UploadEmpLocation.InitCurLocation();
                synchronized (allTask) {// 锁定任务队列，每次处理队首任务
                    // At most one task runs per pass, so a queue of five tasks takes five passes,
                    // with a one-second sleep after each.
                    if (allTask.size() > 0) {
                        Task lastTask = allTask.get(0);
                        try {
                            // On success doTask removes the head itself; on an exception the catch
                            // below removes it, so a failing task is dropped and not retried.
                            doTask(lastTask);
                        } catch (Exception e) {
                            allTask.remove(0);
                            Log.d("error", String.valueOf(e.getMessage()));
                        }
                    }

                }

                try {
                    // Sleeping outside the lock lets newTask add tasks between passes without
                    // waiting.
                    Thread.sleep(1000);
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {
            // Any exception outside the sleep and the task handling ends the worker for good;
            // setting isrun back to true in onStart does not start a new thread.
            this.isrun = false;
            Log.d("error", String.valueOf(e.getMessage()));
        }
    }

    // 具体处理从本地来的task
    public void doTask(Task task) {
        // Must run with allTask locked and the task at index 0, since the last step removes index
        // 0 rather than this task object. obtainMessage ties the message to hand, so the send
        // below delivers it to the main thread. An ID with no case here leaves obj null and
        // matches no handler case either, so nothing happens for it.
        Message mess = hand.obtainMessage();// 通过消息把结果交给handler处理
        mess.what = task.getTaskID();
        switch (task.getTaskID()) {

            // 订单选择商品 刷新 加减数量
            case 1: {

                // The task parameters must contain both "CustomerID" and "SheetID"; a missing key
                // makes toString throw and the task is dropped. Cases 2, 29 and 30 have the same
                // rule.
                String[] Selargs = {task.getTaskParam().get("CustomerID").toString(),
                        task.getTaskParam().get("SheetID").toString()};
                // The item count for that customer and sheet is read from the local database on
                // the worker thread and handed to the screen as obj.
                mess.obj = DBCommon.Get_TempOrder_ItemCount(this.getApplicationContext(), Selargs);

            }
            break;

            // 订单预览 减商品

            case 2: {

                String[] selargs = {task.getTaskParam().get("CustomerID").toString(),
                        task.getTaskParam().get("SheetID").toString()};
                mess.obj = DBCommon.Get_TempOrder_ItemCount(this.getApplicationContext(), selargs);
            }
            break;

            // 获得异常到达拜访记录 访问订单管理UI

            case Task.TASK_REFRESH_VISIT_ORDER_MANAGER:

                // An empty string is sent; the handler passes it to refresh with mode 0.
                mess.obj = "";
                break;
            // 获得未上传订单
            case Task.TASK_REFRESH_ORDER_ORDER_MANAGER:

                // null reaches the handler, which calls refresh(0, null) on OrderMain_UnUpLoaded.
                mess.obj = null;
                break;
            // 上传订单
            case Task.TASK_REFRESH_ORDER_ORDER_MANAGER_UPORDER:

                // The parameter map is forwarded unchanged; the handler reads its ReSuccess and
                // ReFailure entries, so whoever builds this task must fill them. The forwarding
                // cases below follow the same pattern.
                mess.obj = task.getTaskParam();
                break;
            // 上传拜访计划
            case Task.TASK_REFRESH_VISIT_ORDER_MANAGER_UPORDER:
                mess.obj = task.getTaskParam();
                break;
            // 同步拜访计划
            case Task.TASK_UPLOADE_TODAY_VISIT_PLAN:
            {
                // Query type -1, the ID of SystemFields.EMPLOYEE and today's date in yyyy-MM-dd
                // form select the visits to sync. The database call runs here, off the main
                // thread, and the handler later parses its result as an integer.
                Parameters params = new Parameters();
                params.set_queryType(-1);
                params.set_FirstqueryPara(SystemFields.EMPLOYEE.get_EmployeeID());
                params.set_SecondqueryPara(SystemFields.Get_ForMat_Time("yyyy-MM-dd"));
                mess.obj = DBCommon.Syn_TodayCustomerVisit(params, getApplicationContext());
            }
            break;

            // Logo更新
            case Task.TASK_CHECK_SOFT_VERSION:
                // The handler forwards this map with mode 1 to BeforeLogoActivity.
                mess.obj = task.getTaskParam();
                break;
            // 负责更新个人资料
            case Task.TASK_REFRESH_MAIN_VISIT_INFO:
                mess.obj = "";
                break;
            // 上传陈列
            case Task.TASK_REFRESH_DISPLAY_VISIT:
                mess.obj = task.getTaskParam();
                break;
            // 拍照陈列
            case Task.TASK_REFRESH_DISPLAY_MANAGER:
                mess.obj = task.getTaskParam();
                break;
            // 上传人员促销
            case Task.TASK_REFRESH_PROMOTE_UNUP:
                // The handler picks its refresh form by whether this map is empty.
                mess.obj = task.getTaskParam();
                break;
            // 上传拜访计划

            case Task.TASK_REFRESH_PLAN_ADD_NEW:
                mess.obj = task.getTaskParam();
                break;
            // 上传拜访记录
            case Task.TASK_REFRESH_HISTORY_VISIT_NOT_SUBMIT:
                mess.obj = task.getTaskParam();
                break;
            // 获得退货列表
            case Task.TASK_REFRESH_SALRETURN_NOT_SUBMIT:
                mess.obj = task.getTaskParam();
                break;
            // 上传退货
            case Task.TASK_REFRESH_SALRETURN_UPLOAD:
                mess.obj = task.getTaskParam();
                break;
            // 上传留言
            case Task.TASK_REFRESH_MESSAGE_UPLOAD:
                mess.obj = task.getTaskParam();
                break;
            // 上传新增门店
            case Task.TASK_REFRESH_ADD_CUSTOMER:
                mess.obj = task.getTaskParam();
                break;
            // 上传未提交的新增门店
            case Task.TASK_REFRESH_UPLOAD_CUSTOMER:
                mess.obj = task.getTaskParam();
                break;
            // 标记位置
            case Task.TASK_REFRESH_SUBMIT_CUSTOMER_LOCATION:
                mess.obj = task.getTaskParam();
                break;
            // 盘点单完成：上传未上传（Status 0）的盘点单，结果以 Task 21 回报
            case Task.TASK_REFRESH_UNUPLOADINVSHEETFINISH: {
                // Reads only sheets whose Status is the text "0" and turns the returned JSON rows
                // into InvSheet objects.
                List<InvSheet> sheets = BulildList.getInvSheetList(new Query(getApplicationContext())
                        .Get_Local_JsonArry("SELECT * FROM InvSheet WHERE Status=?", new String[]{"0"}));
                // When the list is null nothing is uploaded. obj stays null and the handler has no
                // case for this ID, so the message sent afterwards has no effect.
                if (sheets != null)
                    InvSheetContoller.UpLoadSheet(getApplicationContext(), sheets, "InvSheetViewActivity");
            }
            break;
            // 盘点单上传结果；开始盘点
            case Task.TASK_REFRESH_UNUPLOADINVSHEET:
            // Both IDs share one body: the parameter map goes to the handler unchanged.
            case Task.TAST_BEGIN_INVSHEET:
                mess.obj = task.getTaskParam();
                break;
            // 订单选择商品 刷新 加减数量
            case Task.TASK_REFRESH_HD_ORDER_SELGDS: {

                String[] args = {task.getTaskParam().get("CustomerID").toString(),
                        task.getTaskParam().get("SheetID").toString()};
                mess.obj = DBCommon.Get_TempOrder_ItemCount(this.getApplicationContext(), args);

            }
            break;
            // 订单预览 减商品
            case Task.TASK_REFRESH_HD_ORDER_PREVIEW: {
                String[] seargs = {task.getTaskParam().get("CustomerID").toString(),
                        task.getTaskParam().get("SheetID").toString()};
                mess.obj = DBCommon.Get_TempOrder_ItemCount(this.getApplicationContext(), seargs);

            }
            break;

            //费用申请 获得申请单的列表
            case Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_ADD_NEW:
                // Execution continues into the next case label, which stores the same map again
                // before breaking; the message keeps this case's what value.
                mess.obj = task.getTaskParam();
            //费用申请 上传申请单
            case Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_UP:
                mess.obj = task.getTaskParam();
                break;
            //上传订货(消费品)
            case Task.TASK_REFRESH_ORDER_ORDER_UN_UP_EO:
                mess.obj = task.getTaskParam();
                break;
        }

        // The message is queued before the task is removed. If anything above throws, neither step
        // runs here and the catch in run removes the task instead.
        hand.sendMessage(mess);
        allTask.remove(0);

    }


    // 不同线程间的消息处理器，在主线程中刷新对应的Activity
    public Handler hand = new Handler() {
        // hand is created in a field initializer while the service is built on the main thread, so
        // the no-argument Handler binds to the main looper and every case below runs there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases match the IDs set in doTask. Each case looks up its screen when the message is
            // delivered, not when the task was queued.
            switch (msg.what) {
                case 1: {
                    // The target activity must be in allActivity and implement IMibemexActivity.
                    // Otherwise the cast or the refresh call throws on the main thread. Every case
                    // below relies on the same rule except case 8.
                    Activity OrderSelGds = MainService.getActivityByName("Order_SelGoodsActivity");
                    IMibemexActivity Mibemex_OrderSelGdsActivity = (IMibemexActivity) OrderSelGds;
                    // The single-argument refresh receives the item count computed in doTask.
                    Mibemex_OrderSelGdsActivity.refresh(msg.obj);
                }
                break;

                case 2: {
                    Activity OrderPreview = MainService.getActivityByName("Order_PreviewActivity");
                    IMibemexActivity Mibemex_OrderPreviewActivity = (IMibemexActivity) OrderPreview;
                    Mibemex_OrderPreviewActivity.refresh(msg.obj);

                }
                break;

                // 获取订单无异常记录访问幅管理UI
                case Task.TASK_REFRESH_VISIT_ORDER_MANAGER: {
                    Activity VisitOrderManAct = MainService.getActivityByName("VisitOrderManagerActivity");
                    IMibemexActivity IJVisitOrderManAct = (IMibemexActivity) VisitOrderManAct;
                    // 主界面参数方法重载
                    IJVisitOrderManAct.refresh(0, msg.obj);
                }
                break;
                // 获取未上传订单
                case Task.TASK_REFRESH_ORDER_ORDER_MANAGER: {

                    Activity OrderManagerAct = MainService.getActivityByName("OrderMain_UnUpLoaded");
                    IMibemexActivity IJOrderManagerAct = (IMibemexActivity) OrderManagerAct;
                    // obj is null here, because doTask sets no value for this task.
                    IJOrderManagerAct.refresh(0, msg.obj);

                }
                break;
                // 上传订单
                case Task.TASK_REFRESH_ORDER_ORDER_MANAGER_UPORDER: {
                    Activity OrderManagerAct_UP = MainService.getActivityByName("OrderMain_UnUpLoaded");
                    IMibemexActivity IJOrderManagerAct_UP = (IMibemexActivity) OrderManagerAct_UP;
                    Map<String, String> Remap = (Map<String, String>) msg.obj;
                    // Success and failure values arrive as strings from the map. A missing key
                    // yields null, which is passed on as is.
                    IJOrderManagerAct_UP.refresh(1, Remap.get("ReSuccess"), Remap.get("ReFailure"));

                }
                break;
                // 上传拜访计划
                case Task.TASK_REFRESH_VISIT_ORDER_MANAGER_UPORDER: {
                    Activity VisitOrderManAct_UP = MainService.getActivityByName("VisitOrderManagerActivity");
                    IMibemexActivity IJVisitOrderManAct_UP = (IMibemexActivity) VisitOrderManAct_UP;
                    Map<String, String> Resultmap = (Map<String, String>) msg.obj;
                    IJVisitOrderManAct_UP.refresh(1, Resultmap.get("ReSuccess"), Resultmap.get("ReFailure"));

                }
                break;

                // 同步拜访计划记
                case Task.TASK_UPLOADE_TODAY_VISIT_PLAN:
                    // Stores the sync result in a static field instead of refreshing a screen. obj
                    // must print as a decimal integer such as "3", otherwise parseInt throws here.
                    SystemFields.UPLOAD_VISIT_PLAN_RESULT = Integer.parseInt(msg.obj.toString());
                    break;

                // Logo上传
                case Task.TASK_CHECK_SOFT_VERSION:
                    // Only this case catches its own exceptions, so a missing BeforeLogoActivity
                    // prints a stack trace instead of propagating.
                    try{
                        Activity BeforeLogoAct = MainService.getActivityByName("BeforeLogoActivity");
                        IMibemexActivity IJBeforeLogoAct = (IMibemexActivity) BeforeLogoAct;
                    IJBeforeLogoAct.refresh(1, msg.obj);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // 个人资料
                case Task.TASK_REFRESH_MAIN_VISIT_INFO: {
                    Activity MyHomeActivity = MainService.getActivityByName("MyHomeActivity");
                    IMibemexActivity IJMyHomeActivity = (IMibemexActivity) MyHomeActivity;
                    IJMyHomeActivity.refresh(msg.obj);

                }
                break;
                // 上传陈列
                case Task.TASK_REFRESH_DISPLAY_VISIT: {

                    Activity VisitDsPlayAct = MainService.getActivityByName("VisitDisplayActivity");
                    IMibemexActivity IJVisitDsPlayAct = (IMibemexActivity) VisitDsPlayAct;
                    Map<String, String> RMap = (Map<String, String>) msg.obj;
                    IJVisitDsPlayAct.refresh(1, RMap.get("ReSuccess"), RMap.get("ReFailure"));

                }
                break;

                // 获取图片
                case Task.TASK_REFRESH_DISPLAY_MANAGER: {
                    Activity TakePhotomaGerAct = MainService.getActivityByName("DisplayManagerActivity");
                    IMibemexActivity IJTakePhotomaGerAct = (IMibemexActivity) TakePhotomaGerAct;
                    Map<String, String> ResMap = (Map<String, String>) msg.obj;
                    // Flages picks the refresh mode: "2" gives refresh(2, ...). A missing Flages
                    // makes parseInt(null) throw a NumberFormatException.
                    IJTakePhotomaGerAct.refresh(Integer.parseInt(ResMap.get("Flages")), ResMap.get("ReSuccess"), ResMap.get("ReFailure"));

                }
                break;

                // 人员促销
                case Task.TASK_REFRESH_PROMOTE_UNUP: {

                    Activity PromoteUnAct = MainService.getActivityByName("PromoteSheet_UnUpActivity");
                    Map<String, String> SMap = (Map<String, String>) msg.obj;
                    IMibemexActivity IJPromoteUnAct = (IMibemexActivity) PromoteUnAct;
                    // A non-empty map, for example ReSuccess "4" and ReFailure "0", reports both
                    // counts with mode 1; an empty map calls refresh(0, 0).
                    if (SMap.size() > 0) {
                        IJPromoteUnAct.refresh(1, SMap.get("ReSuccess"), SMap.get("ReFailure"));
                    } else {
                        IJPromoteUnAct.refresh(0, 0);
                    }


                }

                break;
                // 上传拜访计划
                case Task.TASK_REFRESH_PLAN_ADD_NEW: {

                    Activity PlanNewAct = MainService.getActivityByName("Plan_NewActivity");
                    IMibemexActivity IJPlanNewAct = (IMibemexActivity) PlanNewAct;
                    Map<String, String> PlanMap = (Map<String, String>) msg.obj;
                    IJPlanNewAct.refresh(1, PlanMap.get("ReSuccess"), PlanMap.get("ReFailure"));


                }
                break;

                // 上传拜访记录
                case Task.TASK_REFRESH_HISTORY_VISIT_NOT_SUBMIT: {

                    Activity HistoryVisitNOTAct = MainService.getActivityByName("Customer_Visit_History_Not_SubmitActivity");
                    IMibemexActivity IJHistoryVisitNOTAct = (IMibemexActivity) HistoryVisitNOTAct;
                    Map<String, String> HistoryVisitNOTActMap = (Map<String, String>) msg.obj;
                    IJHistoryVisitNOTAct.refresh(1, HistoryVisitNOTActMap.get("ReSuccess"), HistoryVisitNOTActMap.get("ReFailure"));

                }
                break;
                // 获取退货列表
                case Task.TASK_REFRESH_SALRETURN_NOT_SUBMIT: {

                    Activity SalReturnAct = MainService.getActivityByName("SalReturn_NotSubActivity");
                    IMibemexActivity IJSalReturnAct = (IMibemexActivity) SalReturnAct;
                    // Receives the task's parameter map with mode 0; the same screen gets upload
                    // counts with mode 1 in the next case.
                    IJSalReturnAct.refresh(0, msg.obj);

                }

                break;
                // 上传提交
                case Task.TASK_REFRESH_SALRETURN_UPLOAD: {
                    Activity SalReturnUpLoadAct = MainService.getActivityByName("SalReturn_NotSubActivity");
                    IMibemexActivity IJSalReturnUpLoadAct = (IMibemexActivity) SalReturnUpLoadAct;
                    Map<String, String> SalRMap = (Map<String, String>) msg.obj;
                    IJSalReturnUpLoadAct.refresh(1, SalRMap.get("ReSuccess"), SalRMap.get("ReFailure"));

                }
                break;

                // 上传留言
                case Task.TASK_REFRESH_MESSAGE_UPLOAD: {
                    Activity MessageAddNewAct = MainService.getActivityByName("Message_AddNewActivity");
                    IMibemexActivity IJMessageAddNewAct = (IMibemexActivity) MessageAddNewAct;
                    Map<String, String> MsgMap = (Map<String, String>) msg.obj;
                    // Only the ReSuccess entry is forwarded.
                    IJMessageAddNewAct.refresh(1, MsgMap.get("ReSuccess"));

                }
                break;
                // 上传新增门店
                case Task.TASK_REFRESH_ADD_CUSTOMER: {
                    Activity CustomerAddNewAct = MainService.getActivityByName("Customer_Add_New_SecondActivity");
                    IMibemexActivity IJCustomerAddNewAct = (IMibemexActivity) CustomerAddNewAct;
                    Map<String, String> AddNewMap = (Map<String, String>) msg.obj;
                    IJCustomerAddNewAct.refresh(1, AddNewMap.get("ReSuccess"));

                }
                break;

                // 上传未提交的新增门店
                case Task.TASK_REFRESH_UPLOAD_CUSTOMER: {
                    Activity Customer_Add_UnSubmitActivity = MainService.getActivityByName("Customer_Add_UnSubmitActivity");
                    IMibemexActivity IJCustomer_Add_UnSubmitActivity = (IMibemexActivity) Customer_Add_UnSubmitActivity;
                    Map<String, String> uploadmap = (Map<String, String>) msg.obj;
                    IJCustomer_Add_UnSubmitActivity.refresh(1, uploadmap.get("ReSuccess"), uploadmap.get("ReFailure"));

                }
                break;

                //标记经纬度
                case Task.TASK_REFRESH_SUBMIT_CUSTOMER_LOCATION: {

                    Activity Customer_MarkLocation = MainService.getActivityByName("Customer_MarkLocation");
                    IMibemexActivity IJCustomer_MarkLocation = (IMibemexActivity) Customer_MarkLocation;
                    Map<String, String> Lomap = (Map<String, String>) msg.obj;
                    // Reads the RESULT key, not ReSuccess, so whoever builds this task must use
                    // that key.
                    IJCustomer_MarkLocation.refresh(1, Lomap.get("RESULT"));

                }
                break;

                // 盘点单上传结果
                case Task.TASK_REFRESH_UNUPLOADINVSHEET: {
                    Map<String, String> InvMap = (Map<String, String>) msg.obj;
                    // No activity lookup is needed. With ReSuccess "3" and ReFailure "1" the toast
                    // reads 盘点单上传成功 3 张，失败 1 张, and a missing key shows as null in the text.
                    Common.toast(getApplicationContext(), "盘点单上传成功 " + InvMap.get("ReSuccess") + " 张，失败 " + InvMap.get("ReFailure") + " 张");
                }
                break;
                // 开始盘点：盘点表切到录入页
                case Task.TAST_BEGIN_INVSHEET:
                    ((IMibemexActivity) MainService.getActivityByName("InvSheetAllActivity")).refresh(24, msg.obj);
                    break;

                //订单选择商品刷新记录
                case Task.TASK_REFRESH_HD_ORDER_SELGDS: {
                    Activity OrderselGds = MainService.getActivityByName("HD_Order_SelGoodsActivity");
                    IMibemexActivity Mibemex_HDOrderSelGdsActivity = (IMibemexActivity) OrderselGds;
                    Mibemex_HDOrderSelGdsActivity.refresh(msg.obj);
                }
                break;
                //订单预览
                case Task.TASK_REFRESH_HD_ORDER_PREVIEW: {
                    Activity HDOrderPreview = MainService.getActivityByName("HD_Order_PreviewActivity");
                    IMibemexActivity Mibemex_HDOrderPreviewActivity = (IMibemexActivity) HDOrderPreview;
                    Mibemex_HDOrderPreviewActivity.refresh(msg.obj);

                }
                break;


                //费用申请 获得申请单的列表
                case Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_ADD_NEW: {
                    Activity ApplyExpense_NotSubActivity = MainService.getActivityByName("ApplyExpense_NotSubActivity");
                    IMibemexActivity IJApplyExpense_NotSubActivity = (IMibemexActivity) ApplyExpense_NotSubActivity;
                    Map obj=  (Map) msg.obj;
                    // The screen reloads itself through init(); nothing from msg.obj is handed to
                    // it.
                    IJApplyExpense_NotSubActivity.init();
                }
                break;

                //费用申请 上传申请单
                case Task.TASK_REFRESH_EXPENSE_NOT_SUBMIT_UP:
                    {
                        Activity ApplyExpense_NotSubAc = MainService.getActivityByName("ApplyExpense_NotSubActivity");
                        IMibemexActivity IJApplyExpense_NotSubAc = (IMibemexActivity) ApplyExpense_NotSubAc;
                        Map<String, String> mmap = (Map<String, String>) msg.obj;
                        IJApplyExpense_NotSubAc.refresh(1, mmap.get("ReSuccess"), mmap.get("ReFailure"));

                    }
                break;

                //上传订货(消费品)
                case Task.TASK_REFRESH_ORDER_ORDER_UN_UP_EO:{

                    Activity Order_Un_UP = MainService.getActivityByName("Order_UnUpEoSheet");
                    IMibemexActivity IJOrder_Un_UP = (IMibemexActivity) Order_Un_UP;
                    Map<String, String> Remap_Order_Un_UP = (Map<String, String>) msg.obj;
                    // Same ReSuccess and ReFailure contract as the order upload case, aimed at
                    // Order_UnUpEoSheet.
                    IJOrder_Un_UP.refresh(1, Remap_Order_Un_UP.get("ReSuccess"), Remap_Order_Un_UP.get("ReFailure"));

                }
                break;
            }
        }
    };
}
