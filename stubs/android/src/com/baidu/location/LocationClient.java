// Stand-in for Baidu's location SDK client (com.baidu.location.LocationClient): hands its listeners the
// position that Android's LocationManager reports, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
	private final LocationManager manager;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		geocoder = new Geocoder(context);
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		if (option.scanSpan >= 1000) {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				try {
					manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
				} catch (RuntimeException e) {
					// the provider is missing or not allowed
				}
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(this);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				final Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					handler.post(new Runnable() {
						public void run() {
							onLocationChanged(last);
						}
					});
					return;
				}
			} catch (RuntimeException e) {
				// the provider is missing or not allowed
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!started) {
			return;
		}
		// The platform's WGS84 coordinates are passed on unchanged, whereas the Baidu client
		// returns them in the coordinate type chosen with setCoorType, which this stub's option
		// ignores.
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
				location.getBearing(), address(location));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	/** The address the platform's geocoder gives for the position, or null when it has none. */
	private String address(Location location) {
		try {
			List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
