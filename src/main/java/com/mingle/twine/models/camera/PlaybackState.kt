/*
 * Pairs a PlayerState with a private, nullable URI that still counts in equality.
 */
package com.mingle.twine.models.camera

import android.net.Uri

data class PlaybackState(val state: PlayerState, private val uri: Uri?)
