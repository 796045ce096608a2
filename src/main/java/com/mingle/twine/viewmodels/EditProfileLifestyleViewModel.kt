/*
 * Keeps an editable copy of the user for the lifestyle screen and tracks whether its drink, smoke,
 * exercise, diet, sleep and pet fields differ from the user held by UserDataManager. Each setter
 * changes the copy in place and then re-runs the comparison. The comparison sets a private flag
 * and publishes it through hasChangesEvent. submitIfChanged reads that flag, and the view reports
 * the save outcome back through onSaveResult. EventBus handlers either resync account and setting
 * fields from the store or replace the copy.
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

class EditProfileLifestyleViewModel(application: Application, private val userRepository: UserRepository) : AndroidViewModel(application) {

    val userLiveData: MutableLiveData<User> = MutableLiveData()
    val hasChangesEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val saveEvent: SingleLiveEvent<User?> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Last result of updateHasChanges. It starts false, so submitIfChanged emits nothing until a
     * setter has found a difference.
     */
    private var hasChanges: Boolean = false

    init {
        // The check matters because EventBus throws when one subscriber registers twice.
        // Registering lets the onEvent handlers below receive posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Falling back to an empty User keeps userLiveData.value non-null from construction on.
        userLiveData.value = userRepository.getCurrentUser() ?: User()
    }

    // Compares the edited user against the stored one and publishes whether anything differs
    private fun updateHasChanges() {
        val currentUser = UserDataManager.getInstance().currentUser
        // Reset first so the result reflects only the present fields, not an earlier difference.
        hasChanges = false
        // Null on either side becomes an empty string. For example, a stored drink of null and an
        // edited drink of null give "" == "", so there is no change, while a set value against
        // null counts as a change.
        if ((currentUser?.drink ?: "") != (userLiveData.value?.drink
                        ?: "")) {
            hasChanges = true
        }
        if ((currentUser?.smoke ?: "") != (userLiveData.value?.smoke
                        ?: "")) {
            hasChanges = true
        }
        if ((currentUser?.exercise ?: "") != (userLiveData.value?.exercise
                        ?: "")) {
            hasChanges = true
        }
        if ((currentUser?.dietaryPreference
                        ?: "") != (userLiveData.value?.dietaryPreference
                        ?: "")) {
            hasChanges = true
        }
        if ((currentUser?.sleepingHabit
                        ?: "") != (userLiveData.value?.sleepingHabit
                        ?: "")) {
            hasChanges = true
        }
        if (!TwineUtils.isEqualList(currentUser?.favoritePets, userLiveData.value?.favoritePets)) {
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
     * On success the flag is recomputed against what UserDataManager now holds. On failure the
     * flag keeps its value, so submitIfChanged can still emit the same copy.
     */
    fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            updateHasChanges()
        } else {
            errorEvent.value = errorMessage
        }
    }

    fun setDietaryPreference(dietaryPreference: UserProfileProperty) {
        // The User is mutated without reassigning userLiveData.value, so observers of userLiveData
        // are not notified; only hasChangesEvent fires.
        userLiveData.value?.dietaryPreference = dietaryPreference
        updateHasChanges()
    }

    /**
     * MAIN thread delivery matters because LiveData's value setter must run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: UserInfoUpdatedEvent) {
        // Copies account fields into the copy but leaves pending lifestyle edits alone and does
        // not recompute the flag. Nothing is copied when no user is stored.
        val user = UserDataManager.getInstance().currentUser
        if (user != null) {
            userLiveData.value?.email = user.email
            userLiveData.value?.aboutMe = user.aboutMe
            userLiveData.value?.profession = user.profession
            userLiveData.value?.educationDegree = user.educationDegree
            userLiveData.value?.education = user.educationDegree?.name
        }
    }

    fun setDrink(drink: UserProfileProperty) {
        userLiveData.value?.drink = drink
        updateHasChanges()
    }

    fun setExercise(exercise: UserProfileProperty) {
        userLiveData.value?.exercise = exercise
        updateHasChanges()
    }

    fun setFavoritePets(favoritePets: ArrayList<UserProfileProperty>) {
        userLiveData.value?.favoritePets = favoritePets
        updateHasChanges()
    }

    fun setSleepingHabit(sleepingHabit: UserProfileProperty) {
        userLiveData.value?.sleepingHabit = sleepingHabit
        updateHasChanges()
    }

    fun setSmoke(smoke: UserProfileProperty) {
        userLiveData.value?.smoke = smoke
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
        // Runs only when both the copy and the stored user have a userSetting. It then copies five
        // flags across.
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
        // Replaces the copy outright, dropping unsaved edits. hasChanges keeps its old value until
        // a setter or a successful save recomputes it.
        userLiveData.value = userRepository.getCurrentUser() ?: User()
    }
}
