/*
 * RetrofitGsonProvider registers this strategy for serialization only, so ChannelSettings values
 * are left out of outgoing JSON while parsing incoming JSON is unaffected.
 */
package com.mingle.twine.net

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.mingle.twine.models.ChannelSettings

/**
 * Skips ChannelSettings and its fields during serialization.
 */
internal class ChannelSettingsExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return clazz == ChannelSettings::class.java
    }

    override fun shouldSkipField(attributes: FieldAttributes?): Boolean {
        // Null input never skips, and fields declared by a subclass of ChannelSettings do not
        // match this exact class check.
        return attributes != null && attributes.declaringClass != null
                && attributes.declaringClass == ChannelSettings::class.java
    }
}
