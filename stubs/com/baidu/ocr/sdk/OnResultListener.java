// Stand-in for the OCR SDK's result listener (outside code that can't be had here).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
  void onResult(T result);

  void onError(OCRError error);
}
