package com.mingle.sticker.models

/**
 * One page of the GIF API's answer.
 */
data class Giphy(
    val data: List<GiphyData>? = null
)
