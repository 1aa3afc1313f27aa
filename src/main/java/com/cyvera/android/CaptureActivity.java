// PLACEHOLDER owned by found
package com.cyvera.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
