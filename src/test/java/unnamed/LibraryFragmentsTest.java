/*
 * Self-contained library fragments of the first commit that compute real results: duration
 * arithmetic, map helpers, value types (LazyValue, JoinedKey, LocaleItem) and PayCodeUtils'
 * tables and string helpers, the alignment-line lookup and the recursive delete.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LibraryFragmentsTest {
    /**
     * Equals 2^62 - 1, that is Long.MAX_VALUE / 2; addDurations clamps to it, as the asserts below
     * show.
     */
    private static final long INFINITE = 4611686018427387903L;

    @Test
    public void durationArithmetic() {
        // Results are packed values: nanoseconds shifted left one bit with the low bit 0, so 5 s =
        // 5e9 ns gives 10000000000 and 1500 ms = 1.5e9 ns gives 3000000000.
        assertEquals(10000000000L, AppHelpers.convertDurationUnit(5, TimeScale.SECONDS));
        assertEquals(3000000000L, AppHelpers.convertDurationUnit(1500, TimeScale.MILLISECONDS));
        // Too large for nanoseconds: tagged milliseconds, from a coarse and from a fine unit.
        assertEquals(34560000000001L, AppHelpers.convertDurationUnit(200000, TimeScale.DAYS));
        // Values too large for nanoseconds come back as milliseconds shifted left with the low bit
        // set: 200000 days is 1.728e13 ms, giving 34560000000001, and 5e12 ms gives
        // 10000000000001.
        assertEquals(10000000000001L, AppHelpers.convertDurationUnit(5000000000000L, TimeScale.MILLISECONDS));
        // Long.MAX_VALUE ns is 9223372036854 whole ms, so the tagged result is 9223372036854 * 2 +
        // 1 = 18446744073709.
        assertEquals(18446744073709L, AppHelpers.convertDurationUnit(Long.MAX_VALUE, TimeScale.NANOSECONDS));
        // toTaggedValue applies the same millisecond tagging directly: 1500 * 2 + 1 = 3001.
        assertEquals(3001L, AppHelpers.toTaggedValue(1500));

        assertEquals(3000L, AppHelpers.addDurations(1000, 2000));
        // 4611686018427380000 + 10000 passes the 2^62 - 1 limit, so the sum clamps to INFINITE
        // instead of growing further.
        assertEquals(INFINITE, AppHelpers.addDurations(4611686018427380000L, 10000));
        assertEquals(INFINITE, AppHelpers.addDurations(INFINITE, 5));
        assertEquals(9223372036854759646L, AppHelpers.addDurations(INFINITE, -INFINITE));
    }

    @Test
    public void mapHelpers() {
        // The expected values match a table sized for a 0.75 load factor: 4 / 0.75 + 1 = 6.33,
        // kept as 6, and 12 / 0.75 + 1 = 17, while 1 << 30 saturates at Integer.MAX_VALUE.
        assertEquals(6, MapUtils.capacityFor(4));
        assertEquals(1, MapUtils.capacityFor(0));
        assertEquals(17, MapUtils.capacityFor(12));
        assertEquals(Integer.MAX_VALUE, MapUtils.capacityFor(1 << 30));

        NoSuchElementException missing = assertThrows(NoSuchElementException.class,
                () -> MapUtils.getOrThrow("x", new java.util.HashMap()));
        assertEquals("Key x is missing in the map.", missing.getMessage());
        java.util.HashMap withNull = new java.util.HashMap();
        withNull.put("k", null);
        assertNull(MapUtils.getOrThrow("k", withNull));

        assertTrue(MapUtils.toMap(new ArrayList()).isEmpty());
        Map map = MapUtils.toMap(new ArrayList(Arrays.asList(
                new KeyValue("a", 1), new KeyValue("b", 2), new KeyValue("a", 3))));
        // When a key repeats, the later pair wins: a maps to 3, not 1.
        assertEquals("{a=3, b=2}", map.toString());
    }

    @Test
    public void valueTypes() {
        int[] calls = {0};
        // The supplier counts its calls so the test can prove the value is computed once and only
        // on first use.
        LazyValue lazy = new LazyValue(() -> "v" + ++calls[0]);
        // toString before any getValue gives a fixed message and does not run the supplier.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.toString());
        // Two getValue calls and a toString ran the supplier exactly once.
        assertEquals(1, calls[0]);

        JoinedKey key = new JoinedKey(2, null);
        // With a null right part the hash is 2 * 31 + 0 = 62, so null counts as 0 in the right
        // position.
        assertEquals(62, key.hashCode());
        assertEquals(65, new JoinedKey(2, TimeUnit.SECONDS).hashCode());
        assertEquals(new JoinedKey(2, null), key);
        // The right part takes part in equality: same left, different right means not equal.
        assertFalse(key.equals(new JoinedKey(2, "x")));
        assertEquals("JoinedKey(left=2, right=null)", key.toString());

        LocaleItem item = new LocaleItem(new Locale("zh", "CN"));
        LocaleItem tagged = new LocaleItem(Locale.forLanguageTag("zh-CN"));
        assertEquals("zh-CN", item.toString());
        // A Locale built from language and country and one parsed from the tag "zh-CN" make equal
        // items with equal hashes, and toString gives the hyphenated tag.
        assertEquals(tagged, item);
        assertEquals(tagged.hashCode(), item.hashCode());
    }

    @Test
    public void payCodeTablesAndStrings() throws Exception {
        assertEquals(4, PayCodeUtils.predecessorIndex(5));
        assertThrows(NullPointerException.class, () -> PayCodeUtils.predecessorIndex(0));
        assertArrayEquals(new int[] {1, 2, 3}, PayCodeUtils.copySequencePrefix(3));
        assertThrows(IndexOutOfBoundsException.class, () -> PayCodeUtils.copySequencePrefix(17));
        assertTrue(PayCodeUtils.matchesPattern(5, 2, 3));
        assertFalse(PayCodeUtils.matchesPattern(7, 2, 2));
        assertFalse(PayCodeUtils.matchesPattern(8, 1, 2));
        // indexToCode and codeToIndex undo each other, so index 1 survives the round trip.
        assertEquals(1, PayCodeUtils.codeToIndex(PayCodeUtils.indexToCode(1)));
        assertEquals("telecom3G", PayCodeUtils.networkTypeName(5));
        assertEquals(217, PayCodeUtils.hashCombineInt(5, 2, 31));
        assertEquals(1, PayCodeUtils.hashCombineLong(0, 1, 1L << 32));

        assertEquals("a1b2", PayCodeUtils.concatFour(1, 2, "a", "b"));
        assertEquals("还有 3 节", PayCodeUtils.concatIntWithStrings(3, "还有 ", " 节"));
        assertEquals("202****1234", PayCodeUtils.concatThree("202", "****", "1234"));
        assertEquals("xyz", PayCodeUtils.appendTwo(new StringBuilder("x"), "y", "z"));
        assertEquals("Required value was null.", PayCodeUtils.newIllegalState("Required value was null.").getMessage());

        // requireNull throws when handed a non-null value.
        assertThrows(IllegalStateException.class, () -> PayCodeUtils.requireNull(1));
        assertThrows(IllegalArgumentException.class, () -> PayCodeUtils.closeAutoCloseable(null));
        boolean[] closed = {false};
        // The lambda stands in for an AutoCloseable; closed flips only if closeAutoCloseable
        // actually calls close.
        PayCodeUtils.closeAutoCloseable(() -> closed[0] = true);
        assertTrue(closed[0]);
    }

    /** A placed node whose line sits at 10 and whose packed position is given. */
    static class Placed extends ReactiveNode {
        ReactiveNode child;
        long position;

        public ReactiveNode getChild() { return child; }
        public MeasureResult getMeasureResult() { return HashMap::new; }
        /**
         * Every alignment line sits at 10 in this node's own coordinates, so any amount above 10
         * in the lookup's result is the offset it added.
         */
        public int positionOf(AlignmentKey line) { return 10; }
        public void replace() { }
        /**
         * The packed position keeps one coordinate in the high 32 bits and the other in the low 32
         * bits.
         */
        public long getPosition() { return position; }
        public void finish() { }
        public void update(ObserverWrapper wrapper, long from, long to) { }
        public void publish(ValueHolder2 holder) { }
    }

    @Test
    public void alignmentLineAddsTheChildOffsetAndRestoresItsFlag() {
        Placed receiver = new Placed();
        receiver.child = new Placed();
        receiver.child.measuredByParent = false;
        receiver.measuredByParent = true;
        ((Placed) receiver.child).position = (3L << 32) | 7;
        // 17 = 10 + 7: the lookup added the child's low 32 bits (7), not its high 32 bits (3), to
        // the line at 10.
        assertEquals(17, AppHelpers.getAlignmentLine(receiver, new AlignmentKey()));
        // After the lookup the child's measuredByParent is still false as set, and the receiver's
        // placedByParent reads false.
        assertFalse(receiver.child.measuredByParent);
        assertFalse(receiver.placedByParent);
    }

    @Test
    public void recursiveDeleteRemovesTheDirectoryItself() throws Exception {
        File dir = Files.createTempDirectory("tree").toFile();
        assertTrue(new File(dir, "a").mkdir());
        assertTrue(new File(dir, "a/b.txt").createNewFile());
        // deleteRecursively returns true after removing the nested file, the subfolder and the top
        // directory itself.
        assertTrue(AppHelpers.deleteRecursively(dir));
        assertFalse(dir.exists());
    }
}
