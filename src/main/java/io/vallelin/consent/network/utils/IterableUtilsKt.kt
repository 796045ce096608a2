package io.vallelin.consent.network.utils

/**
 * Checks whether 2 sets contain the same amount of elements and are essentially identical based on
 * the [(this) T, otherIterable T].[predicate] condition passed in.
 */
internal inline fun <T, R : Comparable<R>> Iterable<T>.isExactlySameAs(
    otherIterable: Iterable<T>,
    crossinline sortedBySelector: Function1<T, R>,
    predicate: (first: T, second: T) -> Boolean
): Boolean {

    // Sizes are compared first because zip would silently drop any extra elements.
    if (this.count() != otherIterable.count()) {
        return false
    }

    // Sorting both sides by the same selector lines up matching elements. Every pair is kept,
    // so equal elements from this are each checked against their counterpart.
    val map = this.sortedBy(sortedBySelector).zip(otherIterable.sortedBy(sortedBySelector))

    return map.all { (first, second) -> predicate(first, second) }
}

/**
 * Checks whether 2 sets contain the same amount of elements and are essentially identical based on
 * the [(this) T, otherIterable T].predicateSelector returned value comparison.
 */
internal inline fun <T, R : Comparable<R>> Iterable<T>.isExactlySameAs(
    otherIterable: Iterable<T>,
    crossinline predicateSelector: Function1<T, R>
): Boolean {

    if (this.count() != otherIterable.count()) {
        return false
    }

    // Two empty iterables pass, since all() on an empty list is true.
    val map = this.sortedBy(predicateSelector)
        .zip(otherIterable.sortedBy(predicateSelector))

    return map.all { (first, second) ->
        predicateSelector(first) == predicateSelector(second)
    }
}
