/*
 * Stateless singleton function taking no arguments that always returns null.
 */
package com.mingle.global.extensions

object SafeLet5NullLambda : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
