/*
 * Shows the current user's profile as an editable form and passes every edit to
 * EditProfileViewModel, which decides whether the profile can be saved. Text watchers and click
 * handlers write changes into the view model. Activities started for a result (the item selector
 * and AddTagActivity) return their choices through onActivityResult. Going the other way, the view
 * model's LiveData streams refill the fields, show validation notices and toggle the Save menu
 * item. Save outcomes from BaseSaveFragment are routed back into the view model. An EventBus
 * subscription drives the spinning location icon. Injection and observers are set up in
 * onActivityCreated, so the view model is null before that and every use goes through a null
 * check.
 */
package com.mingle.twine.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.AddTagActivity
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.activities.ItemsSelectionActivity
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.databinding.FragmentEditProfileBinding
import com.mingle.twine.di.component.AppComponent2 as DaggerFragmentComponent
import com.mingle.twine.di.provider.ComponentModule
import com.mingle.twine.helpers.EditTextLimiter
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.Label
import com.mingle.twine.models.TwineConstants
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.EditTextUtils
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.viewmodels.EditProfileViewModel
import com.mingle.twine.views.customviews.TagViewFactory

import shared.core.common.utils.ActivityTransitions
import com.mingle.twine.utils.ImageUtils
import shared.core.common.utils.PreferenceUtils

import java.util.ArrayList
import java.util.Calendar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Displays profile edition form.
 */
class EditProfileFragment : BaseSaveFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in createView. Every watcher, observer and helper touches it, so none may run
     * before the view is inflated.
     */
    private lateinit var mBinding: FragmentEditProfileBinding
    /**
     * Null until onActivityCreated injects and fetches it; watchers attached earlier would simply
     * drop their updates through the ?. calls.
     */
    private var viewModel: EditProfileViewModel? = null
    /**
     * Captured in onCreateOptionsMenu so updateMenu can show or hide Save later; it stays null if
     * the menu lacks action_save.
     */
    private var saveMenuItem: MenuItem? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Used only to delay usernameRunnable, which debounces the username check.
     */
    private val handler = Handler()
    /**
     * Delayed username check posted by usernameWatcher. Because each edit cancels the pending run,
     * it fires only after typing pauses.
     */
    private val usernameRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                if (activity == null) {
                    return
                }
                // The run is delayed, so the fragment may have been removed or its activity closed
                // in the meantime; touching views then is skipped.
                if (activity!!.isFinishing || !isAdded || isDetached || isRemoving) {
                    return
                }
                val editable = mBinding.etName.text
                var username: String? = editable.toString()
                username = username!!.trim()
                // Whitespace-only input counts as empty: the notice is cleared, but saveProfile
                // below still runs.
                if (TextUtils.isEmpty(username)) {
                    mBinding.tvUsernameNotify.text = ""
                } else {
                    // Example: "  Al " trims to "Al" (2 characters), so the field is marked
                    // selected and the too-short notice appears; "Ali" hides the notice.
                    if (username.length < 3) {
                        mBinding.etName.isSelected = true
                        // The too-short text is written only when the notice is blank, so any text
                        // already there is kept.
                        if (mBinding.tvUsernameNotify.text == null || mBinding.tvUsernameNotify.text!!.isEmpty()) {
                            mBinding.tvUsernameNotify.setText(R.string.tw_setting_username_too_short)
                        }
                        mBinding.tvUsernameNotify.visibility = View.VISIBLE
                    } else {
                        mBinding.tvUsernameNotify.visibility = View.INVISIBLE
                        mBinding.etName.isSelected = false
                    }
                }
                // Runs after every debounced check, valid or not, so the view model re-evaluates
                // its state.
                saveProfile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private val usernameWatcher: TextWatcher = object : TextWatcher {
        // Cursor end position taken before each change, used to put the cursor back after the text
        // is rewritten.
        private var lastSelection = 0
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {
            lastSelection = mBinding.etName.selectionEnd
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            mBinding.tvUsernameNotify.text = ""
            // Replace an inserted ". " with two spaces
            if (i3 == 2 && charSequence != null) {
                try {
                    // i is where the insertion starts and i3 how many characters were inserted, so
                    // this looks for exactly ". " typed or auto-inserted at i.
                    if (charSequence.subSequence(i, i + 2).toString() == ". ") {
                        val builder = StringBuilder()
                                .append(charSequence.subSequence(0, i))
                                .append("  ")
                                .append(charSequence.subSequence(i + 2, charSequence.length))
                        mBinding.etName.setText(builder)
                        // If the old cursor lies past the new end, it is placed one before the
                        // end; otherwise it returns to where it was.
                        if (lastSelection > mBinding.etName.text.toString().length) {
                            if (!mBinding.etName.text.toString().isEmpty()) {
                                mBinding.etName.setSelection(mBinding.etName.text.toString().length - 1)
                            }
                        } else {
                            mBinding.etName.setSelection(lastSelection)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            // Cancels any pending check so only the last edit in a burst triggers
            // usernameRunnable.
            handler.removeCallbacks(usernameRunnable)
            val str = mBinding.etName.text.toString()
            if (!TextUtils.isEmpty(str)) {
                // Detached while the text is rewritten, so setText below does not re-enter this
                // watcher; it is re-attached afterwards in both branches.
                mBinding.etName.removeTextChangedListener(this)
                if (!isValidUsername(str)) {
                    // Drops characters that the isValidUsername pattern rejects; for example
                    // "Ann!" becomes "Ann".
                    val data: String = str.replace("[^\\p{L}\\p{N}\\p{Space}[*]]*".toRegex(), "")
                    mBinding.etName.setText(data)
                    // Restores the cursor when it still fits inside the shortened text, otherwise
                    // moves it to the end.
                    if (lastSelection < mBinding.etName.text.toString().length) {
                        mBinding.etName.setSelection(lastSelection)
                    } else {
                        if (!mBinding.etName.text.toString().isEmpty()) {
                            mBinding.etName.setSelection(mBinding.etName.text.toString().length)
                        }
                    }
                }
                mBinding.etName.addTextChangedListener(this)
                val newName = mBinding.etName.text.toString()
                // The view model receives the trimmed name, while the field keeps the untrimmed
                // text.
                viewModel?.setName(newName.trim())
                handler.postDelayed(usernameRunnable, 200)
            } else {
                // An empty field sends null and posts no check; the notice was already cleared in
                // onTextChanged.
                viewModel?.setName(null)
            }
        }
    }
    private val ageWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            val ageString = mBinding.etAge.text.toString()
            // Age goes to the view model as raw text, untrimmed; parsing and range checks happen
            // there and come back through ageErrorLiveData.
            viewModel?.setAge(ageString)
        }
    }
    private val aboutWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            val text = mBinding.etAboutYou.text.toString()
            // Fields below pass trimmed text, so trailing spaces alone do not count as a change in
            // the view model.
            viewModel?.updateAbout(text.trim())
        }
    }
    private val educationWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            val mEducation = mBinding.etEducation.text.toString()
            viewModel?.updateEducation(mEducation.trim())
        }
    }
    private val occupationWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            val mOccupation = mBinding.etOccupation.text.toString()
            viewModel?.updateOccupation(mOccupation.trim())
        }
    }
    private val emailWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            val email = mBinding.etEmail.text.toString()
            viewModel?.setEmail(email.lowercase().trim())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        /** get current user and initialize views. */
        val currentUser: User? = UserDataManager.getInstance().user
        // With no session user, none of these listeners are set and the tag row and location icon
        // keep their layout defaults.
        if (currentUser != null) {
            // Returns false so the touch is not consumed and the content keeps handling it after
            // the keyboard is closed.
            mBinding.layoutContent.setOnTouchListener { _, _ ->
                runWithActivity(CloseKeyboardAction)
                false
            }
            mBinding.itemTags.setOnClickListener {
                runWithActivity(object : BaseFragment.ActivityAction {
                    override fun run(activity: FragmentActivity) {
                        if (viewModel != null) {
                            val tagIntent = Intent(activity, AddTagActivity::class.java)
                            tagIntent.putExtra("EXTRA_LABELS", viewModel?.getLabels())
                            // Request code 3 is matched in onActivityResult, which reads the
                            // labels back from the same EXTRA_LABELS key.
                            startActivityForResult(tagIntent, 3)
                        }
                    }
                })
            }
            val channelSettings: ChannelSettings = currentUser.channelSettings
            if (channelSettings.isLabelEnabled) {
                mBinding.itemTags.visibility = View.VISIBLE
            } else {
                mBinding.itemTags.visibility = View.GONE
            }
            val updatedLocationTime: Long =
                    AppPreferences.getUpdatedLocationTime(context)
            // Shows the refresh icon only when the time stored by animateLocationIcon is older
            // than REFRESH_LOCATION_TIME in milliseconds.
            if (System.currentTimeMillis() - updatedLocationTime > TwineConstants.REFRESH_LOCATION_TIME) {
                mBinding.ivLocation.visibility = View.VISIBLE
            }
        }
    }

    private fun openSpeakLanguagePicker() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val extras = Bundle()
            // Type 6 with the current ethnicity; onActivityResult maps a returned type 6 to
            // setEthnicity.
            extras.putInt(ItemsSelectionActivity.KEY_TYPE, 6)
            extras.putString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY, viewModel?.ethnicity)
            intent.putExtras(extras)
            startActivityForResult(intent, REQUEST_OPEN_PICKER)
        }
    }

    private fun openEthnicityPicker() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val extras = Bundle()
            // Type 0 with the current gender; a returned type 0 is applied with setGender.
            extras.putInt(ItemsSelectionActivity.KEY_TYPE, 0)
            extras.putString(ItemsSelectionActivity.KEY_CURRENT_GENDER, viewModel?.gender)
            intent.putExtras(extras)
            startActivityForResult(intent, REQUEST_OPEN_PICKER)
        }
    }

    private fun openInterestPicker() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val extras = Bundle()
            // Type 7 with the current spoken languages; a returned type 7 is applied with
            // setSpokenLanguages.
            extras.putInt(ItemsSelectionActivity.KEY_TYPE, 7)
            extras.putStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES, viewModel?.spokenLanguages)
            intent.putExtras(extras)
            startActivityForResult(intent, REQUEST_OPEN_PICKER)
        }
    }

    private fun openLocationPicker() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val extras = Bundle()
            // Type 1 with the current religion and its seriousness; a returned type 1 sets both.
            extras.putInt(ItemsSelectionActivity.KEY_TYPE, 1)
            extras.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION, viewModel?.religion)
            extras.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS, viewModel?.religionSeriousness)
            intent.putExtras(extras)
            startActivityForResult(intent, REQUEST_OPEN_PICKER)
        }
    }

    /**
     * Called only after the view model exists, so watcher output is not dropped; the clickHandler
     * routes taps on the item rows.
     */
    private fun bindListeners() {
        mBinding.etName.addTextChangedListener(usernameWatcher)
        // Turns off keyboard suggestions so the watcher sees typed characters rather than
        // suggestion replacements.
        mBinding.etName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        mBinding.etAge.addTextChangedListener(ageWatcher)
        mBinding.etAboutYou.addTextChangedListener(aboutWatcher)
        mBinding.etEducation.addTextChangedListener(educationWatcher)
        mBinding.etOccupation.addTextChangedListener(occupationWatcher)
        mBinding.etEmail.addTextChangedListener(emailWatcher)
        mBinding.itemGender.setOnClickListener(clickHandler)
        mBinding.itemReligion.setOnClickListener(clickHandler)
        mBinding.swAge.setOnCheckedChangeListener(this)
        mBinding.ivLocation.setOnClickListener(clickHandler)
        mBinding.itemISpeak.setOnClickListener(clickHandler)
        mBinding.itemEthnicity.setOnClickListener(clickHandler)
        mBinding.itemName.setOnClickListener(clickHandler)
        mBinding.itemEmail.setOnClickListener(clickHandler)
        mBinding.itemAge.setOnClickListener(clickHandler)
        mBinding.itemAboutYou.setOnClickListener(clickHandler)
        mBinding.itemEducation.setOnClickListener(clickHandler)
        mBinding.itemOccupation.setOnClickListener(clickHandler)
    }

    /**
     * Asks the view model to recompute its state; the username runnable calls this after each
     * check.
     */
    private fun saveProfile() {
        viewModel?.refreshState()
    }

    /**
     * These four overrides take BaseSaveFragment's save callbacks and forward each to a view model
     * result handler, which is how save outcomes reach its LiveData.
     */
    override fun onUserSaved(isOk: Boolean, errorMessage: String) {
        viewModel?.onRefreshResult(isOk, errorMessage)
    }

    override fun onTagsSaved(isOk: Boolean, errorMessage: String) {
        viewModel?.onLoadResult(isOk, errorMessage)
    }

    override fun onCounterSaved(isOk: Boolean, errorMessage: String) {
        viewModel?.onSaveResult(isOk, errorMessage)
    }

    override fun onUserSettingSaved(isOk: Boolean, errorMessage: String) {
        viewModel?.onUserSaved(isOk, errorMessage)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /** Inject view model. */
        val componentBuilder = DaggerFragmentComponent.builder()
        componentBuilder.appComponent(TwineApplication.getInstance().appComponent)
        componentBuilder.build()
                .plus(ComponentModule(this))
                .inject(this)
        viewModel = viewModelProvider.get(EditProfileViewModel::class.java)
        viewModel
                ?.canSaveLiveData
                ?.observe(this, Observer(this::updateMenu))
        viewModel
                ?.labelNamesLiveData
                ?.observe(this, Observer(this::submitLabels))
        viewModel
                ?.hiddenDataLiveData
                ?.observe(this, object : Observer<EditProfileViewModel.FeedSearchHiddenData?> {
                    override fun onChanged(hiddenData: EditProfileViewModel.FeedSearchHiddenData?) {
                        // Pushes the hidden flag for the given id through
                        // BaseSaveFragment.saveCounter, whose result comes back through
                        // onCounterSaved.
                        saveCounter(hiddenData!!.id, hiddenData.isHidden)
                    }
                })
        viewModel
                ?.resetLiveData
                ?.observe(this,
                        Observer(this::updateUI))
        viewModel
                ?.settingLiveData
                ?.observe(this,
                        Observer(this::updateUserSetting))
        viewModel
                ?.userSavedLiveData
                ?.observe(this,
                        Observer(this::updateUser))
        viewModel
                ?.errorLiveData
                ?.observe(this,
                        object : Observer<String?> {
                            override fun onChanged(errorMessage: String?) {
                                // An empty message is used to mean "no error", so no dialog is
                                // shown for it.
                                if (errorMessage!!.isNotEmpty()) {
                                    DialogHelper.showPromptDialog(context, errorMessage, null)
                                }
                            }
                        })
        viewModel
                ?.ageErrorLiveData
                ?.observe(this,
                        object : Observer<Boolean?> {
                            override fun onChanged(error: Boolean?) {
                                if (!error!!) {
                                    mBinding.tvAgeNotify.visibility = View.INVISIBLE
                                    mBinding.etAge.isSelected = false
                                } else {
                                    mBinding.tvAgeNotify.visibility = View.VISIBLE
                                    mBinding.etAge.isSelected = true
                                    if (mBinding.tvAgeNotify.text == null || mBinding.tvAgeNotify.text!!.isEmpty()) {
                                        // The age range text is built once from the stored minimum
                                        // and maximum ages and then reused while the notice keeps
                                        // text.
                                        mBinding.tvAgeNotify.text = getString(R.string.tw_setting_invalid_user_age,
                                                AppPreferences.getMinAge(context),
                                                AppPreferences.getMaxAge(context))
                                    }
                                }
                            }
                        })
        viewModel
                ?.emailErrorLiveData
                ?.observe(this,
                        object : Observer<Boolean?> {
                            override fun onChanged(error: Boolean?) {
                                if (!error!!) {
                                    mBinding.etEmail.isSelected = false
                                    mBinding.tvEmailNotify.visibility = View.INVISIBLE
                                } else {
                                    mBinding.tvEmailNotify.visibility = View.VISIBLE
                                    mBinding.etEmail.isSelected = true
                                }
                            }
                        })
        viewModel
                ?.ethnicityLiveData
                ?.observe(this,
                        Observer(this::updateProfileUserInfo))
        viewModel
                ?.labelsLiveData
                ?.observe(this,
                        Observer(this::updateTagUI))
        // Called after every observer is attached so the emitted user has subscribers, such as
        // updateUI on resetLiveData.
        viewModel?.publishReset()
        bindListeners()
        EditTextLimiter.limitLength(mBinding.etName, 30)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var type: Any? = null
        // All four pickers share request code 0, so the KEY_TYPE extra sent back decides which
        // value changed; a missing extra gives -1 and nothing is applied.
        if (requestCode == REQUEST_OPEN_PICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                type = data.getIntExtra(ItemsSelectionActivity.KEY_TYPE, -1)
            }
            if (type != null && type == 0) {
                val newGender = data!!.getStringExtra(ItemsSelectionActivity.KEY_NEW_GENDER)
                if (newGender != null && viewModel != null) {
                    viewModel!!.setGender(newGender)
                }
            } else {
                if (type != null && type == 1) {
                    val newReligion = data!!.getStringExtra(ItemsSelectionActivity.KEY_NEW_RELIGION)
                    // Seriousness may be absent; only a missing religion stops the update.
                    val summary = data.getStringExtra(ItemsSelectionActivity.KEY_NEW_RELIGION_SERIOUSNESS)
                    if (newReligion != null && viewModel != null) {
                        viewModel!!.setReligion(newReligion, summary)
                    }
                } else if (type != null
                        && type == 6) {
                    val newEthnicity = data!!.getStringExtra(ItemsSelectionActivity.KEY_NEW_ETHNICITY)
                    if (newEthnicity != null && viewModel != null) {
                        viewModel!!.setEthnicity(newEthnicity)
                    }
                } else {
                    if (type != null
                            && type == 7) {
                        // The list is passed on even when the extra is missing.
                        val items = data!!.getStringArrayListExtra(ItemsSelectionActivity.KEY_NEW_USER_SPEAK_LANGUAGES)
                        if (viewModel != null) {
                            viewModel!!.setSpokenLanguages(items)
                        }
                    }
                }
            }
        } else {
            // The tag result is handled whatever the resultCode. Without data, the labels stay.
            if (requestCode == 3) {
                if (data != null) {
                    type = data.getSerializableExtra("EXTRA_LABELS")
                }
                if (viewModel != null && type != null) {
                    viewModel!!.setLabels(type as ArrayList<Label>)
                }
            } else {
                // Includes picker results that were not RESULT_OK, since they fail the first test
                // and do not use code 3.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (viewModel != null) {
            if (buttonView === mBinding.swAge) {
                viewModel?.setShowAge(isChecked)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tw_activity_edit_profile, menu)
        val item: MenuItem? = menu.findItem(R.id.action_save)
        if (item != null) {
            saveMenuItem = item
            // Hidden until canSaveLiveData reports that there is something to submit.
            item.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // Pairs with the register call in createView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        runWithActivity(object : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                animateLocationIcon(activity,
                        mBinding.ivLocation,
                        event.isFetching)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Clearing focus first ends editing in the focused field before the view model
            // collects the changes.
            if (activity != null && activity!!.currentFocus != null) {
                activity!!.currentFocus!!.clearFocus()
            }
            ActivityTransitions.hideKeyboard(activity)
            // The super result is still returned, so other handlers may also see the save item.
            viewModel?.emitChanges()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupIcons()
    }

    private fun updateBasicInfo(user: User) {
        if (isAdded && activity != null) {
            mBinding.tvGender.setText(AppUtils.getGenderCode(user.gender))
            if (UserDataManager.getInstance().user != null && UserDataManager.getInstance().user!!.channelSettings != null
                    && UserDataManager.getInstance().user!!.channelSettings.availableGender?.size == 1) {
                mBinding.itemGender.visibility = View.GONE
            }
        }
    }

    private fun updateSpokenLanguages(user: User) {
        mBinding.tvISpeak.text = viewModel?.describeSpokenLanguages(user)
    }

    private fun fillFields(user: User) {
        if (activity != null && !activity!!.isFinishing) {
            mBinding.etName.setText(user.name)
            mBinding.etEmail.setText(if (TextUtils.isEmpty(user.email)) "" else user.email)
            // Age is the current calendar year minus the birth year, with no birthday check: a
            // user born 30 years earlier shows 30 all year. A non-positive year leaves the field
            // as it is.
            if (user.yearOfBirth > 0) {
                val currentYear = Calendar.getInstance()[Calendar.YEAR]
                mBinding.etAge.setText((currentYear - user.yearOfBirth).toString())
            }
            if (!TextUtils.isEmpty(user.aboutYou)) {
                mBinding.etAboutYou.setText(user.aboutYou)
            } else {
                mBinding.etAboutYou.setText("")
            }
            if (!TextUtils.isEmpty(user.education)) {
                mBinding.etEducation.setText(user.education)
            } else {
                mBinding.etEducation.setText("")
            }
            if (!TextUtils.isEmpty(user.occupation)) {
                mBinding.etOccupation.setText(user.occupation)
            } else {
                mBinding.etOccupation.setText("")
            }
            val setting: UserSetting? = user.userSetting
            if (setting != null) {
                // Setting the switch here fires onCheckedChanged, which writes the same value to
                // the view model.
                mBinding.swAge.isChecked = setting.isPublicProfileShowAge
            }
            if (UserDataManager.getInstance().user != null) {
                updateLocationText()
            }
        }
    }

    /**
     * Runs every field and label update for one user; it is used for both resetLiveData (through
     * updateUI) and ethnicityLiveData.
     */
    private fun updateProfileUserInfo(user: User) {
        fillFields(user)
        updateBasicInfo(user)
        updateSpokenLanguages(user)
        updateEthnicity(user)
        updateReligion(user)
    }

    private fun updateReligion(user: User) {
        if (isAdded && activity != null) {
            mBinding.tvReligion.text = viewModel?.buildReligionSummary(user)
        }
    }

    private fun updateTagUI(user: User) {
        if (activity != null && user.channelSettings != null && user.channelSettings.labels != null) {
            // Removes every child except the last one; new tag views are then inserted just before
            // it.
            while (mBinding.layoutSelectedList.childCount > 1) {
                mBinding.layoutSelectedList.removeViewAt(0)
            }
            var unselectedTagsCount = 0
            if (user.labels != null) {
                // Counts the user's own labels. With 1–5 the hint shows, above 5 it is hidden, and
                // with 0 the add_tag text is shown.
                unselectedTagsCount = user.labels.size
                for (l in user.labels) {
                    // The user's labels are marked as added, and then every channel label is
                    // marked as not added in the loop below.
                    l.isAdded = true
                    val selectedLabelView = TagViewFactory.createTagView(context, l)
                    selectedLabelView.tag = l
                    mBinding.layoutSelectedList.addView(selectedLabelView,
                            mBinding.layoutSelectedList.childCount - 1,
                            selectedLabelView.layoutParams)
                }
            }
            for (j in 0 until user.channelSettings.labels!!.size) {
                user.channelSettings.labels!![j].isAdded = false
            }
            // Example: 3 labels gives the enter-tag hint, 7 hides the hint, and 0 shows add_tag.
            if (unselectedTagsCount in 1..5) {
                mBinding.tvTag.visibility = View.VISIBLE
                mBinding.tvTag.setText(R.string.tw_edit_profile_enter_tag)
            } else if (unselectedTagsCount > 0) {
                mBinding.tvTag.visibility = View.GONE
                mBinding.tvTag.setText(R.string.tw_edit_profile_enter_tag)
            } else {
                mBinding.tvTag.visibility = View.VISIBLE
                mBinding.tvTag.setText(R.string.add_tag)
            }
        }
    }

    private fun updateEthnicity(user: User) {
        runWithActivity(object : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                // Runs only while an activity is available, because the label comes from the view
                // model's channel lookup.
                mBinding.tvEthnicity.text = viewModel?.getChannelEthnicityLabel(user)
            }
        })
    }

    private fun setupIcons() {
        ImageUtils.setTintedImage(mBinding.ivLocation,
                R.drawable.tw_rotate_ic,
                R.color.tw_primaryColor,
                true)
        AppUtils.tintSwitch(context, mBinding.swAge, R.color.tw_primaryColor)
    }

    /**
     * Built with 300L so that rapid repeated taps are filtered; each row is matched by identity to
     * its action.
     */
    private val clickHandler: ThrottledClickListener = object : ThrottledClickListener(300L) {
        override fun onSafeClick(v: View?) {
            if (v == mBinding.itemGender) {
                // Opens the type 0 selector, which returns a new gender.
                openEthnicityPicker()
            } else if (v == mBinding.itemReligion) {
                // Opens the type 1 selector for religion and seriousness.
                openLocationPicker()
            } else if (v == mBinding.ivLocation) {
                val activity = activity
                // Only a BaseActivity host can start the location refresh; with any other host the
                // tap does nothing.
                if (activity is BaseActivity) {
                    activity.setSheetFlag(true)
                    activity.checkPlayServices()
                }
            } else if (v == mBinding.itemISpeak) {
                // Opens the type 7 selector for spoken languages.
                openInterestPicker()
            } else if (v == mBinding.itemEthnicity) {
                // Opens the type 6 selector for ethnicity.
                openSpeakLanguagePicker()
            } else if (v == mBinding.itemAge) {
                // Tapping a row focuses its field with the cursor at the end.
                EditTextUtils.moveCursorToEnd(context, mBinding.etAge)
            } else if (v == mBinding.itemAboutYou) {
                EditTextUtils.moveCursorToEnd(context, mBinding.etAboutYou)
            } else if (v == mBinding.itemEducation) {
                EditTextUtils.moveCursorToEnd(context, mBinding.etEducation)
            } else if (v == mBinding.itemOccupation) {
                EditTextUtils.moveCursorToEnd(context, mBinding.etOccupation)
            } else if (v == mBinding.itemName) {
                EditTextUtils.moveCursorToEnd(context, mBinding.etName)
            } else if (v == mBinding.itemEmail) {
                EditTextUtils.moveCursorToEnd(context, mBinding.etEmail)
            }
        }
    }

    private fun animateLocationIcon(context: Context, v: View, show: Boolean) {
        // A fetch that starts while the icon is hidden goes to the else branch and only records
        // the time.
        if (v.visibility == View.VISIBLE && show) {
            // Restarts the rotation when no animation is attached or the current one has
            // ended. A running animation is left alone.
            if (v.animation == null || v.animation.hasEnded()) {
                v.clearAnimation()
                v.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.rotate))
            }
        } else {
            // When fetching stops, the icon is hidden and the current time is stored, so initViews
            // keeps it hidden until REFRESH_LOCATION_TIME has passed again.
            v.clearAnimation()
            v.visibility = View.GONE
            AppPreferences.setUpdatedLocationTime(context,
                    System.currentTimeMillis())
        }
        // Runs in both branches so the shown location name always matches the stored one.
        updateLocationText()
    }

    private fun updateLocationText() {
        // Reads the stored location name and falls back to "" when none is stored.
        val location = PreferenceUtils.getString(context, "com.mingle.EuropianMingle.KEY_LOCATION_NAME", "")
        mBinding.tvLocation.text = location
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers before the binding exists; onEvent uses mBinding, so events are only safe once
        // the inflate below has run.
        EventBus.getDefault().register(this)
        mBinding = FragmentEditProfileBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Must come after inflation because it configures binding views.
        initViews()
        return mBinding.root
    }

    private fun isValidUsername(username: String): Boolean {
        // The whole string must consist of characters from the pattern's class; an empty string
        // matches.
        return username.matches("[\\p{L}\\p{N}\\p{Space}[*]]*".toRegex())
    }

    private fun updateUI(user: User) {
        updateProfileUserInfo(user)
        // Profile fields come from the emitted user, but the tags come from the session user.
        val currentUser: User = UserDataManager.getInstance().user
        updateTagUI(currentUser)
    }

    fun hasUnsavedChanges(): Boolean {
        // Without a view model there is nothing to submit, so this reports false.
        return viewModel?.canSubmit() ?: false
    }

    private fun updateMenu(canSubmit: Boolean?) {
        if (saveMenuItem != null) {
            // A null value from the LiveData hides the Save item.
            saveMenuItem!!.isVisible = canSubmit ?: false
        }
    }

    companion object {
        /**
         * Shared by all four item-selector launches; the returned KEY_TYPE tells them apart.
         */
        const val REQUEST_OPEN_PICKER: Int = 0
    }
}
