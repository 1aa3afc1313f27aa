// PLACEHOLDER owned by found
package com.android.barcode;

import android.os.Handler;

public class ScanControler {
	public void setHandler(Handler h) {}
	public void BeginScan() {}
	public String getScanString() { return ""; }
	public void ScanControlerOnPause() {}
	public void ScanControlResume() {}
	public void ScanControleronDestroy() {}
}
