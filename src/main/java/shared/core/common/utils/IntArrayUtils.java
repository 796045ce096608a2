/*
 * Searches an int array linearly for a value. A null or empty array contains nothing, so the
 * answer is false.
 */
package shared.core.common.utils;

/** Int-array checks. */
public final class IntArrayUtils {

    private IntArrayUtils() {
    }

    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
