// PLACEHOLDER owned by found
package com.baidu.mapapi.search;

public class MKSearch {
}
