/*
 * Drives the upload of an identity-verification photo for the current user. The UI sets a photo
 * name, path and optional caption, then calls uploadVerificationPhoto. That call raises the
 * uploading flag and hands the file to the application-level uploader. Results come back through
 * EventBus: an upload event ends the uploading state and posts its error, and a verification event
 * re-reads the current user's verification result. The instance registers on construction and
 * unregisters in onCleared.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerificationViewModel(application: Application) : AndroidViewModel(application) {

    private val verificationResultData = MutableLiveData<VerificationResult>()
    private val uploadingData = MutableLiveData<Boolean>()
    private val errorData = MutableLiveData<Throwable>()

    val verificationResult: LiveData<VerificationResult>
        get() = verificationResultData

    val uploading: LiveData<Boolean>
        get() = uploadingData

    val error: LiveData<Throwable>
        get() = errorData

    // Photo selection info
    var photoName: String? = null
        /**
         * Only changes through setPhotoNameAndPath, which always updates photoPath along with it.
         */
        private set

    private var photoPath: String? = null

    private var photoCaption: String? = null

    init {
        EventBus.getDefault().register(this)
        // Get current active verification result
        val user = UserDataManager.getInstance().currentUser
        // Stays null when there is no current user.
        verificationResultData.value = user?.verificationResult
    }

    fun setPhotoCaption(caption: String?) {
        photoCaption = caption
    }

    fun setPhotoNameAndPath(photoName: String?, photoPath: String?) {
        this.photoName = photoName
        this.photoPath = photoPath
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    val samplePhotoUrl: String
        get() {
            val user = UserDataManager.getInstance().currentUser
            // Falls back to an empty string when there is no current user or no sample URL.
            return user?.samplePhotoUrl ?: ""
        }

    val isSessionActive: Boolean
        get() = TwineSessionManager.getInstance().isUserVerified

    fun uploadVerificationPhoto() {
        // The upload starts only when both path and name are non-empty; otherwise uploading is
        // left unchanged and nothing is sent.
        if (!photoPath.isNullOrEmpty() && !photoName.isNullOrEmpty()) {
            uploadingData.value = true
            TwineApplication.getInstance().uploadPhotoFile(photoPath!!, photoName!!, photoCaption)
        }
    }

    /**
     * Every upload event ends the uploading state, and event.error is posted exactly as received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadVerifyPhotoEvent) {
        uploadingData.value = false
        errorData.value = event.error
    }

    /**
     * The result is read again from the current user rather than taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // Reload the verification result of the current user
        verificationResultData.value = UserDataManager.getInstance().currentUser?.verificationResult
    }

    /** The sample photo the camera shows as an example (the user's sample photo URL). */
    val samplePhoto: String
        get() = samplePhotoUrl
}
