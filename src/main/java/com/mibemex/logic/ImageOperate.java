/*
 * Reads, writes, scales, names and uploads photo files. Files are read whole and Base64-encoded,
 * either from one path or for a list of Image objects. Bitmaps are decoded with subsampling, then
 * saved as JPEG or scaled into a drawable. Photo names are resolved, loaded or deleted under
 * DCIM/Camera on external storage. UploadImage sends images on a background thread, marks accepted
 * ones locally and posts a refresh task to MainService with the counts.
 */
package com.mibemex.logic;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import com.mibemex.common.Common;
import com.mibemex.db.SystemFields;
import com.mibemex.util.Image;
import com.mibemex.util.WebServiceUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 
 * 图片操作
 * 
 * 
 */
public class ImageOperate {

	/**
	 * 图片路径转换成字符串
	 * @param imagPath
	 * @return
	 */
	public static String ConvrtImageToString(String imagPath) {

		// Reads the file in 8192-byte chunks into memory and Base64-encodes the bytes; null is
		// returned when opening or reading throws.
		String imageCode = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = fis.read(buffer)) >= 0)
				baos.write(buffer, 0, count);
			imageCode = new String(Base64.encodeBase64(baos.toByteArray()));
			return imageCode;
		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return imageCode;
	}
	
	/**
	 * 根据图片名字获取图片的字符串
	 * 
	 * @param ImageName
	 * @return
	 */
	public static String getImageStringByName(String ImageName){
		
		String pathName = getImagePathByName(ImageName);
		return ImageOperate.ConvrtImageToString(pathName);
	}

	/**
	 * 把选择的图片按照比例显示在imageview上面
	 * 
	 * @return
	 */
	public static Bitmap CompressImage(String FilePathname) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options, so no pixel memory is allocated
		// and decodeFile returns null.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(FilePathname, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;
		// 计算缩放比例
		int be = (int) (options.outHeight / (float) 350);
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		bitmap = BitmapFactory.decodeFile(FilePathname, options);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Log.i("bitmapheight width", w + " " + h);
		return bitmap;
	}

	/**
	 * 保存选择的图片
	 * @return
	 */
	public static boolean SaveImage(Bitmap bitmap, String FilePathName) {

		File file = new File(FilePathName);
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			// JPEG quality is 80. The stream is flushed when compress reports success, and false
			// is returned otherwise. The stream is always closed.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout)) {
				fout.flush();
				fout.close();
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fout);
		}
		return false;
	}
	
	/**
	 * 
	 * 上传图片
	 * 
	 * @param ImgList
	 * @param context
	 * @param contextName
	 */
	public static void UploadImage(final List<Image> ImgList,
			final Context context,final String contextName) {

		// The work runs on a new thread. Each image is sent by its toString to the
		// UpLoda_Image_Android service. Only a reply whose first array element has result equal to
		// true, ignoring case, sets the local row's Status to 1.
		new Thread(new Runnable() {
			public void run() {
				Log.i("List<Image>", ImgList.toString());
				int ReSuccess = 0;
				// Failures start at the list size and drop by one per success, so JSON errors and
				// rejections both count as failures. With 5 images and 3 accepted, ReSuccess is 3
				// and ReFailure is 2.
				int ReFailure = ImgList.size();
				for (Image mImage : ImgList) {
					String retsult = WebServiceUtil.get_Service_ReturnStr(
							mImage.toString(), "UpLoda_Image_Android");

					Log.i("retsult", retsult);
					try {
						JSONArray mArry = new JSONArray(retsult);
						if (mArry.getJSONObject(0).get("result").toString()
								.equalsIgnoreCase("true")) {
							ContentValues upValues = new ContentValues();
							upValues.put("Status", 1);
							mImage.UpdataImage(upValues, context);
							ReSuccess = ReSuccess + 1;
							ReFailure = ReFailure - 1;
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}

				}
				// 构造消息框的内容
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("ReSuccess", String.valueOf(ReSuccess));
				hm.put("ReFailure", String.valueOf(ReFailure));
				hm.put("Flages", "1");
				Log.i("context.getPackageName()",context.getPackageName());
				// The name match ignores case. DISPLAY_UnUpLoaded posts the display-manager
				// refresh; any other name posts the visit refresh, with the same map.
				if (contextName.equalsIgnoreCase("DISPLAY_UnUpLoaded")) {
					MainService.newTask(new Task(Task.TASK_REFRESH_DISPLAY_MANAGER, hm));
				} else {
					MainService.newTask(new Task(Task.TASK_REFRESH_DISPLAY_VISIT, hm));
				}
			}

		}).start();
	}

	/**
	 * 打包图片 把图片转换成base64字符串
	 * 
	 * @param imglist
	 * @return
	 */
	public static List<Image> PackImage(List<Image> imglist) {

		// The returned list holds the same Image objects, each given its Base64 code. The catch
		// sits outside the loop, so a missing file stops the loop and only the images before it
		// are returned. An empty input gives an empty list.
		List<Image> mImageList = new ArrayList<Image>();
		if (imglist.size() > 0) {
			try {
				for (Image mImage : imglist) {
					FileInputStream fis = new FileInputStream(mImage
							.getImgPath());
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int count = 0;
					try {
						while ((count = fis.read(buffer)) >= 0)
							baos.write(buffer, 0, count);
					} finally {
						closeQuietly(fis);
					}
					String imageCode = new String(Base64.encodeBase64(baos
							.toByteArray()));
					mImage.setImageCode(imageCode);
					mImageList.add(mImage);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mImageList;
	}

	/**
	 * 拍照后保存照片
	 * 
	 * @param data
	 * @param filename
	 * @return
	 */
	public static Boolean SaveImage(Intent data, String filename) {

		// The camera result carries its bitmap in the data extra. The /sdcard/myImage/ directory
		// is created, but the stream opens the filename argument exactly as given.
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream fileOut = null;
		File file = new File("/sdcard/myImage/");
		if (!file.exists())
			file.mkdirs();
		String fileName = filename;

		try {
			fileOut = new FileOutputStream(fileName);
			// True is returned once compress is called, whatever it reports. The finally block
			// then flushes, closes and recycles the bitmap, so the Intent's bitmap cannot be drawn
			// afterwards.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				// 文件未能打开时流为空
				if (fileOut != null) {
					fileOut.flush();
					fileOut.close();
				}
				bitmap.recycle();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 调整图片比例
	 * 
	 * @param bitmapOrg
	 * @return
	 */
	public static BitmapDrawable sCaleImage(Bitmap bitmapOrg) {

		// 获取这个图片的宽和高
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		// 定义预转换成的图片的宽度和高度
		float scaleWidth = 5.5f;
		float scaleHeight = 5.5f;
		// 创建操作图片用的Matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
				height, matrix, true);
		// 将上面创建的Bitmap转换成Drawable对象，使得其可以使用在如ImageView, ImageButton中
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		return bmd;

	}

	/**
	 * 获取以员工编号为开头的照片名称
	 * @return
	 */
	public static String getPhotoName() {
		// The timestamp has one-second resolution, so two photos by the same employee within one
		// second get the same name.
		String imgName = "IMG" + SystemFields.EMPLOYEE.get_EmployeeID() + "_"
				+ SystemFields.Get_ForMat_Time("yyyyMMdd_HHmmss") + ".jpg";
		return imgName;
	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmapByUrl(String url) {

		// Null is returned when the file is missing or cannot be decoded.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				bitmap = BitmapFactory.decodeStream(fis);
			} finally {
				closeQuietly(fis);
			}
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * 
	 * 加载本地图片
	 * 
	 * @param name
	 * @return
	 */
	public static Bitmap getLoacalBitmapByName(String name) {
		Bitmap bitmap = null;
		try {
			// The DCIM/Camera directory is created if absent even though this only reads. Null
			// comes back when the file is missing or is not an image.
			File photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			if (!photoDir.exists())
				photoDir.mkdirs();
			File photoAbsoluteDir = new File(photoDir, name);
			bitmap = BitmapFactory.decodeFile(photoAbsoluteDir.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 
	 * 根据图片名字返回图片的存储路径
	 * 
	 * @param name
	 * @return
	 */
	public static String getImagePathByName(String name) {

		// Only builds the path; null is returned only if resolving storage throws.
		String pathname = null;
		try {
			File photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			if (!photoDir.exists())
				photoDir.mkdirs();
			// 获得照片的绝对路径
			File photoAbsoluteDir = new File(photoDir, name);
			pathname = photoAbsoluteDir.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pathname;

	}
	/**
	 * 
	 * 删除本地图片
	 * 
	 * @param name
	 * @return
	 */
	public static Boolean DelLoacalBitmapByName(String name) {

		Boolean b = false;
		try {
         // A name rejected by Common.IS_NullOREmpty returns false without touching storage.
         // Otherwise the result is File.delete's, which is false when the file is absent.
         if(Common.IS_NullOREmpty(name)){
        	 return false; 
         }else{
        	        
			File photoDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera");
			if (!photoDir.exists())
				photoDir.mkdirs();
			File photoAbsoluteDir = new File(photoDir, name);
			b = photoAbsoluteDir.delete();}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Null is ignored, and an IOException from close is printed rather than thrown. This lets the
	 * method sit in finally blocks without replacing a result already returned.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}
