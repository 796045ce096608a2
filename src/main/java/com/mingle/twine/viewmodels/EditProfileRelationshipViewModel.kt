/*
 * Keeps an editable copy of the user for choosing genders to look for and reasons for being here,
 * and reports whether those two lists differ from the user in UserDataManager. Setters swap a list
 * on the copy and recompute a private flag, which is also pushed to hasChangesEvent.
 * submitIfChanged emits the copy on saveEvent only while that flag is true. onSaveResult either
 * recomputes the flag or forwards the error message. EventBus posts, delivered on the main thread,
 * refresh or replace the copy.
 */
package com.mingle.twine.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.TwineUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProfileRelationshipViewModel(application: Application, private val userRepository: UserRepository) : AndroidViewModel(application) {

    val userLiveData: MutableLiveData<User> = MutableLiveData()
    val hasChangesEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val saveEvent: SingleLiveEvent<User?> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Set only by updateHasChanges. It stays false until a list edit or a successful save finds a
     * difference.
     */
    private var hasChanges: Boolean = false

    init {
        // The guard avoids the exception EventBus raises on a second registration of the same
        // object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        userLiveData.value = userRepository.getCurrentUser() ?: User()
    }

    // Compares the edited user against the stored one and publishes whether anything differs
    private fun updateHasChanges() {
        val currentUser = UserDataManager.getInstance().currentUser
        // Cleared before the checks so one differing list is enough to set it, and none leaves it
        // false.
        hasChanges = false
        // List equality is decided by TwineUtils.isEqualList for both lists; either one differing
        // marks a change.
        if (!TwineUtils.isEqualList(currentUser?.lookingForGenders,
                        userLiveData.value?.lookingForGenders)) {
            hasChanges = true
        }

        if (!TwineUtils.isEqualList(currentUser?.iAmHereFor, userLiveData.value?.iAmHereFor)) {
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
     * Success re-runs the comparison against the stored user. Failure only publishes the message,
     * even when it is null.
     */
    fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            updateHasChanges()
        } else {
            errorEvent.value = errorMessage
        }
    }

    /**
     * The list is stored by reference, so later changes to the caller's ArrayList also change the
     * copy.
     */
    fun setIAmHereFor(iAmHereFor: ArrayList<UserProfileProperty>) {
        userLiveData.value?.iAmHereFor = iAmHereFor
        updateHasChanges()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: UserInfoUpdatedEvent) {
        // Refreshes account fields on the copy, with education taken from the degree's name. The
        // relationship lists and the flag are untouched.
        val user = UserDataManager.getInstance().currentUser
        if (user != null) {
            userLiveData.value?.email = user.email
            userLiveData.value?.aboutMe = user.aboutMe
            userLiveData.value?.profession = user.profession
            userLiveData.value?.educationDegree = user.educationDegree
            userLiveData.value?.education = user.educationDegree?.name
        }
    }

    fun setLookingForGenders(lookingForInfo: ArrayList<UserProfileProperty>) {
        userLiveData.value?.lookingForGenders = lookingForInfo
        updateHasChanges()
    }

    fun submitIfChanged() {
        if (hasChanges) {
            saveEvent.value = userLiveData.value
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: UserSetttingUpdatedEvent) {
        // Skipped unless the copy and the stored user both carry a userSetting.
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
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: UserReloadedEvent?) {
        // Discards unsaved list edits; the flag is not recomputed here.
        userLiveData.value = userRepository.getCurrentUser() ?: User()
    }
}
