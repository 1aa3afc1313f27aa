/*
 * Activity result callback: resultOk is required and resultElse is optional.
 */
package com.melsatia;

import android.content.Intent;

public abstract class ResultBack {
    public void resultElse(int requestCode, Intent data) {

    }

    public abstract void resultOk(Intent data);

}
