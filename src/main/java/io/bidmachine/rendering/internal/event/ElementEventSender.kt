/*
 * Declares the actions an element can send out: reports addressed to another element by name, URL
 * tracking and opening, overlay and privacy-sheet control, and state changes such as resets,
 * visibility locks and state-group switches. Every element report takes its target name as the
 * first argument, and the sender identifiers passed with some reports may be null.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.model.PrivacySheetParams

internal interface ElementEventSender {

    fun reportElementStart(targetElementName: String)

    fun reportElementPress(targetElementName: String)

    fun reportElementFocus(targetElementName: String)

    fun reportElementProgress(targetElementName: String, maxProgressMs: Long, currentProgressMs: Long, percent: Float)

    fun reportElementEnd(targetElementName: String, senderId: Int?)

    fun reportElementTime(targetElementName: String, timeMs: Long)

    fun reportElementValue(targetElementName: String, value: String)

    fun reportElementSender(targetElementName: String, senderId: Int?)

    fun reportElementTarget(targetElementName: String, senderId: Int?)

    fun reportElementFocusSender(targetElementName: String, senderId: Int?)

    fun trackUrl(url: String)

    fun openUrl(url: String)

    fun reportUrlOpen(url: String)

    fun closeOverlay()

    fun showPrivacySheet(privacySheetParams: PrivacySheetParams)

    fun resetState()

    fun lockElementVisibility(targetElementName: String, lockVisibility: Boolean)

    fun switchStateGroup(stateGroups: String)

}
