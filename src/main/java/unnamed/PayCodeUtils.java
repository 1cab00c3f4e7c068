/*
 * Static helpers grouped in one abstract class: lookups between small indexes and fixed codes,
 * messages and network names, grid pattern tests, hash combining, string building, argument checks
 * and resource closing. Most lookups accept only a fixed set of inputs and throw
 * NullPointerException through throw null for anything else, so callers must pass only values
 * listed in the switches.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.translation.ViewTranslationCallback;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class PayCodeUtils implements UtilityMarker {
    public static final int[] ORDER_TABLE = {0x00000002, 0x00000001, 0x00000004, 0x00000003};
    /**
     * Holds 1 to 16 in order; copySequencePrefix copies its leading entries.
     */
    public static final int[] INDEX_TABLE = {0x00000001, 0x00000002, 0x00000003, 0x00000004, 0x00000005, 0x00000006, 0x00000007, 0x00000008, 0x00000009, 0x0000000A, 0x0000000B, 0x0000000C, 0x0000000D, 0x0000000E, 0x0000000F, 0x00000010};

    public static void reserveSlotA() {
    }

    public static int predecessorIndex(int index) {
        // throw null raises NullPointerException, so 0 has no predecessor; any other value,
        // negatives included, is simply decremented, so 5 gives 4.
        if (index == 0) throw null;
        return index - 1;
    }

    public static int[] copySequencePrefix(int count) {
        int[] result = new int[count];
        // A count of 3 yields {1, 2, 3}; a count above 16 makes arraycopy throw
        // IndexOutOfBoundsException, and a negative count fails at allocation with
        // NegativeArraySizeException.
        System.arraycopy(INDEX_TABLE, 0, result, 0, count);
        return result;
    }

    public static int codeToIndex(int code) {
        // Checks six codes in turn and maps every other code to 2; for example, 0x1772 returns 4
        // and 0xFA1 returns 6.
        if (code != 0x00000FA1) {
            if (code != 0x00001388) {
                if (code != 0x00001F40) {
                    if (code != 0x00002328) {
                        if (code != 0x00001771) {
                            if (code != 0x00001772) {
                                return 0x00000002;
                            }
                            return 0x00000004;
                        }
                        return 0x00000003;
                    }
                    return 0x00000001;
                }
                return 0x00000008;
            }
            return 0x00000007;
        }
        return 0x00000006;
    }

    /**
     * Tests one cell of a grid against one of eight parity or modulo patterns; any mode outside 1
     * to 7 uses the last formula. For mode 5 at row 2, col 3: 3/3 + 2/2 = 2, which is even, so the
     * cell matches.
     */
    public static boolean matchesPattern(int mode, int row, int col) {
        switch (mode) {
            case 0x00000001: return ((row + col) & 0x00000001) == 0;
            case 0x00000002: return (row & 0x00000001) == 0;
            case 0x00000003: return (col % 0x00000003) == 0;
            case 0x00000004: return ((row + col) % 0x00000003) == 0;
            case 0x00000005: {
                int term = (col / 0x00000003) + (row / 0x00000002);
                return (term & 0x00000001) == 0;
            }
            case 0x00000006: return (row * col) % 0x00000006 == 0;
            // For row 2, col 2: 4 % 6 = 4, which is not below 3, so there is no match.
            case 0x00000007: return (row * col) % 0x00000006 < 0x00000003;
            // For row 1, col 2: 2 % 3 = 2, plus 1 + 2, gives 5, which is odd, so there is no
            // match.
            default: return (((row * col) % 0x00000003 + (row + col)) & 0x00000001) == 0;
        }
    }

    /**
     * Accepts indexes 1 to 8 only; index 1 gives 0x2328, and codeToIndex(0x2328) returns 1. Any
     * other index throws NullPointerException.
     */
    public static short indexToCode(int index) {
        switch (index) {
            case 0x00000001: return 0x00002328;
            case 0x00000002: return 0x00000FA0;
            case 0x00000003: return 0x00001771;
            case 0x00000004: return 0x00001772;
            case 0x00000005: return 0x00001777;
            case 0x00000006: return 0x00000FA1;
            case 0x00000007: return 0x00001388;
            case 0x00000008: return 0x00001F40;
        }
        throw null;
    }

    /**
     * Maps status indexes 1 to 8 to fixed Chinese user messages; any other value throws
     * NullPointerException.
     */
    public static String resultMessage(int code) {
        switch (code) {
            case 0x00000003: return "用户取消";
            case 0x00000005: return "支付未完成";
            case 0x00000002: return "系统繁忙，请稍后再试";
            case 0x00000007: return "重复请求";
            case 0x00000008: return "支付结果确认中";
            case 0x00000004: return "网络连接异常";
            case 0x00000006: return "参数错误";
            case 0x00000001: return "处理成功";

        }
        throw null;
    }

    /**
     * Maps 1 to 16 to a network label, and several values share a label (5, 6 and 7 all give
     * "telecom3G"); 0 or anything above 16 throws NullPointerException.
     */
    public static String networkTypeName(int type) {
        switch (type) {
            case 0x00000008: return "unicom3G";
            case 0x0000000A: return "LTE";
            case 0x00000003: return "mobile2G";
            case 0x00000002: return "unicom2G";
            case 0x0000000E: return "HSPAP";
            case 0x00000004: return "telecom2G";
            case 0x00000009: return "unicom3G";
            case 0x0000000C: return "HSUPA";
            case 0x00000001: return "WIFI";
            case 0x0000000D: return "HSPA";
            case 0x0000000B: return "IDEN";
            case 0x00000006: return "telecom3G";
            case 0x0000000F: return "5G";
            case 0x00000010: return "none";
            case 0x00000007: return "telecom3G";
            case 0x00000005: return "telecom3G";

        }
        throw null;
    }

    /**
     * Shifts 1 to 5 down to 0 to 4 as a byte; any other value throws NullPointerException.
     */
    public static byte indexToCategory(int index) {
        switch (index) {
            case 0x00000001: return 0;
            case 0x00000002: return 1;
            case 0x00000003: return 2;
            case 0x00000004: return 3;
            case 0x00000005: return 4;

        }
        throw null;
    }

    /**
     * Adds the seed to the value's standard hash and then multiplies; int overflow wraps silently.
     */
    public static int hashCombineFloat(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static int hashCombineInt(int value, int seedAddend, int multiplier) {
        // Example: hashCombineInt(5, 2, 31) = (5 + 2) * 31 = 217, because Integer.hashCode returns
        // the value itself.
        return (Integer.hashCode(value) + seedAddend) * multiplier;
    }

    /**
     * Long.hashCode folds the high and low 32 bits together with XOR before the same add and
     * multiply.
     */
    public static int hashCombineLong(int seedAddend, int multiplier, long value) {
        return (Long.hashCode(value) + seedAddend) * multiplier;
    }

    public static CheckedResult newChecked(String message) {
        // Logs the message, then returns a fresh CheckedResult that carries nothing from it.
        Logger.log(message);
        return new CheckedResult();
    }

    public static IllegalStateException newIllegalState(String message) {
        return new IllegalStateException(message);
    }

    public static ViewTranslationCallback defaultTranslationCallback() {
        return TranslationCallback.INSTANCE;
    }

    public static String concatFour(int prefix, int middle, String first, String second) {
        // Interleaves strings and ints as first, prefix, second, middle, so concatFour(1, 2, "a",
        // "b") gives "a1b2".
        return new StringBuilder(first).append(prefix).append(second).append(middle).toString();
    }

    public static String concatIntSuffix(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntWithStrings(int value, String before, String after) {
        return new StringBuilder(before).append(value).append(after).toString();
    }

    public static String concatThree(String head, String middle, String tail) {
        return new StringBuilder(head).append(middle).append(tail).toString();
    }

    /**
     * Mutates the caller's builder, then returns its whole content, not just the two appended
     * strings.
     */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
        // Returns the builder itself so the caller can keep appending.
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void reserveSlotS() {
    }

    public static void validateCodes(int first, int second, int third, int fourth, int fifth) {
        RangeChecks.check(first);
        RangeChecks.check(second);
        RangeChecks.check(third);
        RangeChecks.check(fourth);
        RangeChecks.check(fifth);
    }

    public static void reserveSlotZ() {
    }

/**
 * Releases a resource by its runtime type, trying AutoCloseable first, then ExecutorService,
 * TypedArray, MediaMetadataRetriever and MediaDrm; anything else, null included, goes to
 * failUnsupported.
 */
public static void closeResource(Resource resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) resource;
            // The shared common pool is never shut down
            if (service != ForkJoinPool.commonPool()) {
                // The wait below starts only for an executor that has not terminated; one that has
                // already terminated is left as it is.
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until termination, so the call blocks for as
                            // long as tasks keep running.
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                // The first interrupt escalates to shutdownNow, later interrupts
                                // are ignored, and the loop keeps waiting in either case.
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt status that awaitTermination consumed, so the
                        // caller still sees it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else if ((Object) resource instanceof MediaDrm) {
            ((MediaDrm) (Object) resource).release();
        } else {
            IllegalStateUtils.failUnsupported();
        }
    }

    /**
     * Same dispatch as closeResource; a non-null argument always takes the first branch, and null
     * falls through to failUnsupported.
     */
    public static void closeAutoCloseable(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) closeable;
            // The shared common pool is never shut down
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if (closeable instanceof MediaDrm) {
            ((MediaDrm) closeable).release();
        } else {
            IllegalStateUtils.failUnsupported();
        }
    }

    /**
     * Passes silently only for null; any other value is handed to failNonNull.
     */
    public static void requireNull(Object value) {
        if (value == null) {
            return;
        }
        IllegalStateUtils.failNonNull();
    }

    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static boolean isNonNull(NullableValue value) {
        // True for any non-null value, without looking at its content.
        return Objects.nonNull(value);
    }
}
