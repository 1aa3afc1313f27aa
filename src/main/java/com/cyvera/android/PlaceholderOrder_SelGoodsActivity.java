// PLACEHOLDER owned by s10 (Order_SelGoodsActivity; delete this file when Order_SelGoodsActivity.java joins the build)
package com.cyvera.android;

import android.app.Activity;

class Order_SelGoodsActivity extends Activity {
}
