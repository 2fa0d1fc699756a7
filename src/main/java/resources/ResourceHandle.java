package resources;

/**
 * A handle on a loaded resource.
 */
public interface ResourceHandle<T> {
  T get();
}
