/*
 * Runs photo verification. It first shows VerifyPhotoFragment, sends the user to CameraActivity
 * for a photo, then pushes MatchingVerifyPhotoFragment onto the back stack for the matching step.
 * VerificationViewModel drives the screen through three LiveData streams (result, uploading and
 * error), while the onEvent override for VerificationPhotoEvent decides where an approved user
 * goes. The Source extra changes routing: scammer-login users go to the reviewing screen on any
 * error and to a fresh MainActivity task on approval. Request code 1 is shared by the camera
 * launch and the permission request.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.ActivityVerifyPhotoBinding
import com.mingle.twine.fragments.MatchingVerifyPhotoFragment
import com.mingle.twine.fragments.VerifyPhotoFragment
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.PermissionUtils
import com.mingle.twine.utils.analytics.FlurryTracker as Analytics
import com.mingle.twine.viewmodels.VerificationViewModel

class VerifyPhotoActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifyPhotoBinding
    private lateinit var viewModel: VerificationViewModel

    /**
     * Read from the intent on every access rather than stored. A missing or non-Source extra gives
     * null through the safe cast, and the source-specific branches then do nothing.
     */
    private val fromScreen: Source?
        get() = intent?.getSerializableExtra("from_screen") as? Source

    /**
     * Kept in a field so onDestroy can remove the same instance. It refreshes the title and up
     * arrow whenever the matching fragment is pushed or popped.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateTitle() }

    override fun initViews(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_photo)
        setupToolbar()
        viewModel = ViewModelProviders.of(this).get(VerificationViewModel::class.java)
        // An active session with an available result skips the photo step and opens the reviewing
        // screen. Any other result, null included, shows VerifyPhotoFragment unless a fragment is
        // already in the content layout; the commit allows state loss so an emission after state
        // is saved does not throw.
        viewModel.verificationResult.observe(this,
                Observer<VerificationResult?> { verificationResult ->
                    if (viewModel.isSessionActive && verificationResult != null && verificationResult.isAvailable) {
                        openScammedReviewing()
                    } else if (supportFragmentManager.findFragmentById(R.id.layoutContent) == null) {
                        fromScreen?.let {
                            Analytics.logVerifyByPhotoOpen(it.getValue())
                        }
                        // show photo verification
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.layoutContent, VerifyPhotoFragment(), VerifyPhotoFragment::class.java.simpleName)
                                .commitAllowingStateLoss()
                    }
                })
        // The progress dialog follows the uploading flag; both null and false dismiss it.
        viewModel.uploading.observe(this, Observer { show ->
            if (show == true) {
                showProgressIfActive(false)
            } else {
                dismissProgress()
            }
        })

        // The error stream also carries the upload outcome: null counts as success, returns
        // RESULT_OK and closes, while non-null shows a failure prompt. Scammer-login users skip
        // both and go to the reviewing screen whatever the value.
        viewModel.error.observe(this, Observer {
            if (Source.SCAMMER_LOGIN == fromScreen) {
                openScammedReviewing()
            } else {
                if (it == null) {
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    DialogHelper.showPromptDialog(this, getString(R.string.tw_verify_photo_upload_failed), null)
                }
            }
        })

        // The caption is the source's string, for example "me" for Source.ME; with no source, no
        // caption is set.
        fromScreen?.let {
            viewModel.setPhotoCaption(it.getValue())
        }
        // Sets the title once for the starting state, because the listener added next only fires
        // on later back stack changes.
        updateTitle()

        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Finishes so that going back from the reviewing screen does not return here.
     */
    private fun openScammedReviewing() {
        startActivity(Intent(this, ScammedReviewingVerifyPhotoActivity::class.java))
        finish()
    }

    /**
     * Shows the match title only while the back stack is non-empty and the matching fragment is
     * found by its tag. Otherwise it shows the default title.
     */
    private fun updateTitle() {
        if (supportFragmentManager.backStackEntryCount > 0
                && supportFragmentManager.findFragmentByTag(MatchingVerifyPhotoFragment::class.java.simpleName) != null) {
            binding.titleText.setText(R.string.tw_verify_photo_match_title)
        } else {
            binding.titleText.setText(R.string.tw_verify_photo_title)
        }

        // For scammer-login users the up arrow shows only while a pushed fragment exists, so the
        // root step has no up arrow. Other sources keep the arrow set in setupToolbar.
        if (fromScreen == Source.SCAMMER_LOGIN) {
            supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
        }
    }

    /**
     * If permissions are missing, it requests them with code 1, and onRequestPermissionsResult
     * calls this method again once all are granted. The extras turn review and gallery off, pass
     * camera type 2 and the view model's sample photo, and the result comes back under code 1.
     */
    fun openVerificationCamera() {
        if (PermissionUtils.hasRequiredPermissions(this)) {
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra("SHOW_REVIEW", false)
            intent.putExtra("CAMERA_TYPE", 2)
            intent.putExtra("ENABLE_GALLERY", false)
            intent.putExtra("SAMPLE_PHOTO", viewModel.samplePhoto)
            startActivityForResult(intent, 1)
        } else {
            PermissionUtils.requestRequiredPermissions(this, 1)
        }

    }


    /**
     * Only request code 1 is handled here; other codes go to super. A result counts only with
     * RESULT_OK and a non-empty photo_path extra, so a cancelled camera leaves the current step
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && !data.getStringExtra("photo_path").isNullOrEmpty()) {

                    viewModel.setPhotoNameAndPath(data.getStringExtra("photo_path"),
                            data.getStringExtra("file_name"))

                    // move to next
                    val currentFragment = supportFragmentManager.findFragmentByTag(MatchingVerifyPhotoFragment::class.java.simpleName)
                    // The first capture pushes the matching fragment onto the back stack so Back
                    // returns to the photo step. A retake reuses the existing fragment and only
                    // reloads its images.
                    if (currentFragment == null) {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.layoutContent, MatchingVerifyPhotoFragment(), MatchingVerifyPhotoFragment::class.java.simpleName)
                                .addToBackStack(null)
                                .commitAllowingStateLoss()
                    } else {
                        if (currentFragment is MatchingVerifyPhotoFragment) {
                            currentFragment.loadImages()
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initViews, using the same stored instance.
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    /**
     * Acts only on an approved result; null events, null results and unapproved results are
     * ignored. For scammer-login, the task is cleared and MainActivity started, and if that throws
     * the app restart helper runs instead. The me and conversation sources just finish, and a null
     * source does nothing.
     */
    override fun onEvent(event: VerificationPhotoEvent?) {
        if (event != null) {
            val verificationResult = event.verificationResult
            if (verificationResult != null) {
                if (verificationResult.isApproved) {
                    when (fromScreen) {
                        Source.SCAMMER_LOGIN -> {
                            try {
                                val intent = Intent(this, MainActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            } catch (e: Throwable) {
                                AppUtils.restartAppWithCleanup()
                            }
                        }
                        Source.ME, Source.CONVERSATION -> {
                            finish()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The toolbar home arrow acts as Back, so with the matching fragment pushed it pops to the
     * photo step.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        if (menu != null) {
            menu.findItem(android.R.id.home)
        }
        return result
    }

    /**
     * On denial, a confirm dialog opens the app's settings on its positive button; its negative
     * button does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            if (PermissionUtils.allGranted(grantResults)) {
                openVerificationCamera()
            }
            else {
                DialogHelper.showConfirmDialog(this, "",
                        getString(R.string.tw_recommend_user_allow_permissions), View.OnClickListener {
                    AppUtils.openAppSettings(this)
                }, NoopClickListener)
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    companion object Launcher {

        @JvmStatic
        fun newIntent(context: Context, from: Source?): Intent = createIntent(context, from)

        @JvmStatic
        fun createIntent(context: Context, from: Source?): Intent {
            val intent = Intent(context, VerifyPhotoActivity::class.java)
            // Source is an enum and so Serializable; a null from stores null, and
            // fromScreen then yields null.
            intent.putExtra("from_screen", from)

            return intent
        }
    }

    /**
     * getValue gives the lower-case string used for analytics and the photo caption, for example
     * SCAMMER_LOGIN gives "scammer_login". The intent stores the enum itself, not this string.
     */
    enum class Source(private val source: String) {
        ME("me"), CONVERSATION("conversation"), SCAMMER_LOGIN("scammer_login");

        fun getValue(): String {
            return source
        }
    }

    /**
     * One shared listener that does nothing, passed to the permission dialog.
     */
    private object NoopClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing
        }
    }
}
