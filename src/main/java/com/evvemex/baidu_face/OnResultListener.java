/*
 * Two-method callback: onResult delivers a typed value, onError a FaceException.
 */
package com.evvemex.baidu_face;

import com.evvemex.baidu_face.exception.FaceException;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
