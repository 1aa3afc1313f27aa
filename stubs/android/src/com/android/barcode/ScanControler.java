// PLACEHOLDER owned by found
package com.android.barcode;

public class ScanControler {
	public void setHandler(android.os.Handler h) {}
	public void BeginScan() {}
	public String getScanString() { return null; }
	public void ScanControlerOnPause() {}
	public void ScanControlResume() {}
	public void ScanControleronDestroy() {}
}
