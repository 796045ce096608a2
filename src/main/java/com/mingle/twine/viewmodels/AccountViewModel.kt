/*
 * Backs an account settings screen with a working user object taken from the repository. It
 * exposes LiveData for link state, loading, unsaved changes, logout permission and one-shot errors
 * or results. Logout, account deletion, unlinking and the settings update each run an Rx stream,
 * held in one CompositeDisposable, that toggles loading. On success, each stream writes back into
 * UserSession's current user, the working copy, or both. Only the two-argument constructor sets
 * userRepository and registers with EventBus, so deleteAccount and the event handlers depend on
 * that path, and onCleared undoes both.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession
import com.mingle.twine.actions.UserActions
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.utils.SingleEventLiveData
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountViewModel : AndroidViewModel {
    /**
     * Assigned only in the two-argument constructor and read only by deleteAccount.
     */
    private lateinit var userRepository: UserActions

    private val loading = MutableLiveData<Boolean>()
    /**
     * Receives null after a successful settings update, so observers treat null as success.
     */
    private val deleteAccountError = SingleEventLiveData<Throwable>()
    private val unlinkError = SingleEventLiveData<Throwable>()
    private val saving = MutableLiveData<Boolean>()
    /**
     * Derived from whether the id is non-empty; TextUtils.isEmpty counts both null and "" as
     * empty.
     */
    private val facebookLinked = MutableLiveData<Boolean>()
    private val googleLinked = MutableLiveData<Boolean>()
    private val deleteAccountResult = SingleEventLiveData<DeleteAccountResult>()
    private val logoutError = SingleEventLiveData<Throwable>()
    private val canLogout = MutableLiveData<Boolean>()

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Working user whose settings the screen edits; it is compared against UserSession's current
     * user to decide whether saving is needed.
     */
    private var user: User? = null
    /**
     * Reads enterToSend from the working copy and falls back to false when the user or its setting
     * is null.
     */
    val isSettingOpenRating: Boolean
        get() = user?.userSetting?.enterToSend ?: false

    /**
     * Leaves userRepository unset and registers with nothing; the fields keep their declared
     * defaults.
     */
    constructor(application: Application) : super(application)

    constructor(application: Application, userRepository: UserActions) : this(application) {
        this.userRepository = userRepository
        // May be null, in which case the two link LiveData stay without a value.
        user = userRepository.getCurrentUserCopy()
        if (user != null) {
            facebookLinked.value = !TextUtils.isEmpty(user!!.fbuserId)
            googleLinked.value = !TextUtils.isEmpty(user!!.google_user_id)
        }

        saving.value = false
        // Read from the session user rather than the working copy.
        canLogout.value = userCanLogout()

        // Needed for both onEvent subscribers to be called; onCleared unregisters.
        EventBus.getDefault()
                .register(this)
    }

    // Flags a pending change when the edited value differs from the session user's setting.
    private fun updateSaving() {
        // listOfNotNull drops missing entries, so size 2 means both settings exist, with the
        // session's first and the edited one second. Example: if the session has enterToSend false
        // and the edit has true, saving becomes true.
        val userSettings = listOfNotNull(
                UserSession.getInstance().currentUser?.userSetting,
                user?.userSetting
        )

        if (userSettings.size == 2) {
            val loggedInUserSetting = userSettings[0]!!
            val modifiedSettings = userSettings[1]!!
            saving.value = loggedInUserSetting.enterToSend != modifiedSettings.enterToSend
        } else {
            saving.value = false
        }
    }

    fun getFacebookLinked(): LiveData<Boolean> {
        return facebookLinked
    }

    fun getGoogleLinked(): LiveData<Boolean> {
        return googleLinked
    }

    fun getLogoutError(): LiveData<Throwable> {
        return logoutError
    }

    fun getDeleteAccountError(): LiveData<Throwable> {
        return deleteAccountError
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CanLogoutChangedEvent) {
        canLogout.value = userCanLogout()
    }

    fun hasSocialLogin(): Boolean {
        // A null user makes both checks isEmpty(null), so the result is false.
        return !TextUtils.isEmpty(user?.fbuserId) || !TextUtils.isEmpty(user?.google_user_id)
    }

    fun logout() {
        val userSession = UserSession.getInstance()
        // Does nothing when no one is logged in. Loading is cleared only on error; on success the
        // session is reset instead.
        if (userSession.currentUser != null) {
            disposables.add(TwineRepository.getInstance().logout()
                    .doOnSubscribe { loading.value = true }
                    .doOnError { loading.value = false }
                    .subscribe({
                        TwineApplication.getInstance().resetSession()

                        // A null value reports that logout succeeded.
                        logoutError.value = null
                    }, { throwable ->
                        logoutError.value = throwable
                    })
            )
        }
    }

    /**
     * Copies name, phone number and both social ids from the session user into the working copy,
     * then refreshes the link flags. Nothing happens unless both users exist.
     */
    fun syncUserLinks() {
        val userSettings = listOfNotNull(
                UserSession.getInstance().currentUser,
                user
        )

        if (userSettings.size == 2) {
            val loggedInUser = userSettings[0]!!
            val modifiedUser = userSettings[1]!!

            modifiedUser.name = loggedInUser.name
            modifiedUser.phoneNumber = loggedInUser.phoneNumber
            modifiedUser.fbuserId = loggedInUser.fbuserId
            modifiedUser.google_user_id = loggedInUser.google_user_id

            facebookLinked.value = !TextUtils.isEmpty(modifiedUser.fbuserId)
            googleLinked.value = !TextUtils.isEmpty(modifiedUser.google_user_id)
        }
    }

    // Sends a copy of the edited settings to the repository.
    fun deleteAccount() {
        // The copy is sent so that the repository works on its own instance rather than the edited
        // one. A null user or null setting skips the call.
        val settingCopy = user?.userSetting?.copy()
        if (settingCopy != null) {
            disposables.add(userRepository.updateUserSetting(settingCopy)
                    .doOnSubscribe { loading.value = true }
                    .doOnEach { loading.setValue(false) }
                    .subscribe({ _ ->
                        deleteAccountError.value = null

                        saving.value = false
                    }, { e -> deleteAccountError.setValue(e) }))
        }
    }

    /**
     * The openRating flag is carried into the result for both outcomes, so the observer decides on
     * the rating whether or not deletion failed.
     */
    fun requestAccountDeletion(openRating: Boolean) {
        val userSession = UserSession.getInstance()
        val currentUser = userSession.currentUser
        if (currentUser != null) {
            disposables.add(TwineRepository.getInstance().deleteAccount(currentUser.id)
                    .doOnSubscribe { loading.value = true }
                    .doOnError { loading.value = false }
                    .subscribe({
                        TwineApplication.getInstance().resetSession()
                        // A null throwable marks a successful deletion.
                        deleteAccountResult.value = DeleteAccountResult(openRating, null)
                    }) { throwable ->
                        deleteAccountResult.value = DeleteAccountResult(openRating, throwable)
                    }
            )
        }
    }

    fun setOpenRating(openRating: Boolean) {
        if (user != null && user!!.userSetting != null) {
            // The change is made only on the working copy; updateSaving then compares it against
            // the session user.
            user!!.userSetting!!.enterToSend = openRating
        }

        updateSaving()
    }

    fun unlinkFacebook() {
        if (user != null) {
            val request = Base(getApplication())
                    .toRequestMap()

            // Sends an explicit null under fbuser_id in the request map.
            request["fbuser_id"] = null

            disposables.add(TwineRepository.getInstance().disconnectFacebook(user!!.id, request)
                    .doOnSubscribe { loading.value = true }
                    .doOnEvent { _, _ -> loading.value = false }
                    .subscribe({ user ->
                        val session = UserSession.getInstance()
                        if (session.currentUser != null) {
                            session.currentUser!!.fbuserId = null
                            session.currentUser!!.canLogout = user?.canLogout ?: false
                        }

                        this.user?.fbuserId = null
                        this.user?.canLogout = user?.canLogout ?: false

                        facebookLinked.value = false
                        // Recomputed from the session user, which was just updated above.
                        canLogout.value = userCanLogout()
                    }, { throwable -> unlinkError.value = throwable })
            )
        }
    }

    fun unlinkGoogle() {
        if (user != null) {
            val request = Base(getApplication())
                    .toRequestMap()

            // Identifies the linked Google account by the working copy's id.
            request["account_id"] = this.user!!.google_user_id

            disposables.add(TwineRepository.getInstance().disconnectGoogle(request)
                    .doOnSubscribe { loading.value = true }
                    .doOnEvent { _, _ -> loading.value = false }
                    .subscribe({ user ->
                        val session = UserSession.getInstance()
                        if (session.currentUser != null) {
                            session.currentUser!!.google_user_id = null
                            session.currentUser!!.canLogout = user?.canLogout ?: false
                        }

                        this.user?.google_user_id = null
                        this.user?.canLogout = user?.canLogout ?: false

                        googleLinked.value = false
                        canLogout.value = userCanLogout()
                    }, { throwable -> unlinkError.value = throwable })
            )
        }
    }

    fun userCanLogout(): Boolean {
        val userSession = UserSession.getInstance()
        val currentUser = userSession.currentUser
        // False when there is no session user or its flag is null.
        return currentUser?.canLogout ?: false
    }

    fun getCanLogout(): LiveData<Boolean> {
        return canLogout
    }

    fun getSaving(): LiveData<Boolean> {
        return saving
    }

    fun getDeleteAccountResult(): LiveData<DeleteAccountResult> {
        return deleteAccountResult
    }

    fun getUnlinkError(): LiveData<Throwable> {
        return unlinkError
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetttingUpdatedEvent) {
        // Overwrites enterToSend and five push flags on the working copy with the session's
        // values. The saving LiveData is not recomputed here.
        val userSettings = listOfNotNull(
                UserSession.getInstance().currentUser?.userSetting,
                user?.userSetting
        )

        if (userSettings.size == 2) {
            val loggedInUserSetting = userSettings[0]!!
            val modifiedSettings = userSettings[1]!!

            modifiedSettings.enterToSend = loggedInUserSetting.enterToSend
            modifiedSettings.pushNotificationNewPromotionEnable = loggedInUserSetting.pushNotificationNewPromotionEnable
            modifiedSettings.pushNotificationNewLuckySpinEnable = loggedInUserSetting.pushNotificationNewLuckySpinEnable
            modifiedSettings.pushNotificationNewHiEnable = loggedInUserSetting.pushNotificationNewHiEnable
            modifiedSettings.pushNotificationNewLikeEnable = loggedInUserSetting.pushNotificationNewLikeEnable
            modifiedSettings.pushNotificationNewMessageEnable = loggedInUserSetting.pushNotificationNewMessageEnable
        }
    }

    override fun onCleared() {
        // Cancels in-flight streams so their callbacks do not write LiveData after clearing.
        disposables.dispose()
        EventBus.getDefault()
                .unregister(this)
    }

    /**
     * Pairs the caller's openRating flag with the deletion failure, if any.
     */
    data class DeleteAccountResult(val openRating: Boolean, val throwable: Throwable?) {
        /** The failure, or null when the account was deleted. */
        fun getError(): Throwable? = throwable

        /** Whether the store rating opens after the restart. */
        fun getValue(): Boolean = openRating
    }
}
