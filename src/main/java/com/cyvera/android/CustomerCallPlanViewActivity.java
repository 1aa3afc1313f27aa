// PLACEHOLDER owned by s10
package com.cyvera.android;

public class CustomerCallPlanViewActivity extends android.app.Activity {
}
