// PLACEHOLDER owned by found
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
