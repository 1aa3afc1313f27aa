// PLACEHOLDER owned by found
package com.cyvera.android;

public class Route_MapActivity extends android.app.Activity {
}
