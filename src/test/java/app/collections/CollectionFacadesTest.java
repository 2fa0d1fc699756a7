/*
 * Pins the behaviour of the array, list, iterable, map and set helpers by calling each one on
 * small inputs and asserting its results and the exceptions it throws. Helpers that take a mask
 * and a trailing null are called twice: once with explicit arguments and once with bits set, so
 * the defaults show in the result. Each test builds its own data, so no state passes from one test
 * to another.
 */
package app.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import javax.crypto.Cipher;
import kotlin.Pair;
import org.junit.Test;

public class CollectionFacadesTest {
  @Test
  public void arraysViewCopyFillSearchAndJoin() throws Exception {
    Object[] cars = {"sedan", "van", "suv"};
    // Adding to the copy leaves the array at three elements, so asListCopy does not write through
    // to it.
    List copy = ArrayUtils.asListCopy(cars);
    copy.add("bus");
    assertEquals(3, cars.length);
    assertEquals(Arrays.asList("sedan", "van", "suv"), ArrayUtils.toImmutableList(cars));
    // A fresh result from toImmutableList rejects add, so each call gives a read-only list.
    assertThrows(UnsupportedOperationException.class, () -> ArrayUtils.toImmutableList(cars).add("x"));
    assertEquals(Arrays.asList("sedan", "van", "suv"), ArrayUtils.toList(cars));
    assertEquals(Arrays.asList("sedan", "van", "suv"), ArrayUtils.newArrayList(cars));

    Object[] slots = new Object[4];
    // The range includes its start and excludes its end: 1 to 3 fills indexes 1 and 2.
    ArrayUtils.fillRange(slots, "a", 1, 3);
    assertArrayEquals(new Object[] {null, "a", "a", null}, slots);
    // to stays 2 and is exclusive, so only indexes 0 and 1 take "b" and index 2 keeps its "a".
    ArrayUtils.setRange(slots, "b", 9, 2, 2, null); // from defaults to 0
    assertArrayEquals(new Object[] {"b", "b", "a", null}, slots);
    // An end past the length, 9 for four slots, throws instead of being clipped.
    assertThrows(IndexOutOfBoundsException.class, () -> ArrayUtils.fillRange(slots, "c", 2, 9));

    assertArrayEquals(new Object[] {"sedan", "van", "suv", 1}, ArrayUtils.concatArrays(cars, new Object[] {1}));
    assertArrayEquals(new byte[] {2, 3}, ArrayUtils.copyRange(new byte[] {1, 2, 3, 4}, 1, 3));
    assertThrows(IndexOutOfBoundsException.class, () -> ArrayUtils.copyRange(new byte[] {1}, 0, 2));
    assertTrue(ArrayUtils.containsElement(cars, "van"));
    assertEquals(-1, ArrayUtils.indexOfElement(cars, "bus"));
    assertEquals("sedan", ArrayUtils.firstElement(cars));
    assertEquals("suv", ArrayUtils.lastElement(cars));
    assertThrows(NoSuchElementException.class, () -> ArrayUtils.lastElement(new Object[0]));
    assertEquals("van", ArrayUtils.elementAt(cars, 1));
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> ArrayUtils.elementAt(cars, 3));
    assertEquals(Arrays.hashCode(cars), ArrayUtils.arrayHash(cars));
    assertEquals('z', ArrayUtils.maxChar("taxz".toCharArray()));
    assertEquals(3.5, ArrayUtils.maxDouble(new double[] {1, 3.5, 2}), 0);
    assertEquals(2.0, ArrayUtils.mean(new double[] {1, 2, 3}), 0);
    assertTrue(Double.isNaN(ArrayUtils.mean(new double[0])));

    kotlin.jvm.functions.Function1<Object, CharSequence> upper = v -> v.toString().toUpperCase();
    // Limit 2 keeps two upper-cased elements, then the truncation marker, all inside the prefix
    // and postfix.
    assertEquals("<SEDAN|VAN|...>", ArrayUtils.joinElements(cars, "|", "<", ">", 2, "...", upper, 0, null));
    // Bits 1, 2, 4, 8 and 32 set separator, prefix, postfix, limit and transform to their
    // defaults: ", ", nothing around the text, no limit and no upper-casing. With no limit the "~"
    // marker is never written.
    assertEquals("sedan, van, suv", ArrayUtils.joinElements(cars, "|", "<", ">", 2, "~", upper, 1 | 2 | 4 | 8 | 32, null));

    byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    byte[] secret = "fare 42".getBytes(StandardCharsets.UTF_8);
    byte[] sealed = ArrayUtils.aesTransform(secret, key, Cipher.ENCRYPT_MODE, 1, 128);
    // Seven input bytes come out as one 16-byte block.
    assertEquals(16, sealed.length);
    assertArrayEquals(secret, ArrayUtils.aesTransform(sealed, key, Cipher.DECRYPT_MODE, 1, 128));
    // Bits 4, 8 and 16 set the three zero arguments to their defaults, and the result matches
    // sealed, so the defaulted call encrypts to the same bytes as the explicit call.
    assertArrayEquals(sealed, ArrayUtils.cipherWithParams(secret, key, 0, 0, 0, 4 | 8 | 16, null));
  }

  @Test
  public void listsBuildSortSearchAndJoin() {
    List fixed = CollectionUtils.listOf("a", "b");
    assertThrows(UnsupportedOperationException.class, () -> fixed.add("c"));
    assertEquals(Arrays.asList("a", "b"), CollectionUtils.immutableList("a", "b"));
    List list = CollectionUtils.mutableListOf(3, 1, 2);
    list.add(5);
    assertEquals(new ArrayList<>(Arrays.asList(1, 2)), CollectionUtils.newArrayList(1, 2));
    assertEquals(Arrays.asList(9), CollectionUtils.singletonList(9));
    assertTrue(CollectionUtils.emptyList().isEmpty());
    CollectionUtils.warmUp();
    // The list holds four elements after add(5), so its last index is 3.
    assertEquals(3, CollectionUtils.lastIndex(list));
    CollectionUtils.sortWith(list, Comparator.reverseOrder());
    assertEquals(Arrays.asList(5, 3, 2, 1), list);
    CollectionUtils.reverseInPlace(list);
    assertEquals(Arrays.asList(1, 2, 3, 5), list);
    // In [1, 2, 3, 5], the value 3 sits at index 2.
    assertEquals(2, CollectionUtils.binarySearchIn(list, 3, 0, 4, 0, null));
    // The value 4 would be inserted at index 3, so the answer is -(3) - 1 = -4.
    assertEquals(-4, CollectionUtils.binarySearchIn(list, 4, 9, 9, 2 | 4, null)); // whole list by default
    // A from of 3 above a to of 1 is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> CollectionUtils.binarySearchIn(list, 3, 3, 1, 0, null));
    assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 5)), CollectionUtils.chunk(list, 2));
    // The chunk size must be positive, so 0 is rejected.
    assertThrows(IllegalArgumentException.class, () -> CollectionUtils.chunk(list, 0));
    assertEquals(list, CollectionUtils.copyOf(list));
    assertTrue(CollectionUtils.addAllFrom(list, Arrays.asList(8)));
    assertEquals(1, CollectionUtils.getFirst(list));
    assertEquals(8, CollectionUtils.getLast(list));
    assertEquals(8, CollectionUtils.peekLast(list));
    // peekLast answers null on an empty list, where getLast throws.
    assertNull(CollectionUtils.peekLast(new ArrayList()));
    assertNull(CollectionUtils.lastOrNull(new ArrayList()));
    assertThrows(NoSuchElementException.class, () -> CollectionUtils.getLast(new ArrayList()));
    assertEquals(1, CollectionUtils.firstOrNull(list));
    assertEquals(3, CollectionUtils.getAt(list, 2));
    assertThrows(IndexOutOfBoundsException.class, () -> CollectionUtils.getAt(list, 9));
    assertEquals(4, CollectionUtils.indexOfItem(list, 8));
    // Limit 3 shows three elements and then "+"; the transform is null, so each element is printed
    // as it is.
    assertEquals("[1; 2; 3; +]", CollectionUtils.joinToString(list, "; ", "[", "]", 3, "+", null, 0, null));
    // Bits 1, 2, 4 and 8 give the default separator, no prefix or postfix, and no limit.
    assertEquals("1, 2, 3, 5, 8", CollectionUtils.joinToString(list, "; ", "[", "]", 3, "+", null, 1 | 2 | 4 | 8, null));
    StringBuilder buffer = new StringBuilder("ids:");
    // Limit -1 means no limit; the text is appended after the buffer's "ids:", and the same buffer
    // is returned.
    assertEquals("ids:1-2-3-5-8", CollectionUtils.appendJoined(list, buffer, "-", "", "", -1, "", null, 0, null).toString());
    // The call answers true because elements were removed; both 8 and 5 are removed.
    assertTrue(CollectionUtils.removeAllElements(list, new Object[] {8, 5}));
    assertEquals(Arrays.asList(1, 2, 3), list);
  }

  @Test
  public void iterablesConvertCombineAndCount() {
    List<Integer> trips = Arrays.asList(3, 1, 3, 2);
    // Duplicates are dropped and first-seen order is kept: 3, 1, 2.
    assertEquals(new LinkedHashSet<>(Arrays.asList(3, 1, 2)), CollectionUtils.toSet(trips));
    assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), CollectionUtils.toHashSet(trips));
    assertEquals(trips, CollectionUtils.toList(trips));
    assertEquals(Arrays.asList(3, 1, 3, 2, 7), CollectionUtils.withElement(trips, 7));
    assertEquals(Arrays.asList(3, 1, 3, 2, 7, 8), CollectionUtils.plusElements(trips, new Object[] {7, 8}));
    assertEquals(Arrays.asList(3, 1, 3, 2, 9), CollectionUtils.concatLists(trips, Arrays.asList(9)));
    // The result keeps the receiver's order and drops its second 3.
    assertEquals(Arrays.asList(3, 2), CollectionUtils.intersect(trips, Arrays.asList(2, 3, 4)));
    assertEquals(Arrays.asList(2, 3, 1, 3), CollectionUtils.reversedList(trips));
    assertEquals(3, CollectionUtils.maxOf(trips));
    assertNull(CollectionUtils.maxOf(new ArrayList<Integer>()));
    // A collection answers with its size, here 4.
    assertEquals(4, CollectionUtils.countOf(trips, -1));
    // A lambda Iterable has no known size, so the fallback -1 comes back.
    assertEquals(-1, CollectionUtils.countOf(() -> trips.iterator(), -1));
    sequences.ElementIterator it = CollectionUtils.iteratorOf(trips);
    List<Object> seen = new ArrayList<>();
    it.forEachRemaining(seen::add);
    assertEquals(trips, seen);
    List shuffled = new ArrayList<>(trips);
    // The shuffled order is random, so only the elements and their count are compared.
    CollectionUtils.shuffle(shuffled);
    assertEquals(new HashSet<>(trips), new HashSet<>(shuffled));
    assertEquals(trips.size(), shuffled.size());
  }

  @Test
  public void mapsAndSetsBuildFromPairs() {
    // Key "a" appears twice: it takes the later value 3 but keeps its first position, before "b".
    Map map = MapUtils.mapOf(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3));
    assertEquals(Arrays.asList("a", "b"), new ArrayList<>(map.keySet()));
    assertEquals(3, map.get("a"));
    assertEquals(map, MapUtils.linkedMapOf(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3)));
    assertEquals(map, MapUtils.mapFromPairs(Arrays.asList(new Pair("a", 3), new Pair("b", 2))));
    assertEquals(map, MapUtils.newHashMap(new Pair("a", 3), new Pair("b", 2)));
    assertTrue(MapUtils.emptyMap().isEmpty());
    assertEquals(Map.of("k", "v"), MapUtils.singletonMap(new Pair("k", "v")));
    // view is a live wrapper: it refuses put but still sees the "c" later put into map. frozen was
    // copied before that put and does not contain "c".
    Map view = MapUtils.unmodifiableMap(map);
    assertThrows(UnsupportedOperationException.class, () -> view.put("c", 4));
    Map frozen = MapUtils.toImmutableMap(map);
    map.put("c", 4);
    assertTrue(view.containsKey("c"));
    assertFalse(frozen.containsKey("c"));
    // 14 matches 10 / 0.75 + 1 rounded down, and 0 gives 1.
    assertEquals(14, MapUtils.capacityFor(10));
    assertEquals(1, MapUtils.capacityFor(0));
    java.util.Set set = SetUtils.newSet();
    set.add("x");
    // Each call returns a new set, so the "x" added earlier is not in it.
    assertTrue(SetUtils.newSet().isEmpty());
  }
}
