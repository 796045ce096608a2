/*
 * Gives recommended UI metadata its default URL fallback and its text substitution.
 */
package io.vallelin.consent.network.models.specs

interface RecommendedUiMetadataContract : UiMetadataContract, UiEnumFieldsContract {

    override fun urlOrDefault(defaultUrl: String): String =
        url ?: defaultUrl

    /**
     * Every occurrence of placeholder in displayText becomes appName, so "{app} uses data" with
     * "Notes" gives "Notes uses data"; with no placeholder, displayText is returned unchanged.
     */
    override fun viewText(appName: String): String? =
        placeholder?.let { placeholder ->
            displayText?.replace(placeholder, appName)
        } ?: displayText
}
