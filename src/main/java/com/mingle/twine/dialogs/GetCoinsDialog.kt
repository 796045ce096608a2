/*
 * Shows a non-cancelable out-of-coins dialog that offers coin packages bought through Google Play
 * Billing and, when one is available, a rewarded video. Building the view creates a BillingHelper,
 * and its ready callback starts the product load. That load resolves a country code, fetches coin
 * products for it from TwineRepository, queries the matching SKU details and then inflates one row
 * per visible product. Tapping a row starts a billing flow tagged with a hash of the user id, and
 * the purchase callback checks that hash before logging, queueing server verification and closing
 * the dialog. The purchaseInProgress flag, set once billing is ready, gates every purchase launch,
 * and dismissal destroys the helper.
 */
package com.mingle.twine.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.appodeal.ads.Appodeal
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.EuropianMingle.R
import com.mingle.twine.activities.GetCoinsActivity
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession
import com.mingle.twine.billing.BillingHelper
import com.mingle.twine.databinding.CoinsDialogBinding
import com.mingle.twine.databinding.PurchaseItemBinding
import com.mingle.twine.models.CreditProduct
import com.mingle.twine.models.FlurryLogPurchase
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.net.jobs.IapProcessJob
import com.mingle.twine.utils.Analytics
import com.mingle.twine.utils.AppEventBus
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.utils.rx.SchedulerProvider2
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.concurrent.Callable

class GetCoinsDialog : BaseDialogFragment() {

    /**
     * Reason sent with analytics events; it is read from the "cause" argument, is "" if that key
     * is absent and is null if there are no arguments.
     */
    private var cause:String? = null
    /**
     * Details from the last non-empty SKU query; used for row prices and again when logging a
     * completed purchase.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Set to true only in onBillingReady and never reset in this class; launchPurchaseFlowFor does
     * nothing while it is false.
     */
    private var purchaseInProgress = false
    /**
     * Server products, kept so renderProducts can walk them after the SKU query returns.
     */
    private var creditProducts: List<CreditProduct>? = null
    /**
     * Set to null in onDismiss; the billing callbacks and querySkuDetails check it, so they stop
     * acting after dismissal.
     */
    private var billingHelper: BillingHelper? = null
    private val disposables2 = CompositeDisposable()
    private lateinit var binding: CoinsDialogBinding
    /**
     * One throttled listener serves both the cancel and watch-ad buttons; each branch logs the
     * choice with cause and dismisses allowing state loss, so it still works after state is saved.
     */
    private val clickListener = object : ThrottledClickListener(300) {
        override fun onSafeClick(v: View?)
        {
            if (v == binding.btnCancel) {

                Analytics.FlurryTracker.logOutOfCoins("cancel", cause)

                this@GetCoinsDialog.dismissAllowingStateLoss()
            } else if (v == binding.btnWatchAd) {

                // The video is shown only when an activity is attached, but logging and dismissal
                // happen either way.
                val act = getActivity()
                if (act != null)
                {
                    Appodeal.show(act, Appodeal.REWARDED_VIDEO)
                }

                Analytics.FlurryTracker.logWatchRewardedVideo()
                Analytics.FlurryTracker.logOutOfCoins("watch_ad", cause)

                this@GetCoinsDialog.dismissAllowingStateLoss()
            }
        }
    }
    private val billingListener = object : BillingHelper.BillingListener
    {
        override fun onConsumeResponse(token: String?, result: BillingResult?) {}
        override fun onBillingReady()
        {
            // Guards against a ready callback that arrives after onDismiss has destroyed and
            // cleared the helper.
            if (billingHelper == null)
            {
                return
            }

            purchaseInProgress = true
            // Products can only be fetched once the country is known; errors here are dropped, so
            // no rows are rendered.
            val tmp = resolveCountryCode().subscribe({ getCountryCode ->
                loadCreditProducts(getCountryCode)
            }, SilentErrorConsumer)
            addDisposable(tmp)
        }
        override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase?>)
        {
            val currentHelper = billingHelper
            val currentUser = UserSession.getInstance().getCurrentUser()
            // After dismissal, or without a signed-in user, purchase results are ignored.
            if (currentHelper == null || currentUser == null)
            {
                return
            }
            for (purchase in purchases)
            {
                if (purchase != null)
                {
                    // An error code ends the whole loop at the first non-null purchase; with an
                    // empty or all-null list no alert is shown and nothing is recorded.
                    if (responseCode != BillingClient.BillingResponseCode.OK)
                    {
                        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) // skip user abort purchase
                        {
                            AlertDialog.Builder(getActivity())
                                    .setMessage(getString(R.string.tw_plus_error_purchasing) + responseCode)
                                    .setNeutralButton(getString(R.string.tw_ok), null)
                                    .create()
                                    .show()
                        }
                        // Recorded for user cancellation as well, since only the alert is skipped
                        // in that case.
                        FirebaseCrashlytics.getInstance().recordException(Exception( "Google billing purchase fail with error code: $responseCode"))
                        return
                    }
                    val accountId = purchase.accountIdentifiers
                    // A purchase is accepted only when its account identifier equals the hash of
                    // the current user's id, the same value passed to launchBillingFlow; any other
                    // purchase is skipped without notice.
                    if (accountId != null && !TextUtils.isEmpty(accountId.obfuscatedAccountId) && AppUtils.hashString(currentUser.id.toString()) == accountId.obfuscatedAccountId)
                    {
                        logPurchase(purchase)
                        // Verification is only queued here and not awaited; the helper is finished
                        // and the dialog dismissed straight away.
                        verifyPurchase("consumable", purchase.getPackageName(), purchase.sku, purchase.purchaseToken, purchase.getOrderId())
                        currentHelper.finishPurchase()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Shows a waiting notice, then hands the purchase data to IapProcessJob; nothing in this
     * dialog waits for the job's result.
     */
    fun verifyPurchase(type:String, package_name:String, product_id:String, product_token:String, transaction_id:String) {

        TopSheetDialog.show(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null)

        val transaction = IapTransaction()
        transaction.setPackageName(package_name)
        transaction.setProductId(product_id)
        transaction.setTransactionId(transaction_id)
        transaction.setType(type)
        transaction.setProductToken(product_token)
        IapProcessJob.enqueue(transaction)
    }

    /**
     * Icons for the first three product positions; any later position reuses the last entry.
     */
    private val coinIcons = intArrayOf(R.drawable.tw_credits_large_ico_2, R.drawable.tw_credits_large_ico_1, R.drawable.tw_credits_large_ico_0)

    /**
     * Only ever makes the ad section visible; when no video is available, visibility stays as the
     * layout sets it.
     */
    private fun updateVideoAdSection() {

        var should_add_ad_block = GetCoinsActivity.isRewardVideoAvailable()

        if (should_add_ad_block) {
            binding.layoutVideoAd.visibility = View.VISIBLE
            // The reward amount comes from the session and is shown next to the button.
            var coins_reward = UserSession.getInstance().creditRewardValue
            binding.tvCoins.text = coins_reward.toString()
            binding.btnWatchAd.setOnClickListener(clickListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArguments()
        cause = args?.getString("cause", "")
        // AppEventBus is registered here only when the fragment is restored from saved state;
        // onDismiss unregisters it.
        if (savedInstanceState != null) {
            AppEventBus.getInstance().register(this, false)
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // Back press is overridden and both cancel flags are off, so only the buttons or an
        // accepted purchase close the dialog.
        val dialog = object : Dialog(getActivity()!!, R.style.OutOfCoinsDialogStyle) {
            override fun onBackPressed() {
                // do nothing. back press is not allowed
            }
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
    override fun onDestroyView() {
        disposables2.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

    }
    /**
     * Destroying and clearing the helper makes later billing callbacks return early through their
     * null checks.
     */
    override fun onDismiss(dialog: DialogInterface)
    {
        AppEventBus.getInstance().unregister(this)

        if (billingHelper != null)
        {
            billingHelper!!.destroy()
        }
        billingHelper = null
        super.onDismiss(dialog)
    }
    /**
     * Refreshes the ad section when a ReloadRewardVideoEvent is posted; the handler runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadRewardVideoEvent?) {   updateVideoAdSection()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs that the package list was opened from the out-of-coins popup, together with the
        // reason.
        Analytics.FlurryTracker.logCheckCoinPackageList("ooc_popup")
        Analytics.FlurryTracker.logOutOfCoins("get coins", cause)
        updateVideoAdSection()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before the click listener and renderProducts touch it.
        binding = DataBindingUtil.inflate<CoinsDialogBinding>(inflater, R.layout.dialog_get_coins, container, false)
        EventBus.getDefault().register(this)
        binding.btnCancel.setOnClickListener(clickListener)

        // The helper is created along with the view, so billing setup starts on every view build;
        // its ready callback triggers product loading.
        billingHelper = BillingHelper(getActivity(), billingListener)
        return binding.getRoot()
    }
    private fun loadCreditProducts(countryName: String)
    {
        // Fetches coin packages for the country, then queries SKU details for the ids of visible
        // products plus their non-empty originProductId.
        val tmp = TwineRepository.getInstance().getRichPackagesAvailable(countryName, "coin")
                .flatMap { products ->
                    creditProducts = products
                    val list: MutableList<String> = ArrayList<String>()
                    for (i in products.indices)
                    {
                        val product = products[i]
                        if (product.isVisible)
                        {
                            list.add(product.productId)
                            if (!TextUtils.isEmpty(product.originProductId))
                            {
                                list.add(product.originProductId)
                            }
                        }
                    }
                    // Example: visible products A (origin A0) and B (no origin) give the query
                    // list [A, A0, B].
                    querySkuDetails(list)
                }
                .subscribe({ skuDetailsList ->
                    if (!skuDetailsList.isEmpty())
                    {
                        this@GetCoinsDialog.skuDetailsList = skuDetailsList
                        renderProducts()
                    }
                }, SilentErrorHandler)

        addDisposable(tmp)
    }

    /**
     * Appends one row per visible product to layoutPurchase without clearing earlier rows, and
     * returns early once the fragment has no context.
     */
    private fun renderProducts() {
        val context = getContext() ?: return
        val products = creditProducts
        if (products != null) {
            var i = 0
            val len = products.size
            while (i < len) {
                val product = products[i]
                if (product.isVisible) {
                    val inflater = LayoutInflater.from(context)
                    val itemBinding = PurchaseItemBinding.inflate(inflater, binding.layoutPurchase, false)
                    // The index also counts hidden products: i = 0 gives the first icon, i = 2 the
                    // third, and i = 5 the last.
                    itemBinding.ivIcon.setImageResource(
                            if (i < coinIcons.size) coinIcons[i % coinIcons.size] else coinIcons[coinIcons.size - 1])
                    val details = findSkuDetails(product.productId, skuDetailsList)
                    itemBinding.tvPrice.text =
                            if (details != null) (details.getPrice()) else product.price
                    itemBinding.tvCoins.text = product.coin.toString()
                    val label = product.label
                    if (!label.isNullOrEmpty()) {
                        itemBinding.tvLabel.visibility = View.VISIBLE
                        itemBinding.tvLabel.text = product.label
                    } else {
                        itemBinding.tvLabel.visibility = View.GONE
                    }
                    itemBinding.tvPrice.tag = product
                    // Rows with no matching SKU details get no click listener, so they cannot be
                    // bought.
                    if (details != null) {
                        itemBinding.root.setOnClickListener { launchPurchaseFlowFor(details) }
                    }
                    binding.layoutPurchase.addView(itemBinding.root)
                }
                i++
            }
            // Hidden whenever products exist, even if none of them were visible.
            binding.progressBar.visibility = View.GONE
        }
    }
    private fun launchPurchaseFlowFor(skuDetails: SkuDetails?) {
        if (skuDetails == null) {
            return
        }
        // Logged before the purchaseInProgress check, so taps are logged even when no flow starts.
        Analytics.FlurryTracker.logCheckCoinPackage(skuDetails.getSku(), "ooc_popup") // ooc_popup = out of coins popup
        if (!purchaseInProgress) {
            return
        }
        val currentUser = UserSession.getInstance().currentUser
        if (currentUser != null) {
            // The same user-id hash is checked later in onPurchasesUpdated to accept the purchase.
            billingHelper?.launchBillingFlow(skuDetails, AppUtils.hashString(currentUser.id.toString()))
        }
    }

    /**
     * Returns the first entry whose sku matches, or null for a null or empty sku or list.
     */
    private fun findSkuDetails(sku: String?, list: List<SkuDetails>?): SkuDetails? {
        if (sku.isNullOrEmpty() || list.isNullOrEmpty()) {
            return null
        }
        var matched: SkuDetails? = null
        for (details in list) {
            if (details.sku == sku) {
                matched = details
                break
            }
        }
        return matched
    }
    private fun querySkuDetails(list: List<String>): Single<List<SkuDetails>> {
        // Adapts the callback query to a Single: a null result becomes an empty list, and a throw
        // while starting the query becomes an error; if billingHelper is null, nothing is emitted.
        return Single.fromObservable(object : ObservableSource<List<SkuDetails>> {
            override fun subscribe(observer: Observer<in List<SkuDetails>>) {
                try {
                    billingHelper?.querySkuDetailsAsync(BillingClient.SkuType.INAPP, list,
                            SkuDetailsResponseListener { responseCode, skuDetailsList ->
                                observer.onNext(skuDetailsList ?: emptyList())
                                observer.onComplete()
                            }
                    )
                } catch (throwable: Throwable) {
                    observer.onError(throwable)
                }
            }
        })
    }

    companion object Factory
    {
        // Stores cause in the arguments so onCreate can read it back, including after recreation.
        @JvmStatic
        fun newInstance(cause:String) : GetCoinsDialog
        {
            val fragment = GetCoinsDialog()
            val args = Bundle()
            args.putString("cause", cause)
            fragment.setArguments(args)
            return fragment
        }

    }

    /**
     * Uses the cached country code if one is set; otherwise it derives one from the currency of
     * the user's default rich package, falls back to the SIM country and then the profile country,
     * and caches the result.
     */
    private fun resolveCountryCode(): Single<String> {
        // The user is read once, when the Single is built, not when it runs.
        val currentUser = UserSession.getInstance().currentUser
        return Single.fromCallable(Callable<String> { AppPreferences.getActualCountryCode(getActivity()) })
                .flatMap(Function<String, SingleSource<String>> { actualCountryCode ->
                    if (actualCountryCode.isEmpty()) {
                        val list: List<String>
                        val defPackage = if (currentUser != null) currentUser.getDefaultRichPackage() else null
                        val defProductId = if (defPackage != null) defPackage.getProductId() else null
                        // Without a default package the query list is empty, so the fallbacks
                        // decide the code.
                        list = if (defProductId != null) listOf(defProductId) else emptyList()
                        return@Function querySkuDetails(list).flatMap { skuDetailsList ->
                            var countryCode: String = ""
                            if (!skuDetailsList.isEmpty()) {
                                // Only the first SKU's currency code is used.
                                countryCode = AppUtils.getSingleValue(skuDetailsList[0].getPriceCurrencyCode())
                            }
                            if (TextUtils.isEmpty(countryCode)) {
                                val simCountry = AppUtils.getSimCountry(getActivity())
                                if (!TextUtils.isEmpty(simCountry)) {
                                    countryCode = simCountry
                                } else if (currentUser != null && !currentUser.getCountryCode().isNullOrEmpty()) {
                                    countryCode = currentUser.getCountryCode().orEmpty()
                                }
                            }
                            // An empty result is stored too, so the next call finds it empty and
                            // repeats this lookup.
                            AppPreferences.setActualCountryCode(getActivity(), countryCode)
                            Single.just(countryCode)
                        }
                    } else {
                        return@Function Single.just(actualCountryCode)
                    }
                })
                .compose(SchedulerProvider2.ioToMain())
    }

    private fun logPurchase(purchase: Purchase?) {
        if (purchase == null) {
            return
        }
        // Logs only when the purchased SKU was among the loaded details.
        val details = findSkuDetails(purchase.sku, skuDetailsList)
        if (details != null) {
            val values: MutableMap<String, String> = HashMap<String, String>()
            values["type"] = details.getType()
            Analytics.FlurryTracker.logPurchase(FlurryLogPurchase(details.getTitle(), details.getSku(),
                    1, details.getPriceAmountMicros() / 1000000.0,
                    details.getPriceCurrencyCode() /* for flurry currency*/, purchase.orderId, values))
            Analytics.FlurryTracker.logBuyCoinPackage(details.getSku())
        }
    }

}
