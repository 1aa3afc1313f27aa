// PLACEHOLDER owned by found
package com.cyvera.android;

public class Mylocation extends android.app.Activity {
}
