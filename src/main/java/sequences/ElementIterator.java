package sequences;

import java.util.Iterator;

/**
 * An iterator over an iterable's elements, in its order.
 */
public interface ElementIterator extends Iterator<Object> {
  static ElementIterator of(Iterable<?> iterable) {
    Iterator<?> it = iterable.iterator();
    return new ElementIterator() {
      @Override
      public boolean hasNext() {
        return it.hasNext();
      }

      @Override
      public Object next() {
        return it.next();
      }
    };
  }
}
