// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude, longitude;
	public float accuracy, direction;
}
