/*
 * Shows the user's coin balance, lists coin packs that can be bought through Google Play Billing,
 * and offers free-coin reward slots for premium, review, invite and rewarded video. initViews
 * fills the slot view arrays and creates a BillingHelper. When the helper calls onBillingReady,
 * fetchCurrencyCode resolves a currency, loadProducts fetches the server products for it and
 * queries their SKU details, and renderProducts draws one row per active product. Tapping a row
 * starts the purchase flow; onPurchasesUpdated checks the purchase's account identifier, logs the
 * purchase, enqueues server verification and asks the helper to consume it. Credit rules from the
 * user's settings and a countdown timer decide which reward slots are shown, and they are
 * refreshed in onStart and on EventBus events.
 */
package com.mingle.twine.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appodeal.ads.Appodeal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.databinding.ActivityGetCoinsBinding;
import com.mingle.twine.databinding.ItemCardBinding;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.TimeFormatter;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own BillingHelper listener, so onBillingReady, onPurchasesUpdated and
 * onConsumeResponse are the helper's callbacks into this screen.
 */
public class GetCoinsActivity extends BaseActivity implements BillingHelper.BillingListener {

    private static final String LOG_TAG = GetCoinsActivity.class.getSimpleName();

    /**
     * Intent extra key under which newIntent stores the source screen. initViews reads it back,
     * and it is passed to analytics both when the list is shown and on each purchase attempt.
     */
    private static final String FROM_SCREEN = "EXTRA_FROM_SCREEN";

    private BillingHelper mBillingHelper;

    private ActivityGetCoinsBinding mBinding;

    /**
     * SKU details from the last successful in-app query in loadProducts. It is null until then and
     * is only replaced when a query returns a non-empty list; it supplies row prices and the data
     * for purchase logging.
     */
    private List<SkuDetails> mSkuDetailsList;

    /**
     * Server products for the current currency. loadProducts sets this before its SKU query
     * finishes, so it can be non-null while mSkuDetailsList is still null.
     */
    private List<CreditProduct> mCreditProducts;

    private User mUser;

    /**
     * Five parallel arrays of four entries, indexed by reward slot (0 premium, 1 review, 2 invite,
     * 3 video) and filled in setupRewardViews. setRewardRowState and setRewardCardState index into
     * them, so they must be filled before either of those runs.
     */
    private Button[] mPrimaryButtons;

    private Button[] mSecondaryButtons;

    private View[] mPrimaryContainers;

    private View[] mSecondaryContainers;

    private View[] mTertiaryContainers;

    /**
     * Set only in onBillingReady while the helper is still alive; launchPurchaseFlow launches
     * nothing until it is true.
     */
    private boolean mBillingReady;

    private String mFromScreen;

    /**
     * The fromScreen value is used only for analytics logging in this class.
     */
    public static Intent newIntent(Context packageContext, String fromScreen) {
        Intent intent = new Intent(packageContext, GetCoinsActivity.class);
        intent.putExtra(FROM_SCREEN, fromScreen);
        return intent;
    }

    /**
     * Row icons chosen by product list position: positions 0, 1 and 2 take these entries in order,
     * and every later position reuses the last one (see renderProducts).
     */
    private int[] mRewardIcons = new int[]{
            R.drawable.tw_credits_large_ico_2,
            R.drawable.tw_credits_large_ico_1,
            R.drawable.tw_credits_large_ico_0,
    };

    /**
     * Static check for whether a rewarded video can be claimed right now. It needs a user, a
     * positive reward video count and a parseable next-reward time that is not in the future; then
     * rewarded video must not be disabled and a video must be loaded. A parse exception is logged
     * and gives false. It is the same test as bindClaimButton, but it touches no views and starts
     * no countdown.
     */
    public static boolean isRewardVideoAvailable() {
        User user = UserSession.getInstance().getUser();
        int resetValue = UserSession.getInstance().getRewardVideoCount();
        if (user != null && resetValue > 0 && !TextUtils.isEmpty(user.getNextRewardVideoTime())) {
            try {
                Date date1 = TimeFormatter.parse(user.getNextRewardVideoTime());
                Date date2 = new Date();
                if (date1 == null) {
                    return false;
                }
                // A positive delta means the reward time is still ahead: a time 90 minutes from
                // now gives 5,400,000 ms, and the method falls through to false.
                long deltaMillis = (date1.getTime() - date2.getTime());
                if (deltaMillis <= 0) {
                    return !UserSessionManager.getInstance().isRewardVideoDisabled()
                            && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_get_coins);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mFromScreen = getIntent().getExtras().getString(FROM_SCREEN);

        }

        // mFromScreen stays null when the intent carries no extras.
        FlurryTracker.logCheckCoinPackageList(mFromScreen);

        setupToolbar();
        mUser = UserSession.getInstance().getUser();

        // Must run before refreshUserCredits, which indexes the slot arrays filled here.
        setupRewardViews();

        // The product list loads only after the helper calls onBillingReady; until then the
        // progress shown here stays up.
        initBilling();
    }

    /**
     * One throttled listener, built with 300, shared by every reward row and its primary button.
     * onSafeClick maps the clicked view to its slot's handler, so a row and its button act the
     * same, and each handler checks again that the button is visible.
     */
    private View.OnClickListener debouncedClickListener = new ThrottledClickListener(300) {
        @Override
        public void onSafeClick(View v) {
            if (v == mBinding.inviteRow || v == mBinding.inviteButton) {
                onInviteClick();
            } else if (v == mBinding.premiumRow || v == mBinding.premiumButton) {
                onPremiumClick();
            } else if (v == mBinding.reviewRow || v == mBinding.reviewButton) {
                onReviewClick();
            } else if (v == mBinding.videoRow || v == mBinding.videoButton) {
                onVideoClick();
            }
        }
    };

    // Reward slots: 0 premium, 1 review, 2 invite, 3 rewarded video
    private void setupRewardViews() {
        // One entry per slot, following the slot order given above; the order of the assignments
        // below does not matter.
        mPrimaryButtons = new Button[4];
        mSecondaryButtons = new Button[4];
        mPrimaryContainers = new View[4];
        mSecondaryContainers = new View[4];
        mTertiaryContainers = new View[4];
        mPrimaryButtons[3] = mBinding.videoButton;
        mPrimaryButtons[2] = mBinding.inviteButton;
        mPrimaryButtons[0] = mBinding.premiumButton;
        mPrimaryButtons[1] = mBinding.reviewButton;
        mSecondaryButtons[3] = mBinding.videoSecondaryButton;
        mSecondaryButtons[2] = mBinding.inviteSecondaryButton;
        mSecondaryButtons[0] = mBinding.premiumSecondaryButton;
        mSecondaryButtons[1] = mBinding.reviewSecondaryButton;
        mPrimaryContainers[3] = mBinding.videoCard;
        mPrimaryContainers[2] = mBinding.inviteCard;
        mPrimaryContainers[0] = mBinding.premiumCard;
        mPrimaryContainers[1] = mBinding.reviewCard;
        mSecondaryContainers[3] = mBinding.videoSecondaryCard;
        mSecondaryContainers[2] = mBinding.inviteSecondaryCard;
        mSecondaryContainers[0] = mBinding.premiumSecondaryCard;
        mSecondaryContainers[1] = mBinding.reviewSecondaryCard;
        mTertiaryContainers[3] = mBinding.videoRow;
        mTertiaryContainers[2] = mBinding.inviteRow;
        mTertiaryContainers[0] = mBinding.premiumRow;
        mTertiaryContainers[1] = mBinding.reviewRow;

        mBinding.loadingView.setVisibility(View.VISIBLE);

        mBinding.inviteRow.setOnClickListener(debouncedClickListener);
        mBinding.inviteButton.setOnClickListener(debouncedClickListener);
        mBinding.premiumRow.setOnClickListener(debouncedClickListener);
        mBinding.premiumButton.setOnClickListener(debouncedClickListener);
        mBinding.reviewRow.setOnClickListener(debouncedClickListener);
        mBinding.reviewButton.setOnClickListener(debouncedClickListener);
        mBinding.videoRow.setOnClickListener(debouncedClickListener);
        mBinding.videoButton.setOnClickListener(debouncedClickListener);
    }

    private void initBilling() {
        showProgress(true);
        mBillingHelper = new BillingHelper(this, this);
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Emits one currency string. If the stored currency and the preference read below are both
     * non-empty, the stored currency is used as is. Otherwise it queries subscription SKU details
     * for the user's subscription product (with an empty id list if there is none), takes the
     * currency of the first result, saves the billing currency and stores the chosen value before
     * emitting it. The chain runs on the schedulers from SchedulerProvider2.
     */
    private Observable<String> fetchCurrencyCode() {
        return Observable.fromCallable(() -> AppPreferences.getCurrency(GetCoinsActivity.this))
                .flatMap((Function<String, ObservableSource<String>>) (currencyCode) -> {
                    String countryCode = PreferenceUtils.getString(
                            GetCoinsActivity.this, "com.mingle.EuropianMingle.KEY_GGPLAY_CURRENCY", "");
                    if (!TextUtils.isEmpty(currencyCode) && !TextUtils.isEmpty(countryCode)) {
                        return Observable.just(currencyCode);
                    } else {
                        List<String> inAppSkus = new ArrayList<>();
                        if (mUser != null
                                && mUser.getSubscriptionProduct() != null
                                && !TextUtils.isEmpty(mUser.getSubscriptionProduct().getProductId())) {
                            inAppSkus.add(mUser.getSubscriptionProduct().getProductId());
                        }
                        return querySkuDetails(BillingClient.SkuType.SUBS, inAppSkus)
                                .flatMap((Function<List<SkuDetails>, ObservableSource<String>>) skuDetailsList -> {
                                    String deviceCountryCode = AppUtils.getCountryCode(this);
                                    String deviceCurrencyCode = "";
                                    String deviceCurrencyName = "";
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        deviceCurrencyCode = skuDetailsList.get(0).getPriceCurrencyCode();
                                        deviceCurrencyName = AppUtils.getCurrencyName(deviceCurrencyCode);
                                    }
                                    // Saved even when the query gave nothing, in which case the
                                    // currency code and name are empty strings.
                                    AppPreferences.saveBillingCurrency(
                                            TwineApplication.getInstance(),
                                            deviceCurrencyCode,
                                            deviceCurrencyName,
                                            deviceCountryCode);
                                    String currency;
                                    // The order of preference is the currency name from Play, then
                                    // the device country code, then the user's own currency.
                                    if (TextUtils.isEmpty(deviceCurrencyName)) {
                                        if (TextUtils.isEmpty(deviceCountryCode)) {
                                            // Reached only when both the currency name and the
                                            // country code are empty. The user's stored currency
                                            // is used, or an empty string if that is empty too.
                                            // mUser is non-null here because onBillingReady only
                                            // starts this chain when a user exists.
                                            currency = !TextUtils.isEmpty(mUser.getCurrency())
                                                    ? mUser.getCurrency()
                                                    : deviceCurrencyName;
                                        } else {
                                            currency = deviceCountryCode;
                                        }
                                    } else {
                                        currency = deviceCurrencyName;
                                    }
                                    AppPreferences.setCurrency(this, currency);
                                    return Observable.just(currency);
                                });
                    }
                }).compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Linear search of mSkuDetailsList by exact SKU. It returns null for an empty id or when no
     * details have been loaded.
     */
    private SkuDetails findSkuDetails(String productId) {
        if (!TextUtils.isEmpty(productId) && !AppUtils.isEmpty(mSkuDetailsList)) {
            for (SkuDetails details : mSkuDetailsList) {
                if (productId.equals(details.getSku())) {
                    return details;
                }
            }
        }
        return null;
    }

    private void onInviteClick() {
        // Acts only while the slot's primary button is visible, that is while the reward is
        // claimable (see setRewardRowState). A tap on a slot in its claimed look does nothing.
        if (mBinding.inviteButton.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(getApplicationContext(), InviteFriendActivity.class));
        }
    }

    private void openPremium() {
        startActivity(PlusActivity.createIntent(this, "get_coins"));
    }

    private void onPremiumClick() {
        if (mBinding.premiumButton.getVisibility() == View.VISIBLE) {
            openPremium();
        }
    }

    private void onReviewClick() {
        if (mBinding.reviewButton.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(getApplicationContext(), ReviewUsActivity.class));
        }
    }

    private void onVideoClick() {
        if (mBinding.videoButton.getVisibility() == View.VISIBLE) {
            // The watch is logged right after asking Appodeal to show the video. Nothing in this
            // class grants the coins.
            Appodeal.show(this, Appodeal.REWARDED_VIDEO);
            FlurryTracker.logWatchRewardedVideo();
        }
    }

    /**
     * Chains the server call for "coin" products in this currency into an in-app SKU query, then
     * renders the results. Progress is hidden on success or error through doOnEvent. An empty SKU
     * list or an error leaves the container without new rows, and errors are swallowed.
     */
    private void loadProducts(final String currencyCode) {
        addDisposable(TwineRepository.getInstance()
                .getCreditProducts(currencyCode, "coin")
                .flatMap((Function<List<CreditProduct>, io.reactivex.SingleSource<List<SkuDetails>>>) creditProducts -> {
                    mCreditProducts = creditProducts;
                    List<String> productIds = new ArrayList<>();
                    // The query asks for each active product's id, plus its original id when it
                    // has one. For example, two active products where one has an original id give
                    // three SKUs.
                    for (CreditProduct product : creditProducts) {
                        if (product.isActive()) {
                            productIds.add(product.getProductId());
                            if (!TextUtils.isEmpty(product.getOriginalProductId())) {
                                productIds.add(product.getOriginalProductId());
                            }
                        }
                    }
                    // firstOrError turns the single list that querySkuDetails emits into the
                    // Single this flatMap expects.
                    return querySkuDetails(BillingClient.SkuType.INAPP, productIds).firstOrError();
                })
                .doOnEvent((result, e) -> hideProgress())
                .subscribe(skuDetailsList -> {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        mSkuDetailsList = skuDetailsList;
                        renderProducts();
                    }
                }, e -> {
                }));
    }

    /**
     * Same lookup as findSkuDetails but against the list passed in; productId must be non-null
     * here.
     */
    public SkuDetails findSkuDetailsIn(String productId, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (productId.equals(skuDetailsList.get(i).getSku())) {
                    return skuDetailsList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the product container from scratch with one inflated row per non-null active
     * product. A row's price comes from the Play SKU details when they are found, and from the
     * server price otherwise. A row is clickable only when its SKU details were found.
     */
    private void renderProducts() {
        mBinding.productContainer.removeAllViews();

        if (mCreditProducts != null) {
            for (int i = 0; i < mCreditProducts.size(); i++) {
                final CreditProduct product = mCreditProducts.get(i);

                if (product != null && product.isActive()) {
                    ItemCardBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(
                            this), R.layout.view_purchase_item, mBinding.productContainer, false);
                    // The icon follows the position in mCreditProducts, so skipped inactive
                    // products still use up icons. If only the product at position 1 is active,
                    // its row gets the second icon.
                    rowBinding.imageView.setImageResource(i < mRewardIcons.length
                            ? mRewardIcons[(i % mRewardIcons.length)]
                            : mRewardIcons[(mRewardIcons.length - 1)]);

                    SkuDetails skuDetails = findSkuDetailsIn(product.getProductId(), mSkuDetailsList);
                    if (skuDetails != null) {
                        rowBinding.dateText.setText(skuDetails.getPrice());
                    } else {
                        rowBinding.dateText.setText(product.getPrice());
                    }

                    rowBinding.titleText.setText(String.valueOf(product.getCoins()));
                    rowBinding.subtitleText.setVisibility(!TextUtils.isEmpty(product.getDescription()) ? View.VISIBLE : View.GONE);
                    rowBinding.subtitleText.setText(product.getDescription());
                    // When an original product's SKU is found, its price is shown struck through
                    // next to the real price. If the original id is set but not found, priceText
                    // keeps the visibility it has in the inflated layout.
                    if (!TextUtils.isEmpty(product.getOriginalProductId())) {
                        SkuDetails optionDetails = findSkuDetailsIn(product.getOriginalProductId(), mSkuDetailsList);
                        if (optionDetails != null) {
                            // ORs the strike-through flag into the existing paint flags so the
                            // other flags stay.
                            rowBinding.priceText.setPaintFlags(rowBinding.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            rowBinding.priceText.setVisibility(View.VISIBLE);
                            rowBinding.priceText.setText(optionDetails.getPrice());
                        }
                    } else {
                        rowBinding.priceText.setVisibility(View.GONE);
                    }
                    // Keeps the product on the row's price view as its tag.
                    rowBinding.dateText.setTag(product);

                    if (skuDetails != null) {
                        final SkuDetails finalSkuDetails = skuDetails;
                        rowBinding.getRoot().setOnClickListener(v -> launchPurchaseFlow(finalSkuDetails));
                    }

                    mBinding.productContainer.addView(rowBinding.getRoot());
                }
            }
        }
    }

    /**
     * Three outcomes for the video slot. If a video is due now and loaded, the slot is shown
     * claimable. If reward videos remain but none is claimable, the slot is shown in its claimed
     * look, and bindClaimButton may have started a countdown. Otherwise the slot is hidden.
     */
    private void refreshVideoRewardState() {
        if (bindClaimButton(mBinding.countdownText)) {
            setRewardCardState(3, true);
            setRewardRowState(3, true);
        } else if (UserSession.getInstance().getRewardVideoCount() > 0) {
            setRewardCardState(3, true);
            setRewardRowState(3, false);
        } else {
            setRewardCardState(3, false);
            setRewardRowState(3, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereads the user each time the screen starts, so the balance and reward slots pick up
        // changes made while it was not started.
        refreshUserCredits();
    }

    /**
     * Does nothing when there is no user, no settings or no binding yet. Otherwise it shows the
     * coin count and applies the premium rule for premium users and the standard rule for everyone
     * else.
     */
    private void refreshUserCredits() {
        mUser = UserSession.getInstance().getUser();
        if (mUser == null || mUser.getSettings() == null || mBinding == null) {
            return;
        }
        int coins = mUser.getCoins();

        mBinding.coinCountText.setText(String.valueOf(coins));

        if (mUser.getSettings().getCreditRules() != null) {
            applyCreditRule(mUser.isPremium()
                    ? mUser.getSettings().getCreditRules().getPremiumRule()
                    : mUser.getSettings().getCreditRules().getStandardRule(), coins);
        }
    }

    /**
     * Both subscribers run on the main thread because they change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCreditsUpdatedEvent event) {
        refreshUserCredits();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRewardVideoEvent event) {
        refreshVideoRewardState();
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the helper makes any later onBillingReady, onPurchasesUpdated or
        // onConsumeResponse return early. Cancelling the timer stops its ticks from reaching this
        // destroyed screen's views.
        super.onDestroy();
        if (mBillingHelper != null) {
            mBillingHelper.release();
            mBillingHelper = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Sets each slot from the rule. Premium and review are claimable when they have positive coins
     * not yet claimed, shown in their claimed look when claimed, and hidden at zero or below.
     * Invite is always shown as claimable. The video slot is claimable when bindClaimButton is
     * true, shown in its claimed look when its reward has positive coins, and hidden otherwise.
     */
    private void applyCreditRule(CreditRule creditRule, int coins) {
        if (creditRule == null) {
            return;
        }

        // Boolean.TRUE.equals treats a null claimed flag as not claimed.
        if (creditRule.getPremiumCoins() > 0 && !Boolean.TRUE.equals(mUser.getPremiumCoinsClaimed())) {
            setRewardCardState(0, true);
            setRewardRowState(0, true);
            mBinding.premiumButton.setText(String.valueOf(creditRule.getPremiumCoins()));
            mBinding.premiumSecondaryButton.setText(String.valueOf(creditRule.getPremiumCoins()));
        } else if (creditRule.getPremiumCoins() > 0) {
            setRewardCardState(0, true);
            setRewardRowState(0, false);
            mBinding.premiumButton.setText(String.valueOf(creditRule.getPremiumCoins()));
            mBinding.premiumSecondaryButton.setText(String.valueOf(creditRule.getPremiumCoins()));
        } else {
            setRewardCardState(0, false);
        }

        setRewardCardState(2, true);
        setRewardRowState(2, true);
        mBinding.inviteButton.setText(String.valueOf(creditRule.getInviteCoins()));
        mBinding.inviteSecondaryButton.setText(String.valueOf(creditRule.getInviteCoins()));

        if (creditRule.getReviewCoins() > 0 && !Boolean.TRUE.equals(mUser.getReviewCoinsClaimed())) {
            setRewardCardState(1, true);
            setRewardRowState(1, true);
            mBinding.reviewButton.setText(String.valueOf(creditRule.getReviewCoins()));
            mBinding.reviewSecondaryButton.setText(String.valueOf(creditRule.getReviewCoins()));
        } else if (creditRule.getReviewCoins() > 0) {
            setRewardCardState(1, true);
            setRewardRowState(1, false);
            mBinding.reviewButton.setText(String.valueOf(creditRule.getReviewCoins()));
            mBinding.reviewSecondaryButton.setText(String.valueOf(creditRule.getReviewCoins()));
        } else {
            setRewardCardState(1, false);
        }

        // bindClaimButton is called only when the rule has a video reward, and it may start the
        // countdown as a side effect.
        if (creditRule.getVideoReward() != null && bindClaimButton(mBinding.countdownText)) {
            mBinding.videoButton.setText(String.valueOf(creditRule.getVideoReward().getCoins()));
            mBinding.videoSecondaryButton.setText(String.valueOf(creditRule.getVideoReward().getCoins()));
            setRewardCardState(3, true);
            setRewardRowState(3, true);
        } else if (creditRule.getVideoReward() != null && creditRule.getVideoReward().getCoins() > 0) {
            setRewardCardState(3, true);
            setRewardRowState(3, false);
            mBinding.videoButton.setText(String.valueOf(creditRule.getVideoReward().getCoins()));
            mBinding.videoSecondaryButton.setText(String.valueOf(creditRule.getVideoReward().getCoins()));
        } else {
            setRewardCardState(3, false);
        }

        // With a coin limit of 50, a balance of 50 or more hides the free-coin layout, and 49
        // shows it.
        if (coins >= creditRule.getCoinLimit()) {
            mBinding.freeCoinLayout.setVisibility(View.GONE);
            mBinding.freeCoinTitle.setText(R.string.tw_plus_get_limit_coin);
        } else {
            mBinding.freeCoinLayout.setVisibility(View.VISIBLE);
            mBinding.freeCoinTitle.setText(R.string.tw_plus_get_free_coin);
        }
    }

    // Switches a reward slot between its claimable and its already-claimed look
    private void setRewardRowState(int index, boolean enabled) {
        // Enabled shows the primary button and card and makes the secondary button INVISIBLE, so
        // it keeps its space. Disabled hides the primary pieces and shows the secondary button.
        mPrimaryButtons[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
        mSecondaryButtons[index].setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        mPrimaryContainers[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    // Shows or hides a reward slot as a whole
    private void setRewardCardState(int index, boolean enabled) {
        // A hidden slot leaves the views that setRewardRowState controls as they were.
        mSecondaryContainers[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
        mTertiaryContainers[index].setVisibility(!enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBillingReady() {
        // The helper is already released, so the only step left is to hide progress.
        if (mBillingHelper == null) {
            hideProgress();
            return;
        }

        mBillingReady = true;
        mUser = UserSession.getInstance().getUser();
        if (mUser != null) {
            // A currency error only hides progress; with no user, no products load.
            addDisposable(fetchCurrencyCode().subscribe(this::loadProducts, (e) -> hideProgress()));
        } else {
            hideProgress();
        }
    }

    /**
     * Marks a promotional pack as purchased when the SKU maps to a promotional product. Any
     * exception is swallowed, so this bookkeeping never stops onPurchasesUpdated from going on.
     */
    private void saveProductTransaction(Purchase purchase) {
        try {
            CreditProduct creditProduct = findCreditProduct(purchase.getSku());
            if (creditProduct != null) {
                if (creditProduct.isPromotional()) {
                    AppPreferences.setPromotionalPurchased(TwineApplication.getInstance(), creditProduct.isPromotional());
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike findSkuDetails, this matches the SKU without regard to case and skips products that
     * have no id.
     */
    private CreditProduct findCreditProduct(String sku) {
        if (mCreditProducts != null) {
            for (CreditProduct product : mCreditProducts) {
                if (product != null && product.getProductId() != null) {
                    if (product.getProductId().equalsIgnoreCase(sku)) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The tap is logged even when billing is not ready. The flow launches only when billing is
     * ready, the helper is alive and a user exists. It passes a hash of the user id as the account
     * identifier, which onPurchasesUpdated later compares.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }

        FlurryTracker.logCheckCoinPackage(skuDetails.getSku(), mFromScreen);

        if (mBillingReady) {
            User user = UserSession.getInstance().getUser();
            if (mBillingHelper != null && user != null) {
                mBillingHelper.launchFlow(skuDetails, AppUtils.hash(String.valueOf(user.getId())));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // Nothing runs when the helper, the user or the purchase list is null. Because the result
        // check sits inside the loop, a failed result with an empty list also shows nothing.
        if (mBillingHelper != null && mUser != null && purchases != null) {
            for (Purchase purchase : purchases) {
                // A failed result ends the handling on the first purchase: progress is hidden, an
                // error dialog with the code appended is shown unless the user cancelled, and an
                // exception is recorded.
                if (resultCode != BillingClient.BillingResponseCode.OK) {
                    hideProgress();
                    if (resultCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        showError(getString(R.string.tw_plus_error_purchasing) + resultCode);
                    }
                    FirebaseCrashlytics.getInstance().recordException(
                            new Exception("Google billing purchase fail with error code: " + resultCode));
                    return;
                }

                if (purchase != null) {
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    // Runs before the identifier check, so the promotional flag is set even for a
                    // purchase that is then skipped.
                    saveProductTransaction(purchase);

                    if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
                        // A purchase with a missing or different identifier is not logged,
                        // submitted or consumed here.
                        if (AppUtils.hash(String.valueOf(mUser.getId())).equals(accountIdentifiers.getObfuscatedAccountId())) {
                            // The obfuscated account id set when the purchase was launched
                            // must belong to the current user.
                            recordPurchase(purchase);

                            submitIapTransaction("consumable",
                                    purchase.getPackageName(), purchase.getSku(),
                                    purchase.getPurchaseToken(), purchase.getOrderId());

                            // Consumption is asked for only after submission is enqueued; the
                            // helper answers through onConsumeResponse.
                            mBillingHelper.consumePurchase();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConsumeResponse(String token, BillingResult billingResult) {
        // Progress is dismissed before the helper check, so it goes away even after release. The
        // rest only logs, choosing the message by whether the token is empty, and grants no coins.
        dismissProgress();
        if (mBillingHelper == null) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            ErrorLogger.logMessage(LOG_TAG, "Consumption successful. Provisioning.");
        } else {
            ErrorLogger.logMessage(LOG_TAG, "Consumption unsuccessful. Provisioning.");
        }
    }

    /**
     * Logs the purchase when its SKU details are known, with quantity 1 and the price converted
     * from micros. For example, 1,990,000 micros logs as 1.99.
     */
    private void recordPurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        SkuDetails skuDetails = findSkuDetails(purchase.getSku());
        if (skuDetails != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", skuDetails.getType());
            FlurryTracker.logPurchase(new FlurryLogPurchase(skuDetails.getTitle(), skuDetails.getSku(), 1,
                    skuDetails.getPriceAmountMicros() / (double) 1000000, skuDetails.getPriceCurrencyCode(),
                    purchase.getOrderId(), paramsMap));

            FlurryTracker.logBuyCoinPackage(skuDetails.getSku());
        }
    }

    /**
     * Shows a waiting notice, then builds the transaction from the purchase fields and hands it to
     * IapProcessJob; verification happens in that job, not here.
     */
    public void submitIapTransaction(String productType, String packageName, String
            productId, String productToken, String transactionId) {
        TopSheetDialog.show(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon,
                null);

        IapTransaction transaction = new IapTransaction();
        transaction.setPackageName(packageName);
        transaction.setProductId(productId);
        transaction.setTransactionId(transactionId);
        transaction.setProductType(productType);
        transaction.setPurchaseToken(productToken);
        // process transaction
        IapProcessJob.enqueue(transaction);
    }

    void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.tw_ok), null);
        builder.create().show();
    }

    /**
     * onPurchasesUpdated appends the numeric billing result code to the message it passes in.
     */
    void showError(String error) {
        showMessageDialog(getString(R.string.tw_error_with_colon) + error);
    }

    /**
     * The one active countdown. startCountdown replaces it, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Returns true only when a video reward is due now and a rewarded video is loaded. If rewarded
     * video is disabled, the text is hidden and false is returned. If a video is due, the text
     * reads "claim now" and is shown only when a video is loaded. If the reward time is in the
     * future, a countdown starts and false is returned; a time 2 hours ahead starts a 7,200,000 ms
     * countdown. Parse exceptions are logged and give false.
     */
    private boolean bindClaimButton(TextView countDownText) {
        User user = UserSession.getInstance().getUser();
        int resetValue = UserSession.getInstance().getRewardVideoCount();
        if (user != null && resetValue > 0 && !TextUtils.isEmpty(user.getNextRewardVideoTime())) {
            try {
                Date date1 = TimeFormatter.parse(user.getNextRewardVideoTime());
                Date date2 = new Date();
                if (date1 == null) {
                    return false;
                }
                long deltaMillis = (date1.getTime() - date2.getTime());
                if (deltaMillis <= 0) {
                    if (countDownText != null && UserSessionManager.getInstance().isRewardVideoDisabled()) {
                        countDownText.setVisibility(View.GONE);
                        return false;
                    }
                    boolean isLoaded = Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
                    if (countDownText != null) {
                        countDownText.setText(R.string.tw_claim_now);
                        countDownText.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
                    }
                    return isLoaded;
                } else {
                    // The countdown starts only when a text view is passed, since it writes to the
                    // countdown text.
                    if (countDownText != null) {
                        startCountdown(deltaMillis);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        return false;
    }

    private void startCountdown(long deltaToFinish) {
        // Cancels any earlier timer so that two timers never write the same text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // force text update
        updateCountdownText(deltaToFinish);

        // The timer ticks every 5 seconds. onFinish checks again through bindClaimButton and
        // enables the slot only if a video is loaded then; otherwise the slot stays as it was.
        mCountDownTimer = new CountDownTimer(deltaToFinish, 5 * 1000) {
            @Override
            public void onFinish() {
                if (bindClaimButton(mBinding.countdownText)) {
                    setRewardCardState(3, true);
                    setRewardRowState(3, true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdownText(millisUntilFinished);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Splits the remaining time into whole hours and the leftover minutes and passes them to the
     * format string in that order; 5,400,000 ms gives 1 and 30. Anything under a minute, such as
     * 40,000 ms, shows as 1 minute rather than 0. Nothing is written once the activity is
     * finishing.
     */
    private void updateCountdownText(long millisUntilFinished) {
        if (isFinishing()) {
            return;
        }

        long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));

        hour = Math.abs(hour);
        min = Math.abs(min);

        String remaining = getString(R.string.tw_please_come_back_in);
        // ensure we show at least 1 minute
        if (hour == 0 && min == 0) {
            min = 1;
        }
        mBinding.countdownText.setVisibility(View.VISIBLE);
        // Locale.US keeps the digits the same on every device locale.
        mBinding.countdownText.setText(String.format(Locale.US, remaining, hour, min));
    }

    /**
     * Wraps the helper's callback in an Observable that emits the returned list once and then
     * completes. The billing result is not checked, and the list is passed on as given. An
     * exception thrown while starting the query, for example after onDestroy has nulled the
     * helper, becomes onError.
     */
    private Observable<List<SkuDetails>> querySkuDetails(final String billingClientProductType, final List<String> skuIds) {
        return Observable.create((ObservableOnSubscribe<List<SkuDetails>>) emitter -> {
            try {
                // query sku details from Google
                mBillingHelper.querySkuDetails(billingClientProductType, skuIds, (billingResult, list) -> {
                    emitter.onNext(list);
                    emitter.onComplete();
                });
            } catch (Throwable e) {
                emitter.onError(e);
            }
        });
    }
}
