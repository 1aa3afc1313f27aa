/*
 * Robolectric runner that boots the app against the local backend and dumps what the launcher
 * screen shows. start() starts the backend, stores its address in the app's settings, finds the
 * launcher activity through the package manager, and drives it through setup and visible.
 * printTexts walks the view tree and prints each visible TextView's text or hint. The decor view
 * is then laid out at 720x1280 and drawn to a PNG, and the backend is stopped.
 */
package com.cyvera.android;

import static com.cyvera.android.AppTestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README: "Start the program"): the backend stand-in on 127.0.0.1, the app's server
 * setting pointed at it, and the launcher activity; prints the texts on screen and writes target/start.png.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String address = startBackend();
		pointAppAt(app, address);
		System.out.println("Backend stand-in: http://" + address + "/WebService1.asmx");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		System.out.println("Screen: " + launcher.getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);

		// Measured and laid out explicitly so the drawing has the same 720x1280 size as the
		// bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
		backend.stop();
	}

	private static void printTexts(View view) {
		// Returns at any view that is not visible, so its whole subtree is skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Text takes priority; an empty field that has a hint prints as [hint].
			if (text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null) {
				System.out.println("  [" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
