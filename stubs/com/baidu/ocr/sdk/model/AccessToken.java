// Stand-in for the OCR SDK's access token; the OCR licence check always refuses, so none is granted.
package com.baidu.ocr.sdk.model;

public class AccessToken {
  public String getAccessToken() {
    return null;
  }
}
