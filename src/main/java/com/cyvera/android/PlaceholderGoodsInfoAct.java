// PLACEHOLDER owned by s8 (GoodsInfoAct; delete this file when GoodsInfoAct.java joins the build)
package com.cyvera.android;

import android.app.Activity;

class GoodsInfoAct extends Activity {
}
