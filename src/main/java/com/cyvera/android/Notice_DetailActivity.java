/*
 * Shows one notice passed as a serialized "Notice" extra, counts its attachments in the local
 * MessageAttach table, and marks the notice read.
 */
package com.cyvera.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mibemex.db.DBCommon;
import com.mibemex.db.Query;
import com.mibemex.util.Message_Notice;
import com.cyvera.daogoutong.R;

/**
 * 公告详情：主题、发布人与时间、正文和附件数。打开即标为已读，返回 RESULT_OK 让列表重新加载。
 */
public class Notice_DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		Message_Notice notice = (Message_Notice) getIntent().getSerializableExtra("Notice");
		((TextView) findViewById(R.id.notice_title)).setText(notice.getMessage_title());
		((TextView) findViewById(R.id.notice_info)).setText("发布人 " + notice.getMessage_Name() + "  时间 " + notice.getMessage_Time());
		((TextView) findViewById(R.id.notice_content)).setText(notice.getMessage_Content());
		((TextView) findViewById(R.id.notice_attach)).setText("附件 " + new Query(this).get_local_ResultString(
				"SELECT COUNT(*) AS TotalCount FROM MessageAttach WHERE MessageCode=?", new String[] { notice.getMessageCode() }) + " 个");
		// The read flag is keyed by Message_ID, while attachments are counted by MessageCode.
		DBCommon.UpDateMessageStatus(this, notice.getMessage_ID());
		// Set on creation, so leaving by any route, including back, reports RESULT_OK.
		setResult(RESULT_OK);
	}
}
