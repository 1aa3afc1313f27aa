// Stand-in for Baidu's map event listener type (com.baidu.mapapi.map.MKMapViewListener); only a field's type.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
