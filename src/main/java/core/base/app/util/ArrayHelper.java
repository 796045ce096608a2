package core.base.app.util;

import java.util.Arrays;

/** Lookups and removals on plain int arrays (id lists such as a user's blocked ids). */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /** False for a null array. */
    public static boolean contains(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** A copy without any occurrence of the value; null stays null. */
    public static int[] remove(int[] values, int value) {
        if (values == null) {
            return null;
        }
        return Arrays.stream(values).filter(v -> v != value).toArray();
    }
}
