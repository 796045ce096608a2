/*
 * Shows a sample verification photo and a button that opens the verification camera in
 * VerifyPhotoActivity. The VerificationViewModel is taken from the host activity's store, so it is
 * shared with other fragments of that activity. onActivityCreated subscribes to verificationResult
 * to toggle the rejection label and the title, then loads samplePhotoUrl into ivPhoto. Both steps
 * use binding and viewModel, so createView must have run and the fragment must be attached.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.databinding.FragmentVerifyPhotoBinding
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.utils.ImageLoader
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.viewmodels.VerificationViewModel as VerifyPhotoViewModel

class VerifyPhotoFragment : BaseFragment() {

    private lateinit var binding: FragmentVerifyPhotoBinding
    /**
     * Assigned only in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VerifyPhotoViewModel


    /**
     * Created together with the fragment; it keeps the fragment and reads its binding only when a
     * click arrives.
     */
    private val clickListener = VerifyPhotoClickListener(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws when no activity is attached.
        val act = activity!!
        viewModel = ViewModelProviders.of(act).get(VerifyPhotoViewModel::class.java)

        // Observed with the fragment's view as lifecycle owner. A rejection reveals the label in the
        // failure color with the response note; any other result hides it again.
        viewModel.verificationResult.observe(viewLifecycleOwner, Observer<VerificationResult?> { verificationResult ->
            if (verificationResult != null && verificationResult.isRejected) {
                binding.tvVerifyRejected.setTextColor(ContextCompat.getColor(TwineApplication.getInstance(), R.color.tv_fail_send_message))
                binding.tvVerifyRejected.visibility = TextView.VISIBLE
                binding.tvVerifyRejected.text = verificationResult.responseNote
            } else {
                binding.tvVerifyRejected.visibility = TextView.GONE
            }
            // The title is shown whenever the session is active but is never hidden here, so once
            // visible it stays visible for this view.
            if (viewModel.isSessionActive) {
                binding.tvTitle.visibility = TextView.VISIBLE
            }
        })
        val manager = ImageLoader.with(this@VerifyPhotoFragment)
        // The placeholder drawable is shown until the sample photo has loaded.
        val builder = manager.load(viewModel.samplePhotoUrl).placeholder(R.drawable.tw_image_holder).centerCrop()
        builder.into(binding.ivPhoto)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVerifyPhotoBinding.inflate(inflater, container, false)
        binding.btnVerify.setOnClickListener(clickListener)
        return binding.root
    }

    private class VerifyPhotoClickListener(private val fragment: VerifyPhotoFragment) : ThrottledClickListener(300) {
        override fun onSafeClick(v: View?) {
            // Only btnVerify uses this listener. The click is passed to runWithActivity and has no
            // effect under a host that is not a VerifyPhotoActivity.
            if (v == fragment.binding.btnVerify)
                fragment.runWithActivity(VerifyPhotoOpenAction())
        }

        internal class VerifyPhotoOpenAction : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                if (activity is VerifyPhotoActivity)
                    activity.openVerificationCamera()
            }
        }
    }
}
