package com.mingle.twine.net

/** Marks a model the app never sends back to the server (see ChannelSettingsExclusionStrategy). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SkipSerialisation
