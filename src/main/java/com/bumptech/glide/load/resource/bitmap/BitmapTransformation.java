/*
 * Adapts a subclass's bitmap transform to the resource-level transform contract. It rejects
 * invalid sizes, fetches the shared bitmap pool from the Glide instance, and lets the subclass
 * draw at the resolved size. Any new bitmap it returns is wrapped in a pooled resource.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements transforms.ImageTransform<Bitmap> {
  @Override
  public final resources.ResourceHandle<Bitmap> transform(Context context, resources.ResourceHandle<Bitmap> resource, int width, int height) {
    if (!helpers.Checks.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + width + " or height: " + height + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    
    pooling.BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();
    // Integer.MIN_VALUE keeps the bitmap's own size
    int outWidth = (width == Integer.MIN_VALUE) ? toTransform.getWidth() : width;
    int outHeight = (height == Integer.MIN_VALUE) ? toTransform.getHeight() : height;
    Bitmap transformed = transform(pool, toTransform, outWidth, outHeight);
    // An equal bitmap means the subclass made no new one, so the caller's handle is returned as is
    // instead of being wrapped a second time.
    if (toTransform.equals(transformed)) {
      return resource;
    } else {
      return BitmapResource.obtain(transformed, pool);
    } 
  }
  
  protected abstract Bitmap transform(pooling.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
