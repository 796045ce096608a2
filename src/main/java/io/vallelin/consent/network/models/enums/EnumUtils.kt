/*
 * Helpers that compare UiElement collections by ordinal and map integer ids to UiElement values,
 * dropping ids that match no ordinal.
 */
package io.vallelin.consent.network.models.enums

infix fun Iterable<UiElement>.isExactlySame(otherList: Iterable<UiElement>): Boolean {
    // Sorting both sides makes order irrelevant while duplicates still count, so [A, A, B] does
    // not match [A, B, B].
    return if (count() == otherList.count()) {
        sortedBy { it.ordinal }.zip(otherList.sortedBy { it.ordinal })
            .all { (x, y) -> x.ordinal == y.ordinal }
    } else false
}

fun List<Int>.toUiElements(): List<UiElement> {
    return mapNotNull { id ->
        try {
            UiElement.values().firstOrNull { it.ordinal == id }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
