package com.mingle.sticker.models

/**
 * One rendition of a GIF: where it is and its size in pixels.
 */
data class GiphyImage(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
