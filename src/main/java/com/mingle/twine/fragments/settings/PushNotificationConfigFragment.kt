/*
 * Shows four push-notification switches (say hi, like, message, promotion), fills each from the
 * stored setting in the view model and writes each later toggle back through the matching setter.
 * The order in onViewCreated matters: injection must run before the view model can be fetched. The
 * initial checked states are then set before the listeners are attached, so restoring saved values
 * does not call any setter.
 */
package com.mingle.twine.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.FragmentPushNotificationConfigBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.di.component.AppComponent2 as DaggerConfigPersistentComponent
import com.mingle.twine.di.provider.ComponentModule as FragmentModule
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.viewmodels.PushNotificationConfigViewModel
import javax.inject.Inject

class PushNotificationConfigFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private var viewModel: PushNotificationConfigViewModel? = null
    private lateinit var binding: FragmentPushNotificationConfigBinding

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentPushNotificationConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Matches by view identity against the four bound switches; any other button is ignored, and
     * if the view model was never obtained, toggles are dropped without being saved.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView) {
            binding.switchSayHi -> viewModel?.setNewHiEnabled(isChecked)
            binding.switchLike -> viewModel?.setNewLikeEnabled(isChecked)
            binding.switchMessage -> viewModel?.setNewMessageEnabled(isChecked)
            binding.switchPromotion -> viewModel?.setNewPromotionEnabled(isChecked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection happens here rather than at attach time, so viewModelProvider is uninitialized
        // until this chain runs. Binding is already set because onCreateContentView runs first.
        DaggerConfigPersistentComponent.builder()
                .appComponent(TwineApplication.getInstance().appComponent)
                .build()
                .fragmentComponent(FragmentModule(this))
                .inject(this)
        viewModel = viewModelProvider.get(PushNotificationConfigViewModel::class.java)
        viewModel?.run {
            binding.switchSayHi.isChecked = isNewHiEnabled
            binding.switchLike.isChecked = isNewLikeEnabled
            binding.switchMessage.isChecked = isNewMessageEnabled
            binding.switchPromotion.isChecked = isNewPromotionEnabled
        }

        TwineUtils.setSwitchColor(context, binding.switchSayHi, R.color.tw_primaryColor)
        TwineUtils.setSwitchColor(context, binding.switchLike, R.color.tw_primaryColor)
        TwineUtils.setSwitchColor(context, binding.switchMessage, R.color.tw_primaryColor)
        TwineUtils.setSwitchColor(context, binding.switchPromotion, R.color.tw_primaryColor)

        // Listeners are attached last so that the isChecked assignments above do not count as user
        // changes and write the same values back.
        binding.switchSayHi.setOnCheckedChangeListener(this)
        binding.switchLike.setOnCheckedChangeListener(this)
        binding.switchMessage.setOnCheckedChangeListener(this)
        binding.switchPromotion.setOnCheckedChangeListener(this)
    }
}
