// Stand-in for Baidu's map search service type (com.baidu.mapapi.search.MKSearch); only a field's type.
package com.baidu.mapapi.search;

public class MKSearch {
}
