// Stand-in for the map SDK's coordinate types (outside code that can't be had here).
package com.baidu.mapapi;

public enum CoordType {
  BD09LL,
  GCJ02
}
