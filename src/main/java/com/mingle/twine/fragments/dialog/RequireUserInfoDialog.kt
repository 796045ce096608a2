/*
 * Runs a sequence of profile prompts (media, about text, education, profession) and writes the
 * collected answers back to the user. The constructor picks which flag to queue, and startTimeout
 * shows it after a delay. Each prompt's callbacks store the answer in savedTexts or
 * savedProperties, keyed by flag, and then call advance. advance moves index on and either shows
 * the next flag or, once past the end, calls saveResults. The activity is held weakly and can be
 * swapped with setActivity; every display and every save first checks that it exists and is not
 * finishing.
 */
package com.mingle.twine.fragments.dialog

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.CameraActivity
import com.mingle.twine.activities.GalleryActivity
import com.mingle.twine.activities.EditProfileActivity
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.activities.WebViewDialogActivity as WebViewActivity
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.data.AppSharedPrefs as UserSharedPrefs
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent
import com.mingle.twine.api.TwineRepository as AppRepository
import com.mingle.twine.utils.AppEventBus as DialogQueueManager
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * Show a queue dialogs for collect user info
 */
class RequireUserInfoDialog : RequireDialogFragment.RequireUserInfoDialogCallBack {


    /**
     * Position in pendingFlags of the current prompt. startTimeout resets it to 0, and advance
     * moving it past the end triggers saving.
     */
    private var index = 0
    /**
     * Flags are 0 for media, 1 for about text, 2 for education and 3 for profession.
     */
    private val pendingFlags = ArrayList<Int>()
    private val savedTexts = SparseArray<String>()
    private val savedProperties = SparseArray<UserProfileProperty>()
    private var activityRef: WeakReference<FragmentActivity>? = null

    constructor(activity: FragmentActivity) {
        activityRef = WeakReference<FragmentActivity>(activity)
        val user = UserDataManager.getInstance().currentUser
        if (user != null && isActivityAlive() && user.channelSetting != null) {
            // A when takes only its first matching branch, so at most one flag is queued, chosen
            // in the order media, about text, profession, education.
            when {
                !user.hasApprovedMedia() && RequireMediaDialogFragment.shouldShow(activity.applicationContext) -> {
                    pendingFlags.add(0)
                }

                TextUtils.isEmpty(user.aboutMe) && user.channelSetting?.isAboutMePrompt == true &&
                        RequireAboutDialogFragment.shouldShow(activity.applicationContext) -> {
                    pendingFlags.add(1)
                }

                user.channelSetting?.isProfessionPrompt == true && user.profession?.name.isNullOrEmpty() &&
                        RequireProfessionDialogFragment.shouldShow(activity.applicationContext) -> {
                    pendingFlags.add(3)
                }

                user.channelSetting?.isEducationPrompt == true && user.educationDegree?.name.isNullOrEmpty() &&
                        RequireEducationDialogFragment.shouldShow(activity.applicationContext) -> {
                    pendingFlags.add(2)
                }

            }
        }

    }

    private fun saveResults() {
        val user = UserDataManager.getInstance().currentUser
        val activity = activityRef?.get()
        // Nothing is written if the user or the activity is gone, and the collected answers are
        // then dropped.
        if (user == null || activity == null || activity.isFinishing) return
        var isModified = false
        for (i in pendingFlags.indices) {
            val flag = pendingFlags[i]
            val text = savedTexts[flag]
            // Only flag 1 is applied from text answers; other flags' texts are ignored.
            if (text != null && !TextUtils.isEmpty(text)) {
                when (flag) {

                    1 -> {
                        user.aboutMe = text
                        isModified = true
                    }

                }
            }

            val property = savedProperties[flag]
            if (property != null) {
                // Flags other than 3 and 2 reach continue, so they never mark the user as
                // modified.
                when (flag) {
                    3 -> {
                        user.profession = property
                    }
                    2 -> {
                        user.educationDegree = property
                        user.education = property.name
                    }
                    else -> continue
                }
                isModified = true
            }
        }
        // A single update and a single UserInfoUpdatedEvent cover all the answers collected in the
        // run.
        if (isModified) {
            user.deviceId = UserSharedPrefs.getInstance().getDeviceId(TwineApplication.getInstance())
            AppRepository.getInstance().updateUser(user.id, user)
            EventBus.getDefault().post(UserInfoUpdatedEvent())
        }
    }


    private fun isActivityAlive(): Boolean {
        val activity = activityRef?.get()
        return activity != null && !activity.isFinishing
    }

    /**
     * manager methods
     */

    fun hasPendingDialogs(): Boolean {
        return pendingFlags.size > 0

    }

    private fun isExcludedActivity(): Boolean {
        val activity = activityRef?.get()
        if (activity != null) {
            return (activity is WebViewActivity || activity is CameraActivity
                    || activity is GalleryActivity || activity is VerifyPhotoActivity
                    || activity is EditProfileActivity)
        }
        return false
    }

    private fun advance() {
        index++
        if (index >= pendingFlags.size) {
            saveResults()
        } else {
            val flag = pendingFlags[index]
            showDialog(flag)
        }
    }

    private fun showDialog(flag: Int) {
        val user = UserDataManager.getInstance().currentUser
        // The guards are checked again at display time because the prompt may be shown long after
        // the constructor ran.
        if (!isActivityAlive() || user == null || user.isBannedOrScammed() || isExcludedActivity())
            return

        val dialog: RequireDialogFragment
        // Each flag's condition is re-checked, so a field the user filled in meanwhile returns
        // without showing a prompt.
        when {
            flag == 0 && !user.hasApprovedMedia() ->
                dialog = RequireMediaDialogFragment.newInstance()

            flag == 1 && TextUtils.isEmpty(user.aboutMe) ->
                dialog = RequireAboutDialogFragment.newInstance()

            flag == 3 && (isPropertyEmpty(user.profession)) ->
                dialog = RequireProfessionDialogFragment.newInstance()

            flag == 2 && (isPropertyEmpty(user.educationDegree)) ->
                dialog = RequireEducationDialogFragment.newInstance()
            else -> return
        }


        // The prompt is only queued, with this object as its callback, when no fragment tagged
        // with this class's simple name is present; otherwise the call does nothing.
        val currentShowingDialog = activityRef?.get()?.supportFragmentManager?.findFragmentByTag(RequireUserInfoDialog::class.java.simpleName)
        if (currentShowingDialog == null) {
            dialog.callback = this
            DialogQueueManager.getInstance().addDialog(dialog)
        }
    }

    private fun isPropertyEmpty(property: UserProfileProperty?): Boolean {
        return property?.name.isNullOrEmpty()
    }


    /**
     * dialog fragment callback
     */
    override fun onCancelled(flag: Int) {
        // Jumping index to the end makes advance's increment land past it. A cancel therefore
        // saves whatever was already collected and shows no further prompts.
        index = pendingFlags.size
        advance()
    }

    override fun onTextSaved(flag: Int, content: String) {
        savedTexts.put(flag, content)
        advance()
    }

    override fun onPropertySaved(flag: Int, profileProperty: UserProfileProperty) {
        savedProperties.put(flag, profileProperty)
        advance()
    }

    /**
     * Passing null clears the reference, which makes isActivityAlive false and stops both showing
     * and saving.
     */
    fun setActivity(activity: FragmentActivity?) {
        if (activity != null) {
            activityRef = WeakReference(activity)
        } else {
            activityRef?.clear()
            activityRef = null
        }
    }

    fun startTimeout() {
        if (pendingFlags.size > 0) {
            index = 0
            // The delay is 150000 ms, which is 150 seconds. The delayed call reads pendingFlags at
            // index 0, which the size check above ensures exists.
            Handler(Looper.getMainLooper()).postDelayed({
                showCurrentDialog(this)
            }, 150000L)
        }
    }

    override fun skip(flag: Int) {
        // A skip acts like a save without an answer: index moves on, and saving still runs after
        // the last flag.
        advance()
    }

    private fun showCurrentDialog(dialog: RequireUserInfoDialog) {
        val flag = dialog.pendingFlags[dialog.index]
        dialog.showDialog(flag)
    }

    companion object
}
