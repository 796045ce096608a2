/*
 * Shows a sample photo beside the user's verification photo, with one button to open the camera
 * again and one to upload. The view model comes from the host activity's ViewModelProvider, so
 * every fragment of that activity that asks for VerificationViewModel gets the same instance and
 * its state. createView fills the binding, and onActivityCreated then fetches the view model and
 * loads both images. loadImages therefore depends on both steps having run.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.databinding.FragmentMatchingVerifyPhotoBinding
import com.mingle.twine.utils.ImageLoader
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.viewmodels.VerificationViewModel as VerifyPhotoViewModel

class MatchingVerifyPhotoFragment : BaseFragment() {
    private lateinit var binding: FragmentMatchingVerifyPhotoBinding
    private val clickListener = MatchingVerifyClickListener(this)

    private var viewModel: VerifyPhotoViewModel? = null

    /**
     * Does nothing while viewModel is still null. Otherwise it loads samplePhotoUrl into
     * ivUserPhoto and photoName into ivVerifyPhoto, both center-cropped, so calling it again
     * refreshes both images.
     */
    fun loadImages() {
        viewModel?.apply {
            val builder = ImageLoader.with(this@MatchingVerifyPhotoFragment).load(samplePhotoUrl).centerCrop()
            builder.into(binding.ivUserPhoto)
            val returnBuilder = ImageLoader.with(this@MatchingVerifyPhotoFragment).load(photoName).centerCrop()
            returnBuilder.into(binding.ivVerifyPhoto)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment is not attached, so this must run while an activity is
        // present.
        val act = activity!!
        viewModel = ViewModelProviders.of(act).get(VerifyPhotoViewModel::class.java)
        loadImages()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMatchingVerifyPhotoBinding.inflate(inflater, container, false)
        binding.btnVerify.setOnClickListener(clickListener)
        binding.btnUpload.setOnClickListener(clickListener)
        return binding.root
    }

    /**
     * One listener serves both buttons and tells them apart by comparing the clicked view with the
     * bound buttons. The camera opens only when the host is a VerifyPhotoActivity, and any other
     * host is ignored.
     */
    private class MatchingVerifyClickListener(private val fragment: MatchingVerifyPhotoFragment) : ThrottledClickListener(300) {
        override fun onSafeClick(v: View?) {
            if (v == fragment.binding.btnVerify)
                fragment.runWithActivity(MatchingVerifyOpenAction())
            else if (v == fragment.binding.btnUpload)
                fragment.viewModel?.uploadVerificationPhoto()
        }

        internal class MatchingVerifyOpenAction : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                if (activity is VerifyPhotoActivity)
                    activity.openVerificationCamera()
            }
        }
    }
}
