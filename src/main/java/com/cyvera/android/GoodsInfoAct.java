/*
 * Shows one goods record passed in the launching intent, loads its server image, and lets the user
 * replace that image from the camera or the gallery and upload it. The edit button opens an action
 * sheet whose choice leads to takePicture (request 1) or selectLocalPic (request 5).
 * onActivityResult then fills the shared image field, previews the bitmap and reveals the submit
 * button. Submit opens DialogActivity (request 2). Its RESULT_OK shows a progress dialog and posts
 * the image, and Post_handler closes that dialog and reports the outcome. Request 2 uploads
 * whatever image an earlier pick stored, so a pick must come first.
 */
package com.cyvera.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.common.Common;
import com.mibemex.common.ImageLoader;
import com.mibemex.db.DBCommon;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.ImageOperate;
import com.mibemex.logic.NetCheck;
import com.mibemex.util.Goods;
import com.mibemex.util.IMibemexActivity;
import com.mibemex.util.Image;
import com.mibemex.wheel.widget.ActionSheet;
import com.cyvera.daogoutong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsInfoAct extends FragmentActivity implements IMibemexActivity,ActionSheet.ActionSheetListener {
	private TextView Tv_goodsName, Tv_goodsBarCode, Tv_goodsCode,
			Tv_goodsPrice, Tv_goodsUnit, Tv_goodsRef, Tv_goodsPunitPrice,
			Tv_goodsPY;
	private TextView tv_title;
	private Button BackBtn, ImgEditBtn, ImgSubmitBtn;
	private ImageView gdsImage;
	private boolean IsImageChange = false;
	private ImageLoader imageLoader;
	private AlertDialog myUpAlerDialog = null;
	private Goods mGoods;
	private static final int UpdateGoodsImgCode=2;
	/**
	 * Set by takePicture and read back in the request-1 branch of onActivityResult, so both must
	 * refer to the same capture.
	 */
	private File photoAbsoluteDir, photoDir;
	private Uri photoUri;
	private String TakePhotoAddress, photoName;
	/**
	 * The pending upload, built by the camera or gallery branch and sent by the confirmation
	 * branch.
	 */
	private Image image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsdetail);
		
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("商品资料");
		tv_title.setTextSize(16);// 设置字体大小
		
		BackBtn = (Button) findViewById(R.id.title_back_button);
		BackBtn.setText("返回");
		BackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsInfoAct.this.finish();
			}
		});
		IsImageChange = false;
		ImgEditBtn = (Button) findViewById(R.id.goods_info_eidt_img);
		ImgSubmitBtn = (Button) findViewById(R.id.goods_info_sub_img);
		imageLoader = new ImageLoader(GoodsInfoAct.this);
		gdsImage = (ImageView) findViewById(R.id.iv_goodsdetail_goods);
		Tv_goodsName = (TextView) findViewById(R.id.tv_goodsdetail_name);
		Tv_goodsCode = (TextView) findViewById(R.id.tv_goodsdetail_code);
		Tv_goodsBarCode = (TextView) findViewById(R.id.tv_goodsdetail_barcode);
		Tv_goodsUnit = (TextView) findViewById(R.id.tv_goodsdetail_unit);
		Tv_goodsRef = (TextView) findViewById(R.id.tv_goodsdetail_ref);
		Tv_goodsPrice = (TextView) findViewById(R.id.tv_goodsdetail_price);
		Tv_goodsPunitPrice = (TextView) findViewById(R.id.tv_goodsdetail_unitprice);
		Tv_goodsPY = (TextView) findViewById(R.id.tv_goodsdetail_PY);
		// The launching intent must carry a Goods under the key "Goods". Without extras, getExtras
		// returns null and this line throws.
		mGoods = (Goods) this.getIntent().getExtras().get("Goods");
		Tv_goodsName.setText(mGoods.getGds_Name());
		Tv_goodsCode.setText(mGoods.getGds_Code());
		Tv_goodsBarCode.setText(mGoods.getGds_BarCode());
		Tv_goodsPrice.setText(mGoods.getGds_Price() + "元/"
				+ mGoods.getGds_Unit());
		Tv_goodsPY.setText(mGoods.getGds_GdsPY());
		Tv_goodsUnit.setText(mGoods.getGds_Unit());
		Tv_goodsRef.setText(mGoods.getGds_Ref().toString() + mGoods.getGds_Unit()
				+ "/" + mGoods.getGds_Unit());
		Tv_goodsPunitPrice.setText(mGoods.getGds_Price() + "元/"
				+ mGoods.getGds_Unit());
		// A ratio other than 1 means the package unit differs from the base unit. For example,
		// ratio 12 and price "2.5" give 12 × 2.5 = 30, shown through the "#.00" pattern per PUnit.
		// An empty or null price counts as 0.
		if (mGoods.getGds_Ref().doubleValue() != 1.0) {
			double d = Common.IS_NullOREmpty(mGoods.getGds_Price()) ? 0
					: Double.parseDouble(mGoods.getGds_Price());
			Tv_goodsRef.setText(mGoods.getGds_Ref().toString() + mGoods.getGds_Unit()
					+ "/" + mGoods.getGds_PUnit());
			Tv_goodsPunitPrice.setText(SystemFields.formatDouble(
					Double.valueOf(mGoods.getGds_Ref().doubleValue() * d), "#.00").toString()
					+ "元/" + mGoods.getGds_PUnit());
		}
		ImgEditBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The theme is switched before the sheet is built so the action sheet picks up the
				// ActionSheetStyleIOS7 style.
				setTheme(R.style.ActionSheetStyleIOS7);
				GoodsInfoAct.this.showActionSheet();
			}
		});
		ImgSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mDialogIntent = new Intent(GoodsInfoAct.this, DialogActivity.class);
				mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_TITLE,"提示");
				mDialogIntent.putExtra(SystemFields.CONFIR_DIALOG_CONTENT,"你确定更新商品\n"+mGoods.getGds_Name()+"\n的图片吗?");
				mDialogIntent.putExtra("OK_TXT","不！点错了");
				mDialogIntent.putExtra("CANCEL_TXT","是！我确定");
				// The upload starts only when DialogActivity returns RESULT_OK for this request
				// code.
				GoodsInfoAct.this.startActivityForResult(mDialogIntent, UpdateGoodsImgCode);
			}
		});
		String ImageUrl = SystemFields.getServerImageUrl()
				+ mGoods.getImgUrl();
		// The URL is kept on the view so Post_handler can evict exactly this cache entry after a
		// successful upload.
		gdsImage.setTag(ImageUrl);
		// Set before DisplayScaleImage so the loader scales to a 640 target for this call.
		imageLoader.REQUIRED_SIZE = 640;
		imageLoader.DisplayScaleImage(ImageUrl, GoodsInfoAct.this, gdsImage);
	}

	@Override
	public void init() {

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled camera, gallery or confirmation results fall through, leaving the preview and
		// the pending image unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {

				// Registers the new photo with the media scanner so it appears in the gallery. The
				// path is the file takePicture told the camera to write.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { photoAbsoluteDir.getPath() },
						null, new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								GoodsInfoAct.this.sendBroadcast(new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.parse("file://"
														+ path)));
							}
						});
				// Compresses the captured file and writes the result back over the same path
				// before it is previewed and uploaded.
				ImageOperate.SaveImage(ImageOperate.CompressImage(photoAbsoluteDir
						.getPath()), photoAbsoluteDir.getPath());
				image = new Image();
				image.setImageName(photoName);
				image.setCustomerID(mGoods.getGoods_ID());
				image.setImgPath(photoAbsoluteDir.getPath());
				// The preview bitmap is looked up by the generated photoName, not by the full
				// path.
				Bitmap bitOrg = ImageOperate.getLoacalBitmapByName(image.getImageName());
				int w = bitOrg.getWidth();
				int h = bitOrg.getHeight();
				Log.i("bitmapheight width",w+" "+h);
				gdsImage.setImageBitmap(bitOrg);
				
				IsImageChange = true;
				ImgSubmitBtn.setVisibility(View.VISIBLE);

				break;
			}
			case UpdateGoodsImgCode: {
				// The progress dialog is shown first so Post_handler has a dialog to cancel when
				// the result arrives.
				ShowSubTips();
				List<Image> mImgList = new ArrayList<Image>();
				mImgList.add(image);
				// Wraps the single pending image in a list for PackImage. The outcome comes back
				// asynchronously as a message on Post_handler.
				DBCommon.UpdateGoodsImage(GoodsInfoAct.this, ImageOperate.PackImage(mImgList),
						Post_handler);
				break;
			}
			// 本地图库图片
			case 5:
				try {
					image = new Image();
					image.setCustomerID(mGoods.getGoods_ID());
					Uri selectedImage = data.getData();
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column. The cursor is closed in finally even if reading fails.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					String picturePath;
					try {
						cursor.moveToFirst();
						int columnIndex = cursor
								.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}

					// A null path means the provider gave no file path, so the user is asked to
					// pick from the gallery instead.
					if (picturePath != null) {
						IsImageChange = true;
						ImgSubmitBtn.setVisibility(View.VISIBLE);
						ImageOperate.SaveImage(ImageOperate
								.CompressImage(picturePath), picturePath);

						image.setImgPath(picturePath);
						// Gallery picks get the fixed name "temp.jpg", whereas camera shots keep
						// their generated name.
						image.setImageName("temp.jpg");
						gdsImage.setImageBitmap(BitmapFactory
								.decodeFile(picturePath));

					} else {

						Common.toast(this, "请从图库里面选择图片");
					}
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(), e);
					IsImageChange = false;
					ImgSubmitBtn.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Created on the main thread, so its messages run on the UI thread. A what of 0 means success
	 * and 1 means failure, and any other value only closes the dialog.
	 */
	final Handler Post_handler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (myUpAlerDialog != null) {
				myUpAlerDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				ImgSubmitBtn.setVisibility(View.GONE);
				Common.toast(GoodsInfoAct.this, "图片更新成功");
				// Evicting the cached entry for this URL makes the next display fetch the new
				// image from the server.
				imageLoader.clearCache(gdsImage.getTag().toString());
				break;
			case 1:
				Common.toast(GoodsInfoAct.this, "图片更新失败");
				break;
			}
		}
	};
	/**
	 * Stores the dialog in myUpAlerDialog so the handler can cancel it. It is cancelable, so the
	 * user can also close it early.
	 */
	private void ShowSubTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout serverForm = (LinearLayout) getLayoutInflater().inflate(
				R.layout.loadmore, null);
		TextView showText = (TextView) serverForm.findViewById(R.id.load_tips);
		showText.setText("图片更新中！请稍后...");
		builder.setView(serverForm).setCancelable(true);
		myUpAlerDialog = builder.create();
		myUpAlerDialog.show();
	}
	public void showActionSheet() {
		ActionSheet.createBuilder(GoodsInfoAct.this, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "本地")
				.setCancelableOnTouchOutside(true).setListener(GoodsInfoAct.this).show();
	}

	/**
	 * Needs the SD card. Saves into DCIM/Camera, creating the folder if needed, and passes the
	 * target file as EXTRA_OUTPUT so the camera writes there. Request code 1 matches the capture
	 * branch.
	 */
	private void takePicture() {
		if (NetCheck.CheckSDCard()) {
			photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			// 生成存放拍摄照片的目录
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			photoName = ImageOperate.getPhotoName();
			photoAbsoluteDir = new File(photoDir, photoName);
			Intent Pictureintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			photoUri = Uri.fromFile(photoAbsoluteDir);
			Pictureintent.putExtra(MediaStore.EXTRA_OUTPUT,
					photoUri);// 拍摄的照片存放到指定地点photoUri
			startActivityForResult(Pictureintent, 1);

		} else {
			Common.toast(this, "拍照出错！SD卡不可用");
		}
	}

	// 选择本地的照片
	private void selectLocalPic() {
		// Any app that returns an image can answer. The result arrives as request 5.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 5);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first other button, "拍照" (camera), and index 1 is "本地" (gallery). The
		// cancel button is not reported here.
		switch (index) {
		case 0:
			takePicture();
			break;
		case 1:
			selectLocalPic();
			break;
		}
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
}
