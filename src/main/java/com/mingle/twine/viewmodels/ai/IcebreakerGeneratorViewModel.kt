/*
 * Drives a screen that shows, generates and deletes AI-written icebreakers kept on the current
 * user. reloadIcebreakers is the single place that reads the cached user from UserDataManager and
 * pushes icebreakers and hasIcebreakers. Construction, every successful repository call and each
 * UserReloadedEvent all end there. Repository streams are tied to this view model through
 * AutoDispose, and errors become one-shot text on errorEvent. The bus subscription lives from init
 * until onCleared.
 */
package com.mingle.twine.viewmodels.ai

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mingle.global.autodispose.AutoDisposeAndroidViewModel
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.AiGeneratedContent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.utils.SingleLiveEvent
import com.uber.autodispose.AutoDispose
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class IcebreakerGeneratorViewModel(
    application: Application,
    private val userRepository: UserRepository
) : AutoDisposeAndroidViewModel(application) {

    val icebreakers = MutableLiveData<java.util.ArrayList<AiGeneratedContent.Suggestion>>()
    /**
     * Recomputed on every reload: three icebreakers give true, and an empty list gives false.
     * resetHasIcebreakers sets it false without touching the list.
     */
    val hasIcebreakers = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val errorEvent = SingleLiveEvent<String?>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        reloadIcebreakers()
    }

    private fun reloadIcebreakers() {
        val currentUser = UserDataManager.getInstance().currentUser
        // Publishes the user's own list instance, or a fresh empty list when there is none
        val items = currentUser?.icebreakerSuggestions?.suggestions ?: java.util.ArrayList()
        icebreakers.value = items
        hasIcebreakers.value = icebreakers.value?.isNotEmpty() == true
    }

    fun deleteIcebreaker(suggestion: AiGeneratedContent.Suggestion) {
        userRepository.deleteSuggestion(suggestion.id)
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe({
                UserDataManager.getInstance().deleteIcebreakerSuggestion(suggestion)
                reloadIcebreakers()
            }, { throwable ->
                Timber.d(throwable)
                errorEvent.value = TwineApplication.getInstance().retrofitHelper?.getErrorMessage(throwable)
            })
    }

    fun resetHasIcebreakers() {
        hasIcebreakers.value = false
    }

    /**
     * Unregisters only if still registered, matching the guarded register in init.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent?) {
        reloadIcebreakers()
    }

    fun generateIcebreakers(keywords: java.util.ArrayList<String>) {
        if (keywords.isEmpty()) return
        val currentUser = UserDataManager.getInstance().currentUser ?: return
        // loading is true from subscription until the stream errors or completes. On success the
        // user's whole icebreakerSuggestions is replaced by the response, saved, then republished.
        userRepository.generateIcebreakers(currentUser.id, keywords)
            .doOnSubscribe { loading.value = true }
            .doOnError { loading.value = false }
            .doOnComplete { loading.value = false }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ content ->
                currentUser.icebreakerSuggestions = content
                UserDataManager.getInstance().saveUser(currentUser)
                reloadIcebreakers()
            }, { throwable ->
                Timber.d(throwable)
                errorEvent.value = TwineApplication.getInstance().retrofitHelper?.getErrorMessage(throwable)
            })
    }
}
