/*
 * Defines integer task codes, plus a Task value that pairs one code with a parameter Map. The
 * codes are distinct and take the values 0 and 3 through 33, with none equal to 1 or 2. They are
 * not declared in numeric order, so new codes must be checked against every existing value. Task
 * holds the Map by reference and does not copy it.
 */
package com.mibemex.logic;

import java.util.Map;

public class Task {
	/**
	 * Code 0; the next constants jump to 4 and 3, so 1 and 2 are free.
	 */
	public final static int TASK_SYN_GOODS = 0;
	// 同步商品
	public final static int TASK_REFRESH_ORDER_ORDER_MANAGER = 4;
	// 订货管理刷新
	public final static int TASK_REFRESH_VISIT_ORDER_MANAGER = 3;
	// 拜访相关订单单据
	public final static int TASK_REFRESH_ORDER_ORDER_MANAGER_UPORDER = 5;
	// 订货管理 上传

	public final static int TASK_REFRESH_VISIT_ORDER_MANAGER_UPORDER = 6;
	// 拜访单据上传

	public final static int TASK_UPLOADE_TODAY_VISIT_PLAN = 7;
	// 上传当天的拜访计划

	public final static int TASK_CHECK_SOFT_VERSION = 8;
	// 检查新版本信息

	public final static int TASK_REFRESH_MAIN_VISIT_INFO = 9;
	/**
	 * Code 10, declared without a description, like 9 above it.
	 */
	public final static int TASK_REFRESH_DISPLAY_VISIT = 10;

	public final static int TASK_REFRESH_DISPLAY_MANAGER = 11;
	// 刷新形象

	public final static int TASK_REFRESH_PROMOTE_UNUP = 12;
	// 未上传促销申请单上传

	public final static int TASK_REFRESH_PLAN_ADD_NEW = 13;
	// 上传新增 加载计划

	public final static int TASK_REFRESH_HISTORY_VISIT_NOT_SUBMIT = 14;
	// 上传已结束并且未上传的拜访
	public final static int TASK_REFRESH_SALRETURN_NOT_SUBMIT = 15;
	// 上传已结束并且未上传的退货
	public final static int TASK_REFRESH_SALRETURN_UPLOAD = 16;
	// 刷新退货详细

	public final static int TASK_REFRESH_MESSAGE_UPLOAD = 17;
	// 短信上传

	public final static int TASK_REFRESH_ADD_CUSTOMER = 18;
	// 新增客戶
	
	public final static int TASK_REFRESH_UPLOAD_CUSTOMER=19;
	/**
	 * Code 20, declared without a description; 19 before it also has none.
	 */
	public final static int TASK_REFRESH_SUBMIT_CUSTOMER_LOCATION = 20;
	/**
	 * Codes 21 through 33 follow in order; two of the names start with TAST rather than TASK, and
	 * code lookups must use those names as they stand.
	 */
	public final static int TASK_REFRESH_UNUPLOADINVSHEET=21;
	//库存新增 未上传
	public final static int TASK_REFRESH_INVTITLE=22;
	//表头刷新
	public final static int TASK_REFRESH_UNUPLOADINVSHEETFINISH=23;
	//新增 完成上传库存
	public final static int TAST_BEGIN_INVSHEET=24;
	//开始 INVSHEET
	public final static int TASK_SHOW_INVINPUTITEMS=25;
	//输入框 显示物品
	public final static int TAST_EDIT_INVITEMS=26;
	//查找 库存物品 输入框 
	public final static int TASK_SHOW_INVBASEINFO=27;
	//运行 显示 INV
	public final static int TASK_SHOW_INVITEMS=28;
	//显示 库存 详细
	public final static int TASK_REFRESH_HD_ORDER_SELGDS=29;
	//刷新商品 选择状态
	public final static int TASK_REFRESH_HD_ORDER_PREVIEW=30;
	//刷新订单 预览
	public final static int TASK_REFRESH_EXPENSE_NOT_SUBMIT_ADD_NEW=31;
	//刷新未提交費用管理 新增
	public final static int TASK_REFRESH_EXPENSE_NOT_SUBMIT_UP=32;
	//刷新未提交費用管理 上傳
	public final static int TASK_REFRESH_ORDER_ORDER_UN_UP_EO=33;
	//刷新訂貨管理未上傳
	private int taskID;
	// 任务号
	private Map taskParam;
	// 任务参数

	public Task(int id, Map param) {
		// The param Map is stored as given, so later changes by the caller show through
		// getTaskParam.
		this.taskID = id;
		this.taskParam = param;
	}

	public int getTaskID() {
		return taskID;
	}

	/**
	 * Id and parameters can both be replaced after construction, so a Task can be reused for
	 * another code.
	 */
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	/**
	 * Returns the raw Map stored by the constructor or setter, which may be null if null was
	 * passed.
	 */
	public Map getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map taskParam) {
		this.taskParam = taskParam;
	}
}
