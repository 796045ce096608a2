package com.mingle.sticker.models

/**
 * One GIF of the GIF API, with the renditions of its image.
 */
data class GiphyData(
    val id: String? = null,
    val title: String? = null,
    val images: GiphyImages? = null
)
