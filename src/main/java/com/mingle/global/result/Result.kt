/*
 * Models an operation's outcome as a closed set of three cases, Success, Error and the Loading
 * singleton, so a when over Result needs no else branch.
 */
package com.mingle.global.result

sealed class Result<out R> {
    /**
     * Equality and hash use data alone, so two Success values with equal data are equal whatever
     * their type argument.
     */
    class Success<T> : Result<T>() {
        var data: Any? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return (data?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    class Error : Result<Nothing>() {
        /**
         * Must be assigned before equals, hashCode or toString run, because each reads it and
         * reading an unassigned lateinit throws.
         */
        lateinit var exception: Exception

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }

    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=${data}]"
            is Error -> "Error[exception=${exception}]"
            Loading -> "Loading"
        }
    }
}
