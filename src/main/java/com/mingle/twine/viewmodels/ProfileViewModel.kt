/*
 * Holds a working User for a profile screen and derives profile values: a feed-hidden flag, a
 * changed user setting, error messages, a pending credit count and approved media in display
 * order. currentUser is loaded from userRepository at construction and again in reloadUser, with
 * fbuserId cleared each time. setUserCredits changes it and publishCurrentUser hands it on. The
 * other methods read UserDataManager's current user at call time, not currentUser.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.activities.GetCoinsActivity
import com.mingle.twine.api.UserDataManager
import com.mingle.twine.actions.UserActions
import com.mingle.twine.models.User
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserSetting

class ProfileViewModel(application: Application,
                       private val userRepository: UserActions) : AndroidViewModel(application) {

    private var isPremium: Boolean = false
    private var isFeedHidden: Boolean = false

    private val hiddenData: MutableLiveData<FeedSearchHiddenData> = MutableLiveData()
    private val settings: MutableLiveData<UserSetting> = MutableLiveData()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val userLiveData: MutableLiveData<User> = MutableLiveData()
    private val refreshedUserLiveData: MutableLiveData<User> = MutableLiveData()

    private var currentUser: User

    init {
        currentUser = userRepository.currentUserCopy ?: User()
        currentUser.fbuserId = null
    }

    fun setHidden(hidden: Boolean) {
        // The flag passed in is stored in isPremium and given to b together with the session
        // user's id; nothing is passed when no user is signed in.
        this.isPremium = hidden
        val user = UserDataManager.getInstance().currentUser
        user?.let {
            hiddenData.b(FeedSearchHiddenData(it.id, isPremium))
        }
    }

    /**
     * notifyError, notifyErrorOnSave and notifyErrorOnToggle behave the same: the message reaches
     * errorMessage only when success is false.
     */
    fun notifyError(success: Boolean, message: String) {
        if (!success) {
            errorMessage.b(message)
        }
    }

    fun setUserCredits(credits: Int) {
        currentUser.credits = credits
    }

    fun setFeedHidden(hidden: Boolean) {
        this.isFeedHidden = hidden
        val user = UserDataManager.getInstance().currentUser
        val userSetting = user?.let {
            it.user_setting
        }

        userSetting?.let {
            // Only the object returned by copy() gets the new isRequireVerifiedPartner value;
            // nothing is passed on when there is no user or setting.
            val setting = it.copy()
            setting.isRequireVerifiedPartner = isFeedHidden
            settings.b(setting)
        }
    }

    fun notifyErrorOnSave(success: Boolean, message: String) {
        if (!success) {
            errorMessage.b(message)
        }
    }

    fun notifyErrorOnToggle(success: Boolean, message: String) {
        if (!success) {
            errorMessage.b(message)
        }
    }

    fun publishCurrentUser() {
        userLiveData.b(currentUser)
    }

    fun getPendingCreditCount(): Int {
        var count = 0

        val user = UserDataManager.getInstance().currentUser
        val channel = user?.channel_setting

        if (user != null && channel != null && channel.get_credit_rules != null) {
            var rule = if (user.isPaidUser) user.channel_setting.get_credit_rules.paidUserRule else user.channel_setting.get_credit_rules.freeUserRule

            if (rule != null) {
                // Example: a free user with 5 credits against a limit of 10, an uploadVideoBonus
                // of 3 not yet claimed (null counts as unclaimed), a reviewBonus of 0 and no
                // hiLimitBonus gets 2. That is one for the video bonus plus the one always added.
                // At or above the limit the count is 0.
                if (user.credits < rule.creditLimit) {
                    if (rule.uploadVideoBonus > 0 && user.uploadVideoBonusClaimed != true) {
                        ++count
                    }
                    ++count
                    if (rule.reviewBonus > 0 && user.reviewBonusClaimed != true) {
                        ++count
                    }
                    // scheduleHiLimitReset is called only when hiLimitBonus is set, because &&
                    // stops at the first false operand.
                    if (rule.hiLimitBonus != null && GetCoinsActivity.scheduleHiLimitReset()) {
                        count++
                    }
                }
            }
        }

        return count
    }

    fun getHiddenState(): MutableLiveData<FeedSearchHiddenData> = hiddenData

    data class FeedSearchHiddenData(val id: Int, val isHidden: Boolean)

    fun getApprovedMedia(): ArrayList<UserMedia> {
        val list = arrayListOf<UserMedia>()
        UserDataManager.getInstance().currentUser?.let { user ->
            user.videos?.let {
                for (video in it) {
                    if ("approved".equals(video.videoStatus, true)) {
                        // A primary item moves to index 0 unless the list is still empty, where it
                        // is simply appended. Photos come after videos, so a primary photo ends up
                        // ahead of a primary video: videos v1, v2 (primary) and photo p1 (primary)
                        // give p1, v2, v1.
                        if (list.size == 0 || video.id != user.primaryVideoId) {
                            list.add(video)
                        } else {
                            list.add(0, video)
                        }
                    }
                }
            }
            user.photos?.let {
                for (photo in it) {
                    if ("approved".equals(photo.photoStatus, true)) {
                        if (list.size == 0 || photo.id != user.primaryPhotoId) {
                            list.add(photo)
                        } else {
                            list.add(0, photo)
                        }
                    }
                }
            }
        }
        return list
    }

    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    fun getRefreshedUser(): MutableLiveData<User> = refreshedUserLiveData

    fun getUserLiveData(): MutableLiveData<User> = userLiveData

    fun getSettings() : MutableLiveData<UserSetting> = settings

    fun reloadUser() {
        currentUser = userRepository.currentUserCopy ?: User()
        currentUser.fbuserId = null

        // isPremium is filled from isFeedSearchHidden here, the same field setHidden writes.
        isPremium = currentUser.isFeedSearchHidden
        isFeedHidden = currentUser.user_setting?.isRequireVerifiedPartner ?: false

        userLiveData.b(currentUser)
    }

}
