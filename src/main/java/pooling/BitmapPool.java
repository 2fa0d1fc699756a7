package pooling;

/**
 * The pool of bitmaps that transformations draw from and give back to.
 */
public class BitmapPool {
}
