// PLACEHOLDER owned by s11
package com.cyvera.android;

public class Promote_SelGoodsActivity extends android.app.Activity {
}
