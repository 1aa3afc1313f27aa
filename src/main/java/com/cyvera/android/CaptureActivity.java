/*
 * Scans one barcode from the camera preview and returns its text. onCreate presets a cancelled
 * result and waits for the preview surface. surfaceCreated opens the camera and starts the preview
 * with a one-shot frame callback. Each onPreviewFrame either finishes with RESULT_OK or asks for
 * the next frame, and surfaceDestroyed stops and releases the camera.
 */
package com.cyvera.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvera.daogoutong.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 摄像头扫条码: 取预览帧交给 zxing 解码, 解出的文字放在结果的 BarCode 里返回; 没有摄像头时取消返回.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	/**
	 * One reader serves every frame, so its state is cleared in the finally of each decode
	 * attempt.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// Set first so every early exit reports a cancel: no camera, a failed open, or the back
		// key. Only a successful decode replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		if (Camera.getNumberOfCameras() == 0) {
			finish();
			return;
		}
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			Camera.Parameters params = mCamera.getParameters();
			// Continuous focus is used only when the device lists it; otherwise the camera keeps
			// its default focus mode.
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				mCamera.setParameters(params);
			}
			mCamera.setPreviewDisplay(holder);
			// A one-shot callback delivers only the next frame, so frames do not pile up while one
			// is decoding.
			mCamera.setOneShotPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// 摄像头打不开(被占用或没有权限)
			finish();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// The luminance source covers the whole preview from the top-left corner and is not
			// mirrored. It reads the first width*height bytes of the frame as the grey plane.
			Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			setResult(RESULT_OK, new Intent().putExtra("BarCode", result.getText()));
			// No callback is re-armed after a hit, so decoding stops with the first barcode found.
			finish();
		} catch (Exception e) {
			// 这一帧没有条码, 取下一帧
			camera.setOneShotPreviewCallback(this);
		} finally {
			mReader.reset();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			// The callback is cleared before the preview stops, so no frame reaches onPreviewFrame
			// after release.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
