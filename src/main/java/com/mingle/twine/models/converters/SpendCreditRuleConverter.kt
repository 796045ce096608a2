/*
 * Only an empty companion object is declared, so no Room conversions exist here.
 */
package com.mingle.twine.models.converters

class SpendCreditRuleConverter {

    companion object {
    }
}
