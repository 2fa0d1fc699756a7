package transforms;

import android.content.Context;

import resources.ResourceHandle;

/**
 * Transforms a loaded resource to the size asked for.
 */
public interface ImageTransform<T> {
  ResourceHandle<T> transform(Context context, ResourceHandle<T> resource, int width, int height);
}
