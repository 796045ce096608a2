/*
 * Drives a multi-step report flow for either another user or a single message. One of the two load
 * methods records the target, resets the other target's ids to -1, and fills reasons from the
 * current user's channel setting. selectReason then moves step to 1. selectSubReason either moves
 * on to the free-text step 2 or submits at once. submitReport picks the user or message path by
 * which ids are set. Step, validity, submitting, submitted and error are wrapped in Event values
 * for the screen to observe.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.global.autodispose.AutoDisposeAndroidViewModel
import com.mingle.global.result.Event
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.ReportReason
import com.mingle.twine.models.ReportSubReason
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.requests.ReportUser
import com.mingle.twine.api.TwineRepository as AppRepository
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.rx.SchedulerProvider2 as SchedulerUtils
import com.mingle.twine.utils.tracking.TrackingUtil
import com.uber.autodispose.AutoDispose
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ReportReasonViewModel(application: Application) :
    AutoDisposeAndroidViewModel(application) {

    /**
     * -1 marks an unset target; hasReportUserIds and hasMessageId compare against it to choose the
     * submission path.
     */
    private var reportUserId: Int = -1
    private var reportUserInboxId: Int = -1
    private var messageId: Long = -1
    /**
     * Set only in selectSubReason and read by submitReport, so a sub-reason has to be chosen
     * before any submission.
     */
    private lateinit var selectedSubReason: ReportSubReason
    private var freeText: String = ""

    private val reasons = MutableLiveData(emptyList<ReportReason>())
    private val selectedReason = MutableLiveData<ReportReason>()
    private val step = MutableLiveData(Event(0))
    private val freeTextValid = MutableLiveData(Event(false))
    private val submitting = MutableLiveData(Event(false))
    private val submitted = MutableLiveData(Event(false))
    private val error = MutableLiveData(Event<Throwable?>(null))

    val getError: LiveData<Event<Throwable?>> = error
    val getSubmitting: LiveData<Event<Boolean>> = submitting
    val getReasons: LiveData<List<ReportReason>> = reasons
    val getFreeTextValid: LiveData<Event<Boolean>> = freeTextValid
    val getSubmitted: LiveData<Event<Boolean>> = submitted
    val getStep: LiveData<Event<Int>> = step
    val getSelectedReason: LiveData<ReportReason> = selectedReason

    /**
     * False when reasons is null or holds zero or one entry.
     */
    fun hasMultipleReasons(): Boolean = reasons.value?.let { it.size > 1 } ?: false

    fun loadReasonsForMessage(msgId: Long) {
        reportUserId = -1
        reportUserInboxId = -1
        messageId = msgId

        val myUser = UserDataManager.getInstance().currentUser
        val channelSetting = myUser?.channelSettings

        // Becomes null when there is no current user or channel setting, and then the block below
        // is skipped.
        reasons.value = channelSetting?.messageReportReasons

        // With a single reason there is nothing to choose, so it is selected right away.
        reasons.value?.let {
            // selectReason also moves step to 1, so the reason list is passed over.
            if (!hasMultipleReasons() && it.isNotEmpty()) selectReason(it[0])
        }
    }

    fun loadReasonsForUser(userId: Int, userInboxUserId: Int) {
        messageId = -1
        reportUserId = userId
        reportUserInboxId = userInboxUserId

        val myUser = UserDataManager.getInstance().currentUser
        val channelSetting = myUser?.channelSettings
        // Unlike the message path, no reason is preselected here even when only one exists.
        reasons.value = channelSetting?.userReportReasons
    }

    fun goBack() {
        // A missing step counts as 0, and step never drops below 0: from 2 it goes to 1, and from
        // 1 to 0.
        val stepValue = step.value?.peekContent() ?: 0

        if (stepValue > 0) {
            step.value = Event(stepValue - 1)
        }
    }

    fun setFreeText(text: String) {
        freeText = text
        // Any non-empty text is valid, so whitespace alone also passes.
        freeTextValid.value = Event(freeText.isNotEmpty())
    }

    fun selectReason(reportReason: ReportReason) {
        selectedReason.value = reportReason
        step.value = Event(1)
    }

    fun selectSubReason(reportSubReason: ReportSubReason) {
        selectedSubReason = reportSubReason

        selectedSubReason.let {
            // Sub-reasons that take free text open step 2 instead of submitting; all others submit
            // at once without free text.
            if (it.hasFreeText()) {
                step.value = Event(2)
            } else {
                submitReport(false)
            }
        }
    }

    fun submitReport(freeTextIncluded: Boolean) {
        // The user path wins when both user ids are set, and the message path runs only otherwise;
        // with neither target set nothing happens.
        if (hasReportUserIds()) {
            selectedSubReason.let { subReason ->
                val id = subReason.id
                // A missing selected reason is sent as an empty id.
                val reason = selectedReason.value?.id ?: ""
                val text = subReason.text
                // Earlier typed text is dropped unless the caller passes true, as happens for
                // sub-reasons without free text.
                val freeTextToSubmit = if (freeTextIncluded) freeText else ""

                TrackingUtil.trackReport(id, reason, text, freeTextToSubmit)

                val reportUser = ReportUser(
                    getApplication<Application>(),
                    reportUserId,
                    id,
                    reason,
                    text,
                    freeTextToSubmit
                )

                // submitting is true from subscription until the report succeeds or fails, and
                // doOnTerminate clears it before the subscriber callbacks run.
                val observable = AppRepository.getInstance()
                    .reportUser(reportUserId, reportUser)
                    .doOnSubscribe { submitting.value = Event(true) }
                    .doOnTerminate { submitting.value = Event(false) }

                // The subscription is bound to this view model through AutoDispose.
                observable
                    .`as`(AutoDispose.autoDisposable<Any>(this))
                    .subscribe(
                        {
                            // On success the reported user is recorded in both UserDataManager and
                            // TwineSessionManager and the removal event is built, all before
                            // submitted fires.
                            UserDataManager.getInstance().onUserReported(reportUserId)
                            TwineSessionManager.getInstance().onUserReported(reportUserId)
                            postRemoveFeedUserEvent(reportUserId, reportUserInboxId)
                            submitted.value = Event(true)
                        },
                        {
                            error.value = Event(it)
                            Timber.d(it)
                        }
                    )
            }
        } else if (hasMessageId()) {
            // Each step here is null-safe: when getInboxService returns null, nothing is sent and
            // no LiveData changes.
            TwineApplication.getInstance().getInboxService()?.reportMessage(
                messageId,
                selectedSubReason.id,
                selectedReason.value?.id,
                selectedSubReason.text,
                if (freeTextIncluded) freeText else ""
            )?.compose(SchedulerUtils.applySchedulers<Any>())
                ?.doOnSubscribe { submitting.value = Event(true) }
                ?.doOnTerminate { submitting.value = Event(false) }
                ?.`as`(AutoDispose.autoDisposable<Any>(this))
                ?.subscribe(
                    {
                        TwineApplication.getInstance().getInboxService()?.onMessageReported(messageId)
                        submitted.value = Event(true)
                    },
                    { error.value = Event(it) }
                )
        }
    }

    private fun hasReportUserIds(): Boolean {
        // Both ids must be set; loadReasonsForUser sets them together, while loadReasonsForMessage
        // resets both to -1.
        return reportUserId != -1 && reportUserInboxId != -1
    }

    private fun hasMessageId(): Boolean {
        return messageId != -1L
    }

    private fun postRemoveFeedUserEvent(userId: Int, userInboxUserId: Int) {
        // Builds a RemoveFeedUserEvent carrying both the user id and the inbox user id, then hands
        // it to m on the default EventBus.
        val event = RemoveFeedUserEvent()
        event.setUserId(userId)
        event.setInboxUserId(userInboxUserId)
        EventBus.getDefault().post(event)
    }

    companion object
}
