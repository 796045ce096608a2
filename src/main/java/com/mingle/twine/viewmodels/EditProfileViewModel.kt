/*
 * Keeps an editable working copy of the session's current user for a profile-editing screen,
 * compares it field by field with that user and reports the results through LiveData. Each setter
 * writes into editableUser and calls refreshState, which recomputes the validation flags and the
 * hasChanges and settingsChanged flags and then posts whether saving is allowed. Saving runs as a
 * chain. emitChanges posts at most one pending step, in this order: labels, feed-search
 * visibility, settings, then profile fields. The onLoadResult, onSaveResult and onUserSaved
 * callbacks then post the next step, or refresh or reset once nothing is pending. Two EventBus
 * handlers copy fresh session values into the working copy; the view model registers in init and
 * unregisters in onCleared.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.date.DateUtils2
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.actions.UserActions
import com.mingle.twine.models.Label
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.LocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * userRepository supplies the starting user in init and the fresh user in resetEditable; every
 * other comparison reads the UserDataManager session instead.
 */
class EditProfileViewModel(application: Application, private val userRepository: UserActions) : AndroidViewModel(application) {
    private val labelNamesLive = MutableLiveData<ArrayList<String>>()
    private val hiddenDataLive = MutableLiveData<FeedSearchHiddenData>()
    private val settingLive = MutableLiveData<UserSetting>()
    private val canSaveLive = MutableLiveData<Boolean>()
    private val userSavedLive = MutableLiveData<User>()
    private val errorLive = MutableLiveData<String>()
    /**
     * The working copy that every setter writes to; init and resetEditable replace it, and
     * refreshState compares it against the session user.
     */
    private var editableUser: User

    private val resetLive = MutableLiveData<User>()
    private val ethnicityLive = MutableLiveData<User>()
    private val labelsLive = MutableLiveData<User>()

    /**
     * hasChanges covers profile fields and labels, and settingsChanged covers three setting flags.
     * Both are recomputed only in refreshState and cleared in resetEditable, and they decide which
     * step the save callbacks post next.
     */
    private var hasChanges: Boolean = false
    private var settingsChanged: Boolean = false

    private val ageErrorLive = MutableLiveData<Boolean>()
    private val emailErrorLive = MutableLiveData<Boolean>()

    val religionSeriousness: String?
        get() = editableUser.religionSeriousness

    val canSaveLiveData: MutableLiveData<Boolean>
        get() = canSaveLive

    /**
     * Validation flags written by refreshState; any one of them set blocks canSubmit.
     * resetEditable does not clear them, so they keep the result of the last refresh.
     */
    private var invalidName: Boolean = false
    private var invalidEmail: Boolean = false
    private var invalidAge: Boolean = false


    /**
     * Copies only enter-to-send and the five push flags from the session user, so unsaved show-age
     * and verified-partner edits survive. Nothing is refreshed or posted here, so settingsChanged
     * keeps its last value until refreshState runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetttingUpdatedEvent) {
        val setting = editableUser.userSetting
        if (setting != null) {
            val session = UserDataManager.getInstance()
            val current = session.currentUser
            val userSetting = current?.userSetting

            if (current != null && userSetting != null) {
                setting.isEnterToSend = userSetting.isEnterToSend
                setting.isPushNotificationNewPromotionEnable =
                    userSetting.isPushNotificationNewPromotionEnable
                setting.isPushNotificationNewLuckySpinEnable =
                    userSetting.isPushNotificationNewLuckySpinEnable
                setting.isPushNotificationNewHiEnable =
                    userSetting.isPushNotificationNewHiEnable
                setting.isPushNotificationNewLikeEnable =
                    userSetting.isPushNotificationNewLikeEnable
                setting.isPushNotificationNewMessageEnable =
                    userSetting.isPushNotificationNewMessageEnable
            }
        }
    }

    val labelNamesLiveData: MutableLiveData<ArrayList<String>>
        get() = labelNamesLive

    val hiddenDataLiveData: MutableLiveData<FeedSearchHiddenData>
        get() = hiddenDataLive


    val ethnicityLiveData: MutableLiveData<User>
        get() = ethnicityLive

    val labelsLiveData: MutableLiveData<User>
        get() = labelsLive

    val resetLiveData: MutableLiveData<User>
        get() = resetLive

    val userSavedLiveData: MutableLiveData<User>
        get() = userSavedLive

    val settingLiveData: MutableLiveData<UserSetting>
        get() = settingLive

    /**
     * Edited label list kept apart from editableUser.labels; hasLabelChanges reads this field, so
     * init, setLabels, resetEditable and onLoadResult each update both.
     */
    private var labels: ArrayList<Label>?


    init {
        // Falls back to an empty User, and fbuserId is cleared on the working copy before any
        // comparison runs.
        val current = userRepository.getCurrentUserCopy() ?: User()
        editableUser = current
        editableUser.fbuserId = null

        labels = editableUser.labels
        // Registration lets both onEvent handlers receive events; onCleared undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Returns false when there is no session user. Otherwise it returns true when exactly one side
     * is empty, or when both are non-empty and isSameSortedList reports a difference; two empty
     * lists count as unchanged.
     */
    private fun hasLabelChanges(): Boolean {
        val session = UserDataManager.getInstance()
        val current = session.currentUser ?: return false

        val userLabels = current.labels
        return if (AppUtils.isEmptyCollection(userLabels) && !AppUtils.isEmptyCollection(labels) || !AppUtils.isEmptyCollection(userLabels) && AppUtils.isEmptyCollection(
                labels
            )
        ) {
            true
        } else if (!AppUtils.isEmptyCollection(userLabels) && !AppUtils.isEmptyCollection(labels)) {
            !AppUtils.isSameSortedList(userLabels, labels)
        } else false
    }


    /**
     * Example: a valid name, email and age with no edits gives false, but toggling show-age alone
     * gives true through settingsChanged. Without a session user the result is true whenever the
     * flags are valid, because hasUserChangedFromEditable returns true then.
     */
    fun canSubmit(): Boolean {
        return !invalidName && !invalidEmail && !invalidAge &&
                (hasChanges || settingsChanged || hasUserChangedFromEditable())
    }

    /**
     * Empty input is stored as the empty string; updateEducation and updateOccupation follow the
     * same pattern, and each setter ends in refreshState.
     */
    fun updateAbout(about: String) {
        if (!TextUtils.isEmpty(about)) {
            setAboutText(about)
        } else {
            setAboutText("")
        }
    }

    fun updateEducation(education: String) {
        if (!TextUtils.isEmpty(education)) {
            setEducation(education)
        } else {
            setEducation("")
        }
    }

    fun updateOccupation(occupation: String) {
        if (!TextUtils.isEmpty(occupation)) {
            setOccupationText(occupation)
        } else {
            setOccupationText("")
        }
    }

    fun setEducation(education: String) {
        editableUser.education = education
        refreshState()
    }

    private fun setAboutText(about: String) {
        editableUser.aboutYou = about
        refreshState()
    }

    private fun setOccupationText(occupation: String) {
        editableUser.occupation = occupation
        refreshState()
    }

    /**
     * Overwrites the four fields with session values, discarding unsaved edits to them.
     * refreshState is not called, so the change flags and canSave stay as last computed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoUpdatedEvent) {
        val session = UserDataManager.getInstance()
        val current = session.currentUser
        if (current != null) {
            editableUser.email = current.email
            editableUser.aboutYou = current.aboutYou
            editableUser.occupation = current.occupation
            editableUser.education = current.education
        }
    }

    /**
     * True when there is no session user or when the feed-search-hidden flags differ.
     */
    fun hasUserChangedFromEditable(): Boolean {
        val session = UserDataManager.getInstance()
        val current = session.currentUser
        return current == null || current.isFeedSearchHidden != editableUser.isFeedSearchHidden
    }

    /**
     * Only the first pending step in the order labels, hidden flag, settings, profile is posted;
     * the result callbacks move on to the later steps.
     */
    fun emitChanges() {

        if (hasLabelChanges()) {
            if (labels != null) {
                val labelNames = ArrayList<String>()
                for (label in labels!!) {
                    labelNames.add(label.name)
                }
                // When labels is null, nothing is posted, not even a later step.
                labelNamesLive.postValue(labelNames)
            }
        } else if (hasUserChangedFromEditable()) {
            hiddenDataLive.postValue(
                FeedSearchHiddenData(
                    editableUser.id,
                    editableUser.isFeedSearchHidden
                )
            )
        } else if (settingsChanged) {
            val setting = editableUser.userSetting
            settingLive.postValue(setting)
        } else if (hasChanges) {
            userSavedLive.postValue(editableUser)
        }
    }


    /**
     * Unlike publishReset, this reloads the working copy, clears both change flags and republishes
     * canSave before posting the reset user.
     */
    fun resetEditable() {
        val current = userRepository.getCurrentUserCopy() ?: User()
        editableUser = current
        editableUser.fbuserId = null
        hasChanges = false
        settingsChanged = false

        labels = editableUser.labels

        publishCanSave()
        resetLive.postValue(editableUser)
    }

    /**
     * A null name leaves invalidName at its previous value, because refreshState re-evaluates it
     * only for a non-null name.
     */
    fun setName(name: String?) {
        editableUser.name = name
        refreshState()
    }

    fun setEmail(email: String?) {
        // Null is stored as "", so a missing address goes through isEmailValid's empty-address
        // rule.
        val cleaned = email ?: ""
        editableUser.email = cleaned
        refreshState()
    }

    /**
     * Age text is turned into a birth year: "25" gives currentYear - 25, and refreshState turns
     * that back into an age of 25 for the range check.
     */
    fun setAge(ageStr: String) {
        if (!TextUtils.isEmpty(ageStr)) {
            try {
                val age = Integer.parseInt(ageStr)
                val year = DateUtils2.currentYear() - age
                setBirthYear(year)
            } catch (e: NumberFormatException) {
                // Non-numeric text such as "2x" is handled like empty input: the birth year
                // becomes 0, which refreshState checks as an age equal to the current year.
                setBirthYear(0)

            }
        } else {
            setBirthYear(0)
        }
    }

    /**
     * ethnicityLive carries the whole user for ethnicity, gender, religion and language edits, so
     * observers receive the same object each time.
     */
    fun setEthnicity(newEthnicity: String) {
        editableUser.ethnicity = newEthnicity
        ethnicityLive.postValue(editableUser)
        refreshState()
    }

    fun setGender(newGender: String) {
        editableUser.gender = newGender
        ethnicityLive.postValue(editableUser)
        refreshState()
    }

    fun setReligion(newReligion: String, seriousnessChoice: String?) {
        editableUser.religion = newReligion
        editableUser.religionSeriousness = seriousnessChoice
        ethnicityLive.postValue(editableUser)
        refreshState()
    }

    /**
     * Points the field and editableUser.labels at the same list so that hasLabelChanges sees the
     * edit.
     */
    fun setLabels(newLabels: ArrayList<Label>) {
        editableUser.labels = newLabels
        labels = newLabels
        labelsLive.postValue(editableUser)
        refreshState()
    }

    fun setSpokenLanguages(languages: ArrayList<String>) {
        editableUser.ispeakLanguages = languages
        ethnicityLive.postValue(editableUser)
        refreshState()
    }

    /**
     * Without a setting object the flag is dropped, but refreshState still runs.
     */
    fun setShowAge(showAge: Boolean) {
        val setting = editableUser.userSetting
        setting?.isPublicProfileShowAge = showAge

        refreshState()
    }

    /**
     * Validates the working copy, compares it with the session user to set hasChanges and
     * settingsChanged, then posts the age error, the email error and canSave.
     */
    fun refreshState() {
        val session = UserDataManager.getInstance()
        val current = session.currentUser

        // Both flags start false on each call, so a field edited back to its session value clears
        // the change.
        hasChanges = false
        settingsChanged = false

        // check error
        val name = editableUser.name
        if (name != null) {

            // Valid names have 3 to 30 characters: "Al" fails and "Ali" passes.
            invalidName =
                TextUtils.isEmpty(name) || name.length < 3 || name.length > 30
        }

        val email = editableUser.email
        invalidEmail = !isEmailValid(email)
        // The age comes from the stored birth year: the current year minus yearOfBirth.
        invalidAge = !isAgeInRange(DateUtils2.currentYear() - editableUser.yearOfBirth)

        // refreshState needs a current user. Without one it throws here, after invalidName,
        // invalidEmail and invalidAge are already updated but before hasChanges,
        // settingsChanged or canSave are recomputed or published.
        if (current == null) {
            throw NullPointerException()
        }

        // A field counts as changed when exactly one side is empty, or when both are non-empty and
        // differ ignoring case. Null and "" count the same, so "Bob" edited to "bob" is no change.
        // The text fields below use the same rule.
        if ((!TextUtils.isEmpty(current.name) && TextUtils.isEmpty(editableUser.name)) ||
            (TextUtils.isEmpty(current.name) && !TextUtils.isEmpty(editableUser.name)) ||
            !TextUtils.isEmpty(current.name) && !TextUtils.isEmpty(editableUser.name)
            && !current.name.equals(editableUser.name, true)
        ) {
            hasChanges = true
        }

        if ((!TextUtils.isEmpty(current.email) && TextUtils.isEmpty(editableUser.email)) ||
            (TextUtils.isEmpty(current.email) && !TextUtils.isEmpty(editableUser.email)) ||
            !TextUtils.isEmpty(current.email) && !TextUtils.isEmpty(editableUser.email)
            && !current.email.equals(editableUser.email, true)
        ) {
            hasChanges = true
        }

        // Birth years are compared exactly, with no empty-value handling.
        if (current.yearOfBirth != editableUser.yearOfBirth) {
            hasChanges = true
        }

        if (!TextUtils.isEmpty(current.gender) && TextUtils.isEmpty(editableUser.gender) ||
            TextUtils.isEmpty(current.gender) && !TextUtils.isEmpty(editableUser.gender) ||
            !TextUtils.isEmpty(current.gender) && !TextUtils.isEmpty(editableUser.gender)
            && !current.gender.equals(editableUser.gender, true)
        ) {
            hasChanges = true
        }

        if (!TextUtils.isEmpty(current.religion)
            && TextUtils.isEmpty(editableUser.religion) ||
            TextUtils.isEmpty(current.religion)
            && !TextUtils.isEmpty(editableUser.religion) ||
            !TextUtils.isEmpty(current.religion)
            && !TextUtils.isEmpty(editableUser.religion)
            && !current.religion.equals(editableUser.religion, true)
        ) {
            hasChanges = true
        }
        if (!TextUtils.isEmpty(current.religionSeriousness) && TextUtils.isEmpty(
                editableUser.religionSeriousness
            ) ||
            TextUtils.isEmpty(current.religionSeriousness)
            && !TextUtils.isEmpty(editableUser.religionSeriousness) ||
            !TextUtils.isEmpty(current.religionSeriousness)
            && !TextUtils.isEmpty(editableUser.religionSeriousness)
            && !current.religionSeriousness.equals(editableUser.religionSeriousness, true)
        ) {
            hasChanges = true
        }

        if (!TextUtils.isEmpty(current.aboutYou) && TextUtils.isEmpty(editableUser.aboutYou) ||
            TextUtils.isEmpty(current.aboutYou) && !TextUtils.isEmpty(editableUser.aboutYou) ||
            !TextUtils.isEmpty(current.aboutYou) && !TextUtils.isEmpty(editableUser.aboutYou)
            && !current.aboutYou.equals(editableUser.aboutYou, true)
        ) {
            hasChanges = true
        }



        if (!TextUtils.isEmpty(current.education) && TextUtils.isEmpty(editableUser.education) ||
            TextUtils.isEmpty(current.education) && !TextUtils.isEmpty(editableUser.education) ||
            !TextUtils.isEmpty(current.education) && !TextUtils.isEmpty(editableUser.education)
            && !current.education.equals(editableUser.education, true)
        ) {
            hasChanges = true
        }

        if (!TextUtils.isEmpty(current.occupation) && TextUtils.isEmpty(editableUser.occupation) ||
            TextUtils.isEmpty(current.occupation) && !TextUtils.isEmpty(editableUser.occupation) ||
            !TextUtils.isEmpty(current.occupation) && !TextUtils.isEmpty(editableUser.occupation)
            && !current.occupation.equals(editableUser.occupation, true)
        ) {
            hasChanges = true
        }



        // Spoken languages use the same empty/non-empty rule, with isSameSortedList deciding
        // between two non-empty lists.
        val currentlangs = current.ispeakLanguages
        val editedLangs = editableUser.ispeakLanguages
        if (!AppUtils.isEmptyCollection(currentlangs) && AppUtils.isEmptyCollection(editedLangs) ||
            AppUtils.isEmptyCollection(currentlangs) && !AppUtils.isEmptyCollection(editedLangs) ||
            !AppUtils.isEmptyCollection(currentlangs) && !AppUtils.isEmptyCollection(editedLangs) &&
            !AppUtils.isSameSortedList(currentlangs, editedLangs)
        ) {
            hasChanges = true
        }

        if (hasLabelChanges()) {
            hasChanges = true
        }

        // Only show-age, enter-to-send and require-verified-partner feed settingsChanged. Both
        // users' settings are read without null checks here.
        val currentSetting = current.userSetting
        val currentShowAge = currentSetting.isPublicProfileShowAge
        val editedSetting = editableUser.userSetting
        val newValue = editedSetting.isPublicProfileShowAge
        if (currentShowAge != newValue) {
            settingsChanged = true
        }


        val currentEnterToSend = current.userSetting.isEnterToSend
        if (currentEnterToSend != editableUser.userSetting.isEnterToSend) {
            settingsChanged = true
        }

        if (current.userSetting.isRequireVerifiedPartner != editableUser.userSetting.isRequireVerifiedPartner) {
            settingsChanged = true
        }


        // Example: when the session ethnicity is empty, an edited value equal to the first
        // available value, ignoring case, is no change, while any other value is a change. If the
        // channel lists no ethnicities, a new value is not counted. With a non-empty session
        // value, clearing it or changing it counts.
        if (TextUtils.isEmpty(current.ethnicity) && !TextUtils.isEmpty(editableUser.ethnicity)) {
            // a newly set ethnicity only counts when it differs from the channel's default
            val channelSettings = editableUser.channelSettings
            val ethnicityList = channelSettings.availableEthnicities
            if (!AppUtils.isEmptyCollection(ethnicityList)) {
                val first = ethnicityList[0]
                if (!editableUser.ethnicity.equals(first.value, true)) {
                    hasChanges = true
                }
            }
        } else if (!TextUtils.isEmpty(current.ethnicity) &&
            (TextUtils.isEmpty(editableUser.ethnicity) || !current.ethnicity.equals(
                editableUser.ethnicity,
                true
            ))
        ) {
            hasChanges = true
        }

        // Posted after every flag is computed. postValue delivers on the main thread later, and if
        // several posts happen before delivery, observers see only the last one.
        ageErrorLive.postValue(invalidAge)
        emailErrorLive.postValue(invalidEmail)
        publishCanSave()
    }

    fun publishCanSave() {
        canSaveLive.postValue(canSubmit())
    }

    /**
     * An empty address is valid unless the session user's channel has email enabled; a non-empty
     * one is checked with AppUtils.isEmailAddress.
     */
    private fun isEmailValid(text: String?): Boolean {
        return if (TextUtils.isEmpty(text)) {
            val session = UserDataManager.getInstance()
            val current = session.currentUser
            val channelSettings = current?.channelSettings
            !(channelSettings != null && channelSettings.isEmailEnabled)
        } else {
            AppUtils.isEmailAddress(text)
        }
    }

    /**
     * Payload for hiddenDataLive that pairs the working copy's id with its hidden flag.
     */
    data class FeedSearchHiddenData(val id: Int, val isHidden: Boolean)

    /**
     * Both bounds are inclusive: with min 18 and max 99, ages 18 and 99 pass and 17 fails.
     */
    private fun isAgeInRange(testedAge: Int): Boolean {
        val context = getApplication<Application>()
        val min = AppPreferences.getMinAge(context)
        val max = AppPreferences.getMaxAge(context)
        return testedAge in min..max
    }


    fun setBirthYear(year: Int) {
        editableUser.yearOfBirth = year
        refreshState()
    }

    /**
     * On success this only recomputes and republishes state; on failure the error text goes to
     * errorLive.
     */
    fun onRefreshResult(success: Boolean, error: String) {
        if (success) {
            refreshState()
        } else {
            errorLive.postValue(error)
        }
    }

    /**
     * Called after labels are handled: copies the session user's labels and labelIds into the
     * working copy and the field, so label state matches the session before refreshState.
     */
    fun onLoadResult(success: Boolean, error: String) {
        if (success) {
            val session = UserDataManager.getInstance()
            // Returns silently, posting neither a step nor an error.
            if (session.isUserMissing) {
                return
            }

            val current = session.currentUser
            if (current != null) {
                editableUser.labels = current.labels
                editableUser.labelIds = current.labelIds

                labels = current.labels
                refreshState()

                // Continues the chain the way emitChanges does, but without the label step.
                val changes = hasUserChangedFromEditable()
                if (changes) {
                    hiddenDataLive.postValue(
                        FeedSearchHiddenData(
                            editableUser.id,
                            editableUser.isFeedSearchHidden
                        )
                    )
                } else if (settingsChanged) {
                    val setting = editableUser.userSetting
                    settingLive.postValue(setting)
                } else if (hasChanges) {
                    userSavedLive.postValue(editableUser)
                }
            }
        } else {
            errorLive.postValue(error)
        }
    }


    /**
     * While hasChanges is still set, the same working copy is posted again; otherwise state is
     * recomputed.
     */
    fun onUserSaved(success: Boolean, error: String) {
        if (success) {
            if (hasChanges) {
                userSavedLive.postValue(editableUser)
            } else {
                refreshState()
            }
        } else {
            errorLive.postValue(error)
        }
    }

    /**
     * Settings are posted before profile fields; when neither is pending, the working copy is
     * reloaded through resetEditable.
     */
    fun onSaveResult(success: Boolean, error: String) {
        if (success) {
            if (settingsChanged) {
                val setting = editableUser.userSetting
                settingLive.postValue(setting)
            } else if (hasChanges) {
                userSavedLive.postValue(editableUser)
            } else {
                resetEditable()
            }
        } else {
            errorLive.postValue(error)
        }
    }

    val ageErrorLiveData: LiveData<Boolean>
        get() = ageErrorLive

    val emailErrorLiveData: LiveData<Boolean>
        get() = emailErrorLive

    val errorLiveData: MutableLiveData<String>
        get() = errorLive

    /**
     * The isRegistered check keeps unregister from running for an instance that is no longer
     * registered.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    val ethnicity: String?
        get() = editableUser.ethnicity

    val gender: String?
        get() = editableUser.gender

    val religion: String?
        get() = editableUser.religion

    val spokenLanguages: ArrayList<String>?
        get() = editableUser.ispeakLanguages

    /**
     * Reads editableUser.labels, not the labels field; the two match after init, setLabels,
     * resetEditable and onLoadResult.
     */
    fun getLabels(): ArrayList<Label>? {
        return editableUser.labels
    }

    /**
     * Reposts the current working copy without reloading it or clearing flags.
     */
    fun publishReset() {
        resetLive.postValue(editableUser)
    }

    /**
     * Example: a religion matching display "X" and a seriousness matching "Y" give "X Y". A match
     * for the seriousness alone gives " Y" with a leading space. No matches, or no channel
     * settings, give "".
     */
    fun buildReligionSummary(user: User): String {
        val summary = StringBuilder()

        if (user.channelSettings != null) {
            val channelSettings = user.channelSettings
            val religions = channelSettings.availableReligions

            for (religion in religions) {
                if (religion.value.equals(user.religion, ignoreCase = true)) {
                    summary.append(religion.displayValue)
                    break
                }
            }

            val seriousness = channelSettings.availableReligionSeriousnesses
            for (item in seriousness) {
                if (item.value.equals(user.religionSeriousness, ignoreCase = true)) {
                    summary.append(" ").append(item.displayValue)
                    break
                }
            }
        }

        return summary.toString()
    }

    /**
     * Two language codes give "Name1, Name2", using LocaleHelper display names in list order; an
     * empty list gives "".
     */
    fun describeSpokenLanguages(user: User): String {
        if (!AppUtils.isEmptyCollection(user.ispeakLanguages)) {
            val languageNames = ArrayList<String>()
            for (language in user.ispeakLanguages) {
                languageNames.add(LocaleHelper.getDisplayName(language))
            }
            return TextUtils.join(", ", languageNames)
        }
        return ""
    }

    /**
     * The ethnicity list comes from the passed user's channel settings, but the value matched
     * against it is always editableUser.ethnicity.
     */
    fun getChannelEthnicityLabel(user: User): String {
        var ethnicLabel = ""
        val channelSettings = user.channelSettings
        if (channelSettings != null) {
            val ethnicities = channelSettings.availableEthnicities
            if (ethnicities != null) {
                for (channelEthnic in ethnicities) {
                    if (channelEthnic.value.equals(editableUser.ethnicity, ignoreCase = true)) {
                        ethnicLabel = channelEthnic.displayValue
                        break
                    }
                }

                // fall back to the channel's first ethnicity
                if (TextUtils.isEmpty(ethnicLabel) && ethnicities.size > 0) {
                    ethnicLabel = ethnicities[0].displayValue
                }
            }
        }

        return ethnicLabel
    }
}
