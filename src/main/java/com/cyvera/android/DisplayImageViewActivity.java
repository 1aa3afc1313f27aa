/*
 * Shows one photo at a time from the list passed by DisPlay_TakePicActivity, starting at the
 * tapped position. The next and prev labels move defaultPosition, load the bitmap by file name and
 * show the remark, and step back when they pass either end. The title-bar button opens
 * Dialog_Input_Activity for a remark; its result is written into the current Image, shown, and
 * saved through DBCommon.
 */
package com.cyvera.android;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.db.DBCommon;
import com.mibemex.logic.ImageOperate;
import com.mibemex.util.Image;
import com.cyvera.daogoutong.R;

import java.util.List;

public class DisplayImageViewActivity extends ActivityGroup {

	private ImageView mImageView;
	private TextView tv_imageNext;
	private TextView tv_imagePrev;

	private TextView tv_Remark;
	/**
	 * Index into mImageList of the photo on screen; next, prev and the remark update all use it.
	 */
	private int defaultPosition;
	private List<Image> mImageList;
	private Button BackBtn;
	private TextView tv_title;
	private Button EditRem_Btn;
	private static final int CODE_IMG_REMARK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image_view);

		mImageView = (ImageView) findViewById(R.id.iv_Image_view);
		// Requires the "ImageList" extra; "Position" defaults to 0.
		mImageList = (List<Image>) this.getIntent().getExtras().get("ImageList");
		defaultPosition = this.getIntent().getIntExtra("Position", 0);

		tv_imageNext = (TextView) findViewById(R.id.displayM_tv_imageNext);
		tv_imagePrev = (TextView) findViewById(R.id.displayM_tv_imagePrev);
		EditRem_Btn = (Button) findViewById(R.id.title_right_new_button);
		tv_Remark = (TextView) findViewById(R.id.tv_Remark_str);
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("照片浏览");
		tv_title.setTextSize(16);
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");

		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplayImageViewActivity.this.finish();
			}
		});

		EditRem_Btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent RemakrIntent = new Intent(
						DisplayImageViewActivity.this,
						Dialog_Input_Activity.class);
				// The input dialog always opens empty, not with the current remark.
				RemakrIntent.putExtra("INPUT_CONTENT", "");
				RemakrIntent.putExtra("TITLE", "照片备注");
				RemakrIntent.putExtra("HINT", "请输入照片备注");
				startActivityForResult(RemakrIntent, CODE_IMG_REMARK);
			}

		});

		// An out-of-range position leaves the image and remark blank.
		if (defaultPosition >= 0 && defaultPosition < mImageList.size()) {
			Bitmap bm = ImageOperate.getLoacalBitmapByName(mImageList.get(
					defaultPosition).getImageName());
			mImageView.setImageBitmap(bm);
			tv_Remark.setText("备注：" + mImageList.get(defaultPosition).getRemark());
		}

		tv_imageNext.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with 3 photos at index 2, next moves to 3, which fails the size check,
				// so it returns to 2 and shows the last-photo toast.
				defaultPosition++;
				if (defaultPosition < mImageList.size()) {
					Bitmap bm = ImageOperate
							.getLoacalBitmapByName(mImageList.get(
									defaultPosition).getImageName());
					mImageView.setImageBitmap(bm);
					Set_TvText(mImageList.get(defaultPosition));

				} else {
					defaultPosition--;
					Common.toast(DisplayImageViewActivity.this, "已经是最后一张了");
				}
			}
		});

		tv_imagePrev.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultPosition--;
				if (defaultPosition >= 0) {
					Bitmap bm = ImageOperate
							.getLoacalBitmapByName(mImageList.get(
									defaultPosition).getImageName());
					mImageView.setImageBitmap(bm);
					Set_TvText(mImageList.get(defaultPosition));

				} else {
					defaultPosition++;
					Common.toast(DisplayImageViewActivity.this, "已经是第一张了");
				}
			}
		});

	}

	/**
	 * 文本显示
	 */
	private void Set_TvText(Image mImage) {
		tv_Remark.setText("备注：" + mImage.getRemark());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_IMG_REMARK:
				Bundle bl = data.getExtras();
				String StrRemark = bl.getString("RES_CONTENT");
				// The remark under "RES_CONTENT" goes into the in-memory Image first, so the
				// screen and the database update use the same value.
				mImageList.get(defaultPosition).setRemark(StrRemark);
				Set_TvText(mImageList.get(defaultPosition));
				DBCommon.Updata_ImgRemark(this, mImageList.get(defaultPosition));
				break;
			}
		}
	}

}
