// Stand-in for the map SDK's exception, thrown when it is used before it may be.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
  public BaiduMapSDKException(String message) {
    super(message);
  }
}
