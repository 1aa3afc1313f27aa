// PLACEHOLDER owned by s7
package com.cyvera.android;

public class CustomerActivity extends android.app.Activity {
}
