/*
 * Turns each video callback into an EventType plus arguments and handles it in a coroutine
 * launched on the default dispatcher of the given scope. The animation interceptor sees every
 * event first and can swallow it whole. Otherwise each task registered for that type is offered to
 * the state-group interceptor, and the tasks it does not claim go to the callback processor. This
 * class never alters the task map, so its registrations belong to whoever supplies it.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.model.EventTaskParams
import io.bidmachine.rendering.model.EventType
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VideoEventDispatcher(
    override val sourceName: String,
    private val stateGroupEventInterceptor: EventInterceptor,
    private val animationEventInterceptor: EventInterceptor,
    private val callbackProcessor: EventCallbackProcessor,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    eventTypes: MutableMap<EventType, MutableList<EventTaskParams>>?,
) : VideoEventSource {

    /**
     * A null map becomes an empty EnumMap, so every dispatch passes the animation check and then
     * does nothing.
     */
    private val eventTypes = eventTypes ?: EnumMap<EventType, MutableList<EventTaskParams>>(EventType::class.java)

    override fun click(viewId: Int) {
        dispatch(EventType.OnClick, viewId)
    }

    override fun mute(senderId: Int?) {
        dispatch(EventType.OnMute, senderId)
    }

    override fun useCustomClose(useCustomClose: Boolean) {
        dispatch(EventType.OnUseCustomClose, useCustomClose)
    }

    override fun firstQuartile() {
        dispatch(EventType.OnFirstQuartile)
    }

    override fun start() {
        dispatch(EventType.OnStart)
    }

    override fun impression() {
        dispatch(EventType.OnImpression)
    }

    override fun onClose() {
        dispatch(EventType.OnClose)
    }

    override fun unmute(senderId: Int?) {
        dispatch(EventType.OnUnMute, senderId)
    }

    override fun resume() {
        dispatch(EventType.OnResume)
    }

    override fun thirdQuartile() {
        dispatch(EventType.OnThirdQuartile)
    }

    override fun skip() {
        dispatch(EventType.OnSkip)
    }

    /**
     * Null params are dropped only from the list given to the interceptor; the callback processor
     * receives the original params, nulls included. Each call launches its own coroutine, so
     * separate calls may be handled out of order.
     */
    fun dispatch(eventType: EventType, vararg params: Any?) {
        coroutineScope.launch(coroutineDispatchers.getDefault()) {
            val eventArgs = params.filterNotNull().toMutableList()
            // Add EventType as first argument
            eventArgs.add(0, eventType)
            // For progress(30000, 7500) the interceptor gets [OnProgress, 30000, 7500]; for
            // mute(null) it gets just [OnMute].
            if (!animationEventInterceptor.intercept(eventArgs)) {
                eventTypes[eventType]
                    ?.takeIf { it.isNotEmpty() }
                    ?.filterNot { taskParams -> stateGroupEventInterceptor.intercept(taskParams.getParams()) }
                    ?.forEach { taskParams -> callbackProcessor.process(eventType, taskParams, *params) }
            }
        }
    }

    override fun pause() {
        dispatch(EventType.OnPause)
    }

    override fun midpoint() {
        dispatch(EventType.OnMidpoint)
    }

    override fun scheduled() {
        dispatch(EventType.OnScheduled)
    }

    override fun complete() {
        dispatch(EventType.OnComplete)
    }

    override fun progress(maxProgressMs: Long, currentProgressMs: Long) {
        dispatch(EventType.OnProgress, maxProgressMs, currentProgressMs)
    }

    override fun navigate(url: String) {
        dispatch(EventType.OnNavigate, url)
    }

}
