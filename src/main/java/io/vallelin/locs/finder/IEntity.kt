package io.vallelin.locs.finder

/**
 * One of the SDK's parts that the entity finder hands out.
 */
interface IEntity {
    fun get(): Any
}
