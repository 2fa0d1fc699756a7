package tuples;

/**
 * Two values: a key and its value, when building a map.
 */
public final class Pair {
  public final Object first;
  public final Object second;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
