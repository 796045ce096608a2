package com.mingle.sticker.models

import com.google.gson.annotations.SerializedName

/**
 * The renditions of one GIF: the full-size one for large screens, the one sized for phones, and
 * the small preview the picker shows.
 */
data class GiphyImages(
    @SerializedName("original") val desktopImage: GiphyImage? = null,
    @SerializedName("fixed_height") val mobileImage: GiphyImage? = null,
    @SerializedName("fixed_height_small") val preview: GiphyImage? = null
)
