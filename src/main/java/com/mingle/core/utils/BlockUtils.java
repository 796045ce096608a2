package com.mingle.core.utils;

/** Whether a member is on a block list. */
public final class BlockUtils {

    private BlockUtils() {
    }

    public static boolean isBlocked(int[] blockedUserIds, int userId) {
        if (blockedUserIds != null) {
            for (int id : blockedUserIds) {
                if (id == userId) {
                    return true;
                }
            }
        }
        return false;
    }
}
