// PLACEHOLDER owned by found
package com.cyvera.android;

public class CaptureActivity extends android.app.Activity {
}
