/*
 * Holds a list of keywords and a list of suggestions, each suggestion being an id plus text. Both
 * lists can only be written from inside the class: keywords is private and suggestions has a
 * private setter. Both classes compare and hash by value over all their fields.
 */
package com.mingle.twine.models

class AiGeneratedContent {
    private var keywords: List<String>? = null
    var suggestions: ArrayList<Suggestion>? = null
        private set

    class Suggestion {
        var id: Int = 0
            private set
        var content: String? = null
            private set

        /**
         * Two suggestions are equal only when both id and content match; a null content equals
         * only another null content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Suggestion) return false

            if (id != other.id) return false
            if (content != other.content) return false

            return true
        }

        /**
         * Mixes the same two fields with the usual 31 multiplier, so equal suggestions hash alike;
         * for example, id 2 with null content gives 31 * 2 + 0 = 62.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (content?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Suggestion(id=$id, content=$content)"
        }
    }

    /**
     * List equality compares elements in order, so the same suggestions in a different order make
     * two instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiGeneratedContent) return false

        if (keywords != other.keywords) return false
        if (suggestions != other.suggestions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = keywords?.hashCode() ?: 0
        result = 31 * result + (suggestions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AiGeneratedContent(keywords=$keywords, suggestions=$suggestions)"
    }
}
