package com.mingle.twine.models.converters

/**
 * An empty companion object means this class defines no Room type conversions.
 */
class CreditRuleConverter {

    companion object {
    }
}
