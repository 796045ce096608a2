/*
 * Keeps an editable copy of the user for the religion screen and reports whether its religion text
 * differs from the user held by UserDataManager. setReligion writes the copy and recomputes a
 * private flag, which is sent on hasChangesEvent. submitIfChanged emits the copy on saveEvent only
 * while the flag is set. onSaveResult closes the save round trip. EventBus handlers keep account
 * and setting fields current or reload the whole copy.
 */
package com.mingle.twine.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.utils.SingleLiveEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProfileReligionViewModel(application: Application, private val userRepository: UserRepository) : AndroidViewModel(application) {

    val userLiveData: MutableLiveData<User> = MutableLiveData()
    val hasChangesEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val saveEvent: SingleLiveEvent<User?> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Gate for submitIfChanged. It becomes true only after a comparison finds the religion text
     * differing.
     */
    private var hasChanges: Boolean = false

    init {
        // Registering once lets the three onEvent handlers receive posts until onCleared
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A missing stored user yields an empty User, so the copy is never null.
        userLiveData.value = userRepository.getCurrentUser() ?: User()
    }

    // Compares the edited user against the stored one and publishes whether anything differs
    private fun updateHasChanges() {
        val currentUser = UserDataManager.getInstance().currentUser
        hasChanges = false
        // Null and empty text are treated alike. For example, a stored null and an edited ""
        // compare as "" == "", which is no change, while "" against any non-empty text is a
        // change.
        if ((currentUser?.religion ?: "") != (userLiveData.value?.religion
                        ?: "")) {
            hasChanges = true
        }
        hasChangesEvent.value = hasChanges
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Recomputes on success. On failure it leaves the flag set, so the same edit can be submitted
     * again.
     */
    fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            updateHasChanges()
        } else {
            errorEvent.value = errorMessage
        }
    }

    /**
     * The copy is mutated in place, so userLiveData observers get no new value; the change is seen
     * through hasChangesEvent.
     */
    fun setReligion(religion: String) {
        userLiveData.value?.religion = religion
        updateHasChanges()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: UserInfoUpdatedEvent) {
        // Pulls account fields from the stored user, keeping the edited religion and the flag as
        // they are.
        val user = UserDataManager.getInstance().currentUser
        if (user != null) {
            userLiveData.value?.email = user.email
            userLiveData.value?.aboutMe = user.aboutMe
            userLiveData.value?.profession = user.profession
            userLiveData.value?.educationDegree = user.educationDegree
            userLiveData.value?.education = user.educationDegree?.name
        }
    }

    fun submitIfChanged() {
        if (hasChanges) {
            saveEvent.value = userLiveData.value
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: UserSetttingUpdatedEvent) {
        // Copies the five setting flags only when both users have a userSetting.
        userLiveData.value?.userSetting?.apply {
            val current = UserDataManager.getInstance().currentUser
            current?.userSetting?.let { currentSetting ->
                isEnterToSend = currentSetting.isEnterToSend
                isPushNotificationNewPromotionEnable =
                        currentSetting.isPushNotificationNewPromotionEnable
                isPushNotificationNewHiEnable = currentSetting.isPushNotificationNewHiEnable
                isPushNotificationNewLikeEnable = currentSetting.isPushNotificationNewLikeEnable
                isPushNotificationNewMessageEnable =
                        currentSetting.isPushNotificationNewMessageEnable
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: UserReloadedEvent?) {
        // Loses any unsaved religion edit, then recomputes and republishes the flag.
        userLiveData.value = userRepository.getCurrentUser() ?: User()
        updateHasChanges()
    }
}
