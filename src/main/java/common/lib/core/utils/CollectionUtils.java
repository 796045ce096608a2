/*
 * Stateless static checks that treat a null collection or array as empty, so callers need no null
 * guard of their own.
 */
package common.lib.core.utils;

import java.util.Collection;

/** Collection and id-array checks. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean contains(int[] array, int value) {
        // A null array falls through to false, the same as an empty one.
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
