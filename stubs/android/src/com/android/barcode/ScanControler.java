// Stand-in for a handheld's built-in scanner SDK (com.android.barcode.ScanControler), a device: with no
// scanner here, a scan delivers nothing.
package com.android.barcode;

import android.os.Handler;

public class ScanControler {
	public void setHandler(Handler handler) {
	}

	public void BeginScan() {
	}

	public String getScanString() {
		return "";
	}

	public void ScanControlerOnPause() {
	}

	public void ScanControlResume() {
	}

	public void ScanControleronDestroy() {
	}
}
