package functions;

/**
 * The same transform as {@link function.CharSequenceTransform}, under the name the collection
 * facades use.
 */
public interface CharSequenceTransform extends function.CharSequenceTransform {
}
