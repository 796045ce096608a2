/*
 * Backs a screen that lists, generates and deletes AI-written about-me suggestions stored on the
 * current user. Every path ends in reloadSuggestions, which reads the cached user from
 * UserDataManager and republishes suggestions and hasSuggestions, so the LiveData mirror that
 * cached user after a generate, a delete or a UserReloadedEvent. Network calls go through
 * UserRepository, are bound to this view model with AutoDispose, and report failures as one-shot
 * messages on errorEvent. The EventBus registration made at construction is undone in onCleared.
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

class AboutMeGeneratorViewModel(
    application: Application,
    private val userRepository: UserRepository
) : AutoDisposeAndroidViewModel(application) {

    val suggestions = MutableLiveData<java.util.ArrayList<AiGeneratedContent.Suggestion>>()
    /**
     * True only when the published list has at least one item; resetHasSuggestions can force it
     * false until the next reload recomputes it.
     */
    val hasSuggestions = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val errorEvent = SingleLiveEvent<String?>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        reloadSuggestions()
    }

    private fun reloadSuggestions() {
        val currentUser = UserDataManager.getInstance().currentUser
        // Publishes the user's own list instance, or a fresh empty list when there is none
        val items = currentUser?.aboutMeSuggestions?.suggestions ?: java.util.ArrayList()
        suggestions.value = items
        hasSuggestions.value = suggestions.value?.isNotEmpty() == true
    }

    fun deleteSuggestion(suggestion: AiGeneratedContent.Suggestion) {
        // The cached user is changed only after the server confirms the delete, so on failure the
        // shown list stays as it was.
        userRepository.deleteSuggestion(suggestion.id)
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe({
                UserDataManager.getInstance().deleteAboutMeSuggestion(suggestion)
                reloadSuggestions()
            }, { throwable ->
                Timber.d(throwable)
                // The message is null when no retrofitHelper is available, and observers then
                // receive a null value.
                errorEvent.value = TwineApplication.getInstance().retrofitHelper?.getErrorMessage(throwable)
            })
    }

    fun resetHasSuggestions() {
        hasSuggestions.value = false
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent?) {
        reloadSuggestions()
    }

    fun generateSuggestions(keywords: java.util.ArrayList<String>) {
        // An empty keyword list or a missing user returns without any request, so loading never
        // turns on.
        if (keywords.isEmpty()) return
        val currentUser = UserDataManager.getInstance().currentUser ?: return
        userRepository.generateAboutMeSuggestions(currentUser.id, keywords)
            .doOnSubscribe { loading.value = true }
            .doOnError { loading.value = false }
            .doOnComplete { loading.value = false }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ content ->
                currentUser.aboutMeSuggestions = content
                UserDataManager.getInstance().saveUser(currentUser)
                reloadSuggestions()
            }, { throwable ->
                Timber.d(throwable)
                errorEvent.value = TwineApplication.getInstance().retrofitHelper?.getErrorMessage(throwable)
            })
    }
}
