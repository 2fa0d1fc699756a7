// Stand-in for the OCR SDK (a cloud sign-in, not rebuilt): its token comes from a licence check,
// which with no licence server here always refuses.
package com.baidu.ocr.sdk;

import android.content.Context;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
  public static final int CODE_LICENSE_REFUSED = 283501;
  private static OCR instance;

  public static synchronized OCR getInstance(Context context) {
    if (instance == null) {
      instance = new OCR();
    }
    return instance;
  }

  public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
    listener.onError(new OCRError(CODE_LICENSE_REFUSED, "licence not granted"));
  }
}
