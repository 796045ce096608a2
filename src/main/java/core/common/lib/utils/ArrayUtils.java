package core.common.lib.utils;

/** Int-array helpers for the id lists the user keeps (blocked, reminded ...). */
public final class ArrayUtils {

    private ArrayUtils() {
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

    /** A new array with the value appended. */
    public static int[] add(int[] array, int value) {
        int length = array != null ? array.length : 0;
        int[] result = new int[length + 1];
        if (length > 0) {
            System.arraycopy(array, 0, result, 0, length);
        }
        result[length] = value;
        return result;
    }

    /** A new array without any occurrence of the value. */
    public static int[] remove(int[] array, int value) {
        if (array == null) {
            return new int[0];
        }
        int count = 0;
        for (int item : array) {
            if (item != value) {
                count++;
            }
        }
        int[] result = new int[count];
        int i = 0;
        for (int item : array) {
            if (item != value) {
                result[i++] = item;
            }
        }
        return result;
    }
}
