package com.mingle.twine.models.converters

/**
 * Contains only an empty companion object, offering no Room converters.
 */
class CharmRewardRulesConverter {

    companion object {
    }
}
