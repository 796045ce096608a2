/*
 * Holds an editable copy of the user's profile, changes it through the setters and tells the
 * screen whether it now differs from the stored user. Each setter changes a field of the held User
 * in place and then calls updateHasChanges, which compares that copy with UserDataManager's
 * current user and publishes the result on changedEvent. submitChanges hands the edited User to
 * the screen only when a difference was found, and the screen reports back through onSaveResult,
 * which compares the copy again or publishes the error. EventBus events copy fields in from the
 * stored user or replace the copy, without comparing it again.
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

class EditProfileBasicsViewModel(application: Application, private val userRepository: UserRepository) : AndroidViewModel(application) {

    private val userProfile = MutableLiveData<User>()
    private val errorEvent = SingleLiveEvent<String?>()
    private val changedEvent = SingleLiveEvent<Boolean>()
    private val submitEvent = SingleLiveEvent<User>()
    /**
     * Only updateHasChanges sets this, so it stays false until a setter runs or a save succeeds.
     */
    private var hasChanges = false

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val profile = userRepository.getUser()
        // With no stored user the screen edits an empty User, which is never null.
        userProfile.value = profile ?: User()
    }

    // Compares the edited profile with the stored user and publishes whether anything differs
    private fun updateHasChanges() {
        val oldProfile = UserDataManager.getInstance().currentUser
        hasChanges = false
        // Text fields compare with null read as "", so a field that is null on both sides counts
        // as unchanged; heights compare as they are. With no stored user, any field the user has
        // set marks a change.
        if (oldProfile?.heightCm != userProfile.value?.heightCm ||
                oldProfile?.heightInches != userProfile.value?.heightInches ||
                oldProfile?.bodyType ?: "" != userProfile.value?.bodyType ?: "" ||
                oldProfile?.maritalStatus ?: "" != userProfile.value?.maritalStatus ?: "" ||
                oldProfile?.haveChildren ?: "" != userProfile.value?.haveChildren ?: "" ||
                oldProfile?.wantChildren ?: "" != userProfile.value?.wantChildren ?: "" ||
                oldProfile?.profession ?: "" != userProfile.value?.profession ?: "" ||
                oldProfile?.educationDegree ?: "" != userProfile.value?.educationDegree ?: "" ||
                oldProfile?.zodiac ?: "" != userProfile.value?.zodiac ?: "" ||
                oldProfile?.personalityType ?: "" != userProfile.value?.personalityType ?: ""
        ) {
            hasChanges = true
        } else if (!TwineUtils.areListsEqual(oldProfile?.ethnicitiesInfo, userProfile.value?.ethnicitiesInfo)) {
            hasChanges = true
        } else if (!TwineUtils.areListsEqual(oldProfile?.interests, userProfile.value?.interests)) {
            hasChanges = true
        } else if (!TwineUtils.areListsEqual(oldProfile?.loveLanguages, userProfile.value?.loveLanguages)) {
            hasChanges = true
        }
        // Published on every call, false included, so the screen can also turn its save option off
        // again.
        changedEvent.value = hasChanges
    }

    fun submitChanges() {
        if (hasChanges) {
            // Hands over the same User object that is being edited, not a copy.
            submitEvent.value = userProfile.value
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun getUserProfile(): MutableLiveData<User> {
        return userProfile
    }

    fun getErrorEvent(): SingleLiveEvent<String?> {
        return errorEvent
    }

    fun getChangedEvent(): SingleLiveEvent<Boolean> {
        return changedEvent
    }

    fun getSubmitEvent(): SingleLiveEvent<User> {
        return submitEvent
    }

    fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            // After a successful save the stored user should match the copy, so comparing again
            // usually publishes false.
            updateHasChanges()
        } else {
            errorEvent.value = errorMessage
        }
    }

    fun setBodyType(bodyType: UserProfileProperty){
        // The field is changed inside the existing User, so observers of userProfile are not
        // notified; the change reaches the screen only through changedEvent.
        userProfile.value?.bodyType = bodyType
        updateHasChanges()
    }

    fun setEducation(education: UserProfileProperty) {
        userProfile.value?.educationDegree = education
        // The readable name is kept in step with the chosen education option.
        userProfile.value?.education = education.name
        updateHasChanges()
    }

    fun setEthnicities(ethnicities: ArrayList<UserProfileProperty>) {
        userProfile.value?.ethnicitiesInfo = ethnicities
        // The names list is rebuilt from the chosen options so both fields match.
        userProfile.value?.ethnicities = ethnicities.map { it.displayName() }.toCollection(ArrayList<String>())
        updateHasChanges()
    }

    fun setHaveChildren(haveChildren: UserProfileProperty) {
        userProfile.value?.haveChildren = haveChildren
        updateHasChanges()
    }

    fun setHeight(height: Float) {
        userProfile.value?.height = height
        // A "US" country code stores the height as inches and anything else, null included, as
        // centimetres. For example 70 for a US user sets heightInches to 70 and leaves heightCm as
        // it was.
        if ("US" == this.userProfile.value?.getCountryCode()) {
            userProfile.value?.heightInches = height
            userProfile.value?.unitsOfHeight = "inches"
        } else {
            userProfile.value?.heightCm = height
            userProfile.value?.unitsOfHeight = "cm"
        }
        updateHasChanges()
    }

    fun setLoveLanguages(loveLanguages: ArrayList<UserProfileProperty>) {
        userProfile.value?.loveLanguages = loveLanguages
        updateHasChanges()
    }

    fun setMaritalStatus(maritalStatus: UserProfileProperty){
        userProfile.value?.maritalStatus = maritalStatus
        updateHasChanges()
    }

    fun setPersonalityType(personalityType: UserProfileProperty) {
        userProfile.value?.personalityType = personalityType
        updateHasChanges()
    }

    fun setProfession(profession: UserProfileProperty) {
        userProfile.value?.profession = profession
        updateHasChanges()
    }

    fun setWantChildren(wantChildren: UserProfileProperty) {
        userProfile.value?.wantChildren = wantChildren
        updateHasChanges()
    }

    fun setZodiac(zodiac: UserProfileProperty) {
        userProfile.value?.zodiac = zodiac
        updateHasChanges()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e : UserInfoUpdatedEvent) {
        val updatedProfile = UserDataManager.getInstance().currentUser
        // These copied fields replace any unsaved profession or education edits, and changedEvent
        // is not refreshed.
        if (updatedProfile != null) {
            userProfile.value?.email = updatedProfile.email
            userProfile.value?.aboutMe = updatedProfile.aboutMe
            userProfile.value?.profession = updatedProfile.profession
            userProfile.value?.educationDegree = updatedProfile.educationDegree
            userProfile.value?.education = updatedProfile.educationDegree?.name
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e : UserSetttingUpdatedEvent) {
        val user = UserDataManager.getInstance().currentUser
        // Only the five notification and enter-to-send flags are copied, and only when both
        // settings objects exist.
        if (userProfile.value?.userSetting != null && user?.userSetting != null) {
            userProfile.value?.userSetting?.isEnterToSend = user.userSetting.isEnterToSend
            userProfile.value?.userSetting?.isPushNotificationNewPromotionEnable = user.userSetting.isPushNotificationNewPromotionEnable
            userProfile.value?.userSetting?.isPushNotificationNewHiEnable = user.userSetting.isPushNotificationNewHiEnable
            userProfile.value?.userSetting?.isPushNotificationNewLikeEnable = user.userSetting.isPushNotificationNewLikeEnable
            userProfile.value?.userSetting?.isPushNotificationNewMessageEnable = user.userSetting.isPushNotificationNewMessageEnable
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e : UserReloadedEvent?) {
        val profile = userRepository.getUser()
        // Replaces the whole edited copy, so unsaved edits are lost and hasChanges keeps its old
        // value.
        userProfile.value = profile ?: User()
    }


}
