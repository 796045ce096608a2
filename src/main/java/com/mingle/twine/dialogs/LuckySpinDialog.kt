/*
 * Shows a full-screen lucky spin wheel. It first loads the spin settings. If the wait time has
 * already passed, it also fetches a reward and pairs it with the settings; otherwise it pairs the
 * settings with no reward. Once the wheel photo has loaded, the dialog either enables spinning or
 * runs a countdown, ticking once per second, to the next spin. The settingsAndRewards field links
 * these steps: loading and the countdown's end write it, and the wheel update and the spin
 * listener read it. When the wheel stops, the reward is claimed, the countdown restarts from the
 * server's next-spin time, and a reward dialog is added. Errors shown through showError end with
 * the dialog dismissed.
 */
package com.mingle.twine.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.TwineRepository as AppRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.databinding.DialogLuckySpinBinding
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.LuckySpinRewards
import com.mingle.twine.models.response.LuckySpinSettings
import com.mingle.twine.utils.AppEventBus
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.ImageLoader
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.utils.TimeFormatter
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker as Analytics
import com.mingle.twine.utils.rx.SchedulerProvider2
import com.mingle.twine.views.customviews.SpinView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import java.util.Locale
import java.util.concurrent.TimeUnit

class LuckySpinDialog : BaseDialogFragment() {

    /**
     * Assigned in createView, so it must not be read before the view is created.
     */
    private lateinit var binding: DialogLuckySpinBinding

    /**
     * The first element holds the settings and the second the reward to claim. A null second means
     * no spin is available yet, so a countdown runs instead. The field is null until the first
     * load succeeds.
     */
    private var settingsAndRewards: Pair<LuckySpinSettings, LuckySpinRewards?>? = null

    /**
     * Dispatches by comparing the view's identity with the bound views; any other view is ignored.
     */
    private val clickListener = object : ThrottledClickListener(300) {
        override fun onSafeClick(view: View?) {
            when (view) {
                binding.imgClose -> dismiss()
                binding.btnSpin -> spinIfIdle()
                binding.layoutPoint -> setPointPanelVisible(true)
                // Retry does not refetch settings; it schedules the daily reward and refreshes the
                // lock icon.
                binding.btnRetry -> loadSpinSettings()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchLuckySpin() {
        // A null remaining time stops here, so nothing loads and the spin button stays hidden.
        val timeRemain = TwineSessionManager.getInstance().remainingTimeToReward?:return
        // Integer division: 1500 ms gives 1 s and the countdown path, while 999 ms gives 0 and the
        // reward path.
        val timeRemainInSec = timeRemain / 1000

        // Settings load first, and the flatMap picks a path from timeRemainInSec. Results are
        // observed on the main thread and go to displayLuckySpin; failures go to showError.
        val disposable = AppRepository.getInstance().luckySpinSettings
            .flatMap {
                val rewardPair: Single<Pair<LuckySpinSettings, LuckySpinRewards?>>

                // While still waiting, the settings are paired with no reward, which later makes
                // displayLuckySpin start the countdown.
                if (timeRemainInSec > 0) {
                    rewardPair = Single.just(Pair(it, null))
                } else {
                    // Downloads the wheel photo while the reward request runs. Because get()
                    // blocks, the work is subscribed on io. With no activity the download is
                    // skipped, but 0 is still emitted so the zip can finish.
                    val getSettings: Single<Int> = Single.create<Int> { emitter ->
                        // pre-load here
                        activity?.apply {
                            ImageLoader.with(this)
                                .load(it.luckySpinPhoto)
                                .submit()
                                .get()
                        }
                        emitter.onSuccess(0)
                    }.subscribeOn(SchedulerProvider2.io())

                    // Waits for both the download and the reward request, then drops the 0 and
                    // passes on only the rewards. A failure in either one sends the chain to
                    // showError.
                    val zip = Single.zip(
                        getSettings,
                        AppRepository.getInstance().luckySpinReward(TwineSessionManager.getInstance().userIdentifier),
                        BiFunction<Int, LuckySpinRewards, LuckySpinRewards> { _, rewards ->
                            rewards
                        })

                    rewardPair = zip.map(SettingsPairingAfterClaim(it))
                }
                rewardPair
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer(this::displayLuckySpin), Consumer { showError(it) })

        addDisposable(disposable)
    }

    private fun spinIfIdle() {
        // Taps are ignored while the wheel is turning, so a spin cannot restart partway through.
        if (binding.imgSpin.state == SpinView.SpinState.IdleState) {
            binding.imgSpin.spin()
        }
    }

    private fun loadSpinSettings() {
        TwineSessionManager.getInstance().scheduleDailyReward(context)
        setSpinLockIcon(TwineSessionManager.getInstance().isRewardScheduled(context))
    }

    private fun updateSpinView() {
        val luckySpinRewards = settingsAndRewards?.first?.luckySpinRewards
        binding.imgSpin.resultString = luckySpinRewards
        binding.imgSpin.resultString?.let {
            // The index counts from the end. With 8 labels and rewardIndex 2, the wheel index is
            // 5. With no reward, rewardIndex defaults to 1, which gives 6.
            binding.imgSpin.currentIndex = it.size - 1 - (settingsAndRewards?.second?.rewardIndex ?: 1)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        // Applies the dialog animation style to the window once the dialog exists.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a full-screen style with no title; this has to happen in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)

        if (savedInstanceState != null) {
            // On recreation the fragment also registers with AppEventBus; onDismiss removes that
            // registration.
            AppEventBus.getInstance().register(this, false)
        }
    }

    override fun onDestroyView() {
        // Removes the default-bus registration made in createView, but only if the fragment is
        // still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        // Refreshes the point total after the user reloads; a null user leaves the text as it was.
        val user = UserDataManager.getInstance().currentUser
        if (user != null) {
            binding.tvPoint.text = user.luckyPoint.toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imgClose.setOnClickListener(clickListener)
        binding.btnSpin.setOnClickListener(clickListener)
        binding.layoutPoint.setOnClickListener(clickListener)
        binding.btnRetry.setOnClickListener(clickListener)

        // The spin controls, anchor and lock hint stay hidden until the wheel photo loads. Points
        // show 0 when there is no user.
        binding.layoutPoint.visibility = View.GONE
        val user = UserDataManager.getInstance().currentUser
        binding.tvPoint.text = (user?.luckyPoint?:0).toString()
        binding.imgAnchor.visibility = View.GONE
        binding.btnSpin.visibility = View.GONE
        binding.imgShowUntilTomorrowApply.visibility = View.GONE
        binding.tvShowUntilTomorrowApply.visibility = View.GONE
        setSpinLockIcon(TwineSessionManager.getInstance().isRewardScheduled(context))

        // Spinning stays off until a reward exists, either from the first load or from the fetch
        // that follows the countdown.
        binding.btnSpin.isEnabled = false
        binding.imgSpin.isEnabled = false
        binding.imgSpin.listener = object : SpinView.SpinListener {
            // Locks the UI during a spin: no second spin, no close button, and no cancelling by
            // back press or outside tap.
            override fun onSpinStarted() {
                binding.btnSpin.isEnabled = false
                binding.imgSpin.isEnabled = false
                binding.imgClose.visibility = View.GONE
                isCancelable = false
            }

            override fun onSpinFinished(idx: Int) {
                // The spin can end after the fragment detaches; in that case nothing is claimed or
                // shown.
                if (!isAdded || activity == null) return
                binding.imgClose.visibility = View.VISIBLE
                isCancelable = true
                // Without a reward, nothing is claimed and no reward dialog appears.
                val rewards = settingsAndRewards?.second?:return

                // Claims the reward. The progress bar shows while the request runs and hides on
                // either success or error.
                val d = AppRepository.getInstance().claimLuckySpinReward(rewards.id)
                    .doOnSubscribe { binding.progress.visibility = View.VISIBLE }
                    .doOnEvent { _, _ -> binding.progress.visibility = View.GONE }
                    .map(ClaimTimeMapper)
                    .subscribe(Consumer<Long?> {
                        // The next spin time is in epoch ms, so subtracting now gives the
                        // remaining ms. If it is unparseable, the value is 0, the remaining time
                        // is below zero and no countdown starts.
                        startCountdown(it?.minus(System.currentTimeMillis()))
                        // Runs only after a successful claim, so the saved position and the
                        // analytics follow the claim.
                        reportSpinResult(rewards)
                    }, Consumer { showError(it) })
                addDisposable(d)

                // The reward dialog is added right away, without waiting for the claim.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                val customSpinDialog = LuckySpinRewardDialog.newInstance(rewards.message, rewards.icon)
                (activity as AppCompatActivity).supportFragmentManager.apply {
                    beginTransaction().apply {
                        add(customSpinDialog, customSpinDialog.javaClass.name)
                        commitAllowingStateLoss()
                    }
                }
            }
        }

        // This full-screen overlay is visible only together with the point panel. Any press hides
        // the panel, and returning true consumes every touch so nothing underneath reacts.
        binding.viewTouch.setOnTouchListener{_, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                setPointPanelVisible(false)
            }
            true
        }

        // Loading starts only after the listeners and the hidden initial state are in place.
        fetchLuckySpin()
    }

    private fun setPointPanelVisible(visible: Boolean) {
        // Visibility changes at once, then the alpha animates to 1 or 0 over 500 ms.
        binding.layoutPointDescription.visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewTouch.visibility = if (visible) View.VISIBLE else View.GONE
        binding.layoutPointDescription.animate().alpha(if (visible) 1f else 0f)
            .setDuration(500)
            .start()
    }

    /**
     * When the lucky spin become available
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuckySpinReadyEvent) {
        // The event can arrive after the fragment detaches; in that case the views are left alone.
        if (activity == null || !isAdded) return
        val user = UserDataManager.getInstance().currentUser
        if (user != null) {
            binding.tvPoint.text = user.luckyPoint.toString()
        }
    }

    /**
     * Registers with the default EventBus here, paired with the unregister in onDestroyView. The
     * inflated binding is kept for the rest of the class.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.getDefault().register(this)
        val binding = DataBindingUtil.inflate<DialogLuckySpinBinding>(inflater, R.layout.dialog_lucky_spin, container, false)
        this.binding = binding
        return binding.root
    }

    private fun reportSpinResult(rewards: LuckySpinRewards?) {
        if (activity != null) {
            // Saves the wheel's final position to preferences only while an activity is attached.
            AppPreferences.setLuckySpinCurrentPosition(TwineApplication.getInstance(), binding.imgSpin.getCurrentPosition())
        }
        val user = UserDataManager.getInstance().currentUser!!
        // Logs the reward type and whether the user's power account is still active.
        Analytics.logLuckSpinReward(rewards?.rewardType, !user.isPowerAccountExpired)
    }

    private fun startCountdown(timeRemain: Long?) {
        // A null remaining time means no countdown; milliseconds become seconds by integer
        // division.
        val timeRemainInSec = (timeRemain ?: return) / 1000
        // Zero or less, such as a next-spin time already in the past, starts nothing and leaves
        // spinning disabled.
        if (timeRemainInSec > 0) {
            // Emits ticks 0, 1, 2 and so on every second, starting immediately. With 3 s left, the
            // mapper yields 3, 2, 1, 0, and takeUntil completes after emitting the 0.
            val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(CountdownMapper(timeRemainInSec)) // emits second countdown
                .takeUntil(CountdownFinished) // stop interval when <= 0
                .map {
                    // Formatting runs on the interval's thread; only the text update moves to the
                    // main thread.
                    val formatTime = TimeFormatter.formatDuration(null, it)
                    String.format(Locale.US, getString(R.string.tw_lucky_spin_next_spin), formatTime)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<String> {
                        binding.tvNextSpin.text = it
                    }, IgnoreErrors,
                    Action {
                        binding.tvNextSpin.text = ""
                        settingsAndRewards?.first?.apply {
                            addDisposable(AppRepository.getInstance()
                                .luckySpinReward(TwineSessionManager.getInstance().userIdentifier)
                                .map(SettingsPairing(this))
                                .doOnSubscribe { binding.progress.visibility = View.VISIBLE }
                                .doOnEvent { _, _ -> binding.progress.visibility = View.GONE }
                                .subscribe(Consumer<Pair<LuckySpinSettings, LuckySpinRewards?>> {
                                    settingsAndRewards = it
                                    binding.btnSpin.isEnabled = true
                                    binding.imgSpin.isEnabled = true
                                    updateSpinView()
                                }, Consumer { showError(it) }))
                        }
                    })
            addDisposable(disposable)
        }
    }

    private fun displayLuckySpin(friends: Pair<LuckySpinSettings, LuckySpinRewards?>) {
        val activity = activity
        // Results that arrive after the fragment detaches are dropped.
        if (!isAdded || activity == null) return

        // The pair is stored before the image load starts, so the load callbacks can read it.
        settingsAndRewards = friends
        // If the wheel has no image view, there is nothing to load into and the UI stays hidden.
        val imageView = binding.imgSpin.imageView?:return

        val url = settingsAndRewards?.first?.luckySpinPhoto
        ImageLoader.with(activity)
            .load(url)
            .dontAnimate()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val rewards = settingsAndRewards?.second
                    // With no reward yet, the countdown runs from the session's remaining time;
                    // otherwise the wheel can be spun now.
                    if (rewards == null) {
                        startCountdown(TwineSessionManager.getInstance().remainingTimeToReward)
                    } else {
                        binding.btnSpin.isEnabled = true
                        binding.imgSpin.isEnabled = true
                    }

                    binding.btnSpin.visibility = View.VISIBLE
                    binding.layoutPoint.visibility = View.VISIBLE
                    // Measuring with unspecified bounds gives the panel's width before layout. The
                    // panel starts that far to the left and slides in over 2 s.
                    binding.layoutPoint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    binding.layoutPoint.translationX = -binding.layoutPoint.measuredWidth.toFloat()
                    binding.layoutPoint.animate().translationX(0f)
                        .setDuration(2000)
                        .start()

                    binding.progress.visibility = View.GONE
                    binding.imgAnchor.visibility = View.VISIBLE
                    binding.imgShowUntilTomorrowApply.visibility = View.VISIBLE
                    binding.tvShowUntilTomorrowApply.visibility = View.VISIBLE

                    updateSpinView()
                    binding.imgSpin.imageView?.apply {
                        setImageDrawable(resource)
                    }
                    // Returning true tells Glide the resource has been handled, so it does not set
                    // it on the target; that is why setImageDrawable is called above.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (isAdded && activity != null) {
                        binding.progress.visibility = View.GONE
                        // A null exception becomes a plain Exception, which showError reports with
                        // the unknown-error text.
                        showError(e ?: Exception())
                    }
                    // Returning false lets Glide also pass the failure on to the target.
                    return false
                }

            })
            .into(imageView)

    }

    private fun setSpinLockIcon(isTempRewards: Boolean) {
        // Shows the lock icon when the reward is scheduled and the unlock icon otherwise; it is
        // called at setup and after retry.
        if (isTempRewards) {
            binding.imgShowUntilTomorrowApply.setImageResource(R.drawable.lock_noti_until_tomorrow)
        } else {
            binding.imgShowUntilTomorrowApply.setImageResource(R.drawable.unlock_noti_until_tomorrow)
        }
    }

    private fun showError(throwable: Throwable) {
        // Uses the server's message from an HTTP error body when that message is present and
        // non-empty. Any other failure shows the generic unknown-error text.
        var errMsg = getString(R.string.tw_error_unknown)
        if (throwable is HttpException) {
            val baseError = TwineApplication.getInstance().retrofitHelper.parseBaseError(throwable.response()?.errorBody())
            errMsg = if (baseError == null || TextUtils.isEmpty(baseError.message)) {
                getString(R.string.tw_error_unknown)
            } else {
                baseError.message
            }
        }

        // Confirming the prompt dismisses the spin dialog, so any error shown here ends it.
        DialogHelper.showPromptDialog(activity, errMsg) {
            dismiss()
        }
    }


}
