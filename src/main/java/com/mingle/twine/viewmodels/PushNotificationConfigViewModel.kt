/*
 * Holds the four push-notification toggles for a settings screen, edited on the user taken from
 * the repository by the two-argument constructor. The getters read those toggles. Each setter
 * writes one toggle and then recomputes hasChanges against the current user held by
 * UserDataManager. saveSettings sends the edited setting through the repository, while loading and
 * saveError report its progress and outcome. Every getter falls back to false when there is no
 * user or setting.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.actions.UserActions as UserRepository
import com.mingle.twine.utils.SingleEventLiveData as SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable

class PushNotificationConfigViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only this constructor sets userRepository and user; built through the one-argument
     * constructor, user stays null, so the toggles read false and saveSettings returns before
     * touching the lateinit repository.
     */
    constructor(
        application: Application,
        userRepository: UserRepository
    ) : this(application) {
        this.userRepository = userRepository
        this.user = userRepository.getCurrentUserCopy()
    }

    private lateinit var userRepository: UserRepository
    private var user: User? = null

    private val loading = MutableLiveData<Boolean>()
    private val saveError = SingleLiveEvent<Throwable>()
    private val hasChanges = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    val saving: LiveData<Boolean> = loading
    val error: LiveData<Throwable> = saveError
    val settingsChanged: LiveData<Boolean> = hasChanges

    val isNewHiEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewHiEnable ?: false

    val isNewLikeEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewLikeEnable ?: false

    val isNewMessageEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewMessageEnable ?: false

    val isNewPromotionEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewPromotionEnable ?: false

    fun setNewHiEnabled(enabled: Boolean) {
        user?.userSetting?.isPushNotificationNewHiEnable = enabled
        updateHasChanges()
    }

    fun setNewLikeEnabled(enabled: Boolean) {
        user?.userSetting?.isPushNotificationNewLikeEnable = enabled
        updateHasChanges()
    }

    fun setNewMessageEnabled(enabled: Boolean) {
        user?.userSetting?.isPushNotificationNewMessageEnable = enabled
        updateHasChanges()
    }

    fun setNewPromotionEnabled(enabled: Boolean) {
        user?.userSetting?.isPushNotificationNewPromotionEnable = enabled
        updateHasChanges()
    }

    fun saveSettings() {
        // With no user or no setting nothing is sent and no LiveData changes.
        val userSetting = user?.userSetting ?: return
        // loading turns true on subscription and false on every later notification, so it is
        // cleared after either success or failure.
        val observable = userRepository.updateUserSetting(userSetting)
            .doOnSubscribe { loading.value = true }
            .doOnEach { loading.value = false }
        // Success posts null to saveError, so observers see null for a completed save and the
        // throwable for a failed one.
        disposables.add(
            observable.subscribe(
                { saveError.value = null },
                { throwable -> saveError.value = throwable }
            )
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    // Compares the stored settings with the edited copy and reports whether they differ.
    private fun updateHasChanges() {
        val myUser = UserDataManager.getInstance().currentUser
        val mySetting: UserSetting? = myUser?.userSetting
        val newSetting: UserSetting? = user?.userSetting

        val settings: List<UserSetting> = arrayOf(mySetting, newSetting).filterNotNull()

        // Both settings must be present: filterNotNull drops a missing one, so if either the
        // current user's setting or the edited one is null the list holds fewer than two and
        // hasChanges becomes false.
        if (settings.size == 2 && settings.size >= 2) {
            val first = settings[0]
            val second = settings[1]

            // True when any of the four toggles differ; for example, stored Hi true and edited Hi
            // false gives true even when the other three match.
            hasChanges.value =
                first.isPushNotificationNewHiEnable != second.isPushNotificationNewHiEnable ||
                    first.isPushNotificationNewMessageEnable != second.isPushNotificationNewMessageEnable ||
                    first.isPushNotificationNewPromotionEnable != second.isPushNotificationNewPromotionEnable ||
                    first.isPushNotificationNewLikeEnable != second.isPushNotificationNewLikeEnable
        } else {
            hasChanges.value = false
        }
    }
}
