/*
 * Declares the callbacks that video playback reports, from start through the quartiles to
 * complete, plus user actions and progress; VideoEventDispatcher maps each one to a matching
 * EventType.
 */
package io.bidmachine.rendering.internal.event

internal interface VideoEventSource {

    val sourceName: String

    fun start()

    fun firstQuartile()

    fun midpoint()

    fun thirdQuartile()

    fun complete()

    fun pause()

    fun scheduled()

    fun resume()

    fun click(viewId: Int)

    fun skip()

    fun mute(senderId: Int?)

    fun unmute(senderId: Int?)

    fun useCustomClose(useCustomClose: Boolean)

    fun onClose()

    fun impression()

    fun progress(maxProgressMs: Long, currentProgressMs: Long)

    fun navigate(url: String)

}
