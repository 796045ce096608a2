/*
 * Sells subscription packages. Once the billing client reports ready, it resolves a country code,
 * loads the enabled credit products for it from the repository, fetches store price details for
 * their SKUs, and renders up to three selectable package cards with per-period prices and savings
 * labels. Tapping a selected card or the continue button starts the store purchase flow, and
 * onPurchasesUpdated turns completed purchases into transactions queued on IapProcessJob. The
 * creditProducts list, the skuDetailsById map and selectedPackageView are shared across these
 * asynchronous steps, and a purchase can only start after onBillingReady has set purchasePending.
 * Event bus events consume or acknowledge purchases and react to power account updates.
 */
package com.mingle.twine.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.StateSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.databinding.PackageItemBinding;
import com.mingle.twine.databinding.PlusPayToUseBinding;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlusPayToUseActivity extends AppCompatActivity implements View.OnClickListener, BillingHelper.BillingListener {

    /**
     * Intent extra key for the count shown in peopleNearMeCountText; onCreate reads it with a
     * default of 0.
     */
    private static final String EXTRA_PEOPLE_NEAR_ME_COUNT = "people_near_me_count";

    /**
     * Collects the Rx subscriptions for product loading, country lookup and package rendering.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Store price details keyed by SKU id. querySkuDetails fills it from both the subscription and
     * the one-time queries, and rendering, buying and logging read it.
     */
    private final Map<String, SkuDetails> skuDetailsById = new HashMap<>();
    /**
     * Enabled products that are candidates for display, in repository order. loadCreditProducts
     * fills it and renderPackages reads it.
     */
    private final List<CreditProduct> creditProducts = new ArrayList<>();

    private PlusPayToUseBinding binding;
    private ProgressDialog progressDialog;
    private BillingHelper billingHelper;
    /**
     * Card that is currently selected; its tag holds the product id that purchaseSelectedPackage
     * looks up.
     */
    private View selectedPackageView;
    /**
     * Set true by onBillingReady; launchBillingFlow does nothing while it is false.
     */
    private boolean purchasePending;

    /**
     * Builds the launch intent; the count is shown as plain text on the screen.
     */
    public static Intent createIntent(Context context, int peopleNearMeCount) {
        Intent intent = new Intent(context, PlusPayToUseActivity.class);
        intent.putExtra(EXTRA_PEOPLE_NEAR_ME_COUNT, peopleNearMeCount);
        return intent;
    }

    /**
     * Fetches products for the country with the fixed "pa" argument, keeps the enabled ones and
     * passes their SKU ids to querySkuDetails. A null country is allowed and is used by the
     * fallback paths. On error it only hides the progress dialog.
     */
    private void loadCreditProducts(String country) {
        disposables.add(TwineRepository.getInstance()
                .getCreditProducts(country, "pa")
                .doOnSubscribe(disposable -> showProgress(false))
                .map(creditProducts -> {
                    // Every SKU to price, including the ids of replaced products, so the store
                    // query covers both.
                    List<String> skuList = new ArrayList<>();
                    // Insertion-ordered so the repository order carries through to
                    // buildPackageOptions.
                    Map<String, CreditProduct> tempProductMap = new LinkedHashMap<>();
                    for (CreditProduct product : creditProducts) {

                        if (product.isEnabled()) {
                            skuList.add(product.getProductId());

                            // A product with a replaced id takes over that id's entry, and
                            // removing before reinserting moves the entry to the end. Example: A
                            // enabled, then B replacing A, gives one entry keyed A holding B.
                            if (!TextUtils.isEmpty(product.getReplacedProductId())) {
                                skuList.add(product.getReplacedProductId());
                                tempProductMap.remove(product.getReplacedProductId());
                                tempProductMap.put(product.getReplacedProductId(), product);
                            } else {
                                tempProductMap.put(product.getProductId(), product);
                            }
                        }
                    }
                    // Qualified with the class name because the lambda parameter shadows the
                    // field; values are appended to whatever the list already holds.
                    PlusPayToUseActivity.this.creditProducts.addAll(tempProductMap.values());
                    return skuList;
                })
                .subscribe(this::querySkuDetails, e -> hideProgress())
        );
    }

    /**
     * Builds the clickable policy line. The resource needs at least two two-character '%'
     * placeholders: the first becomes the terms link and the last the privacy link.
     */
    private void setupPolicyText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.tw_policy_content));
        // Locate the last two '%' placeholders, scanning from the end
        int termTextLastIndex = -1;
        int termTextFirstIndex = -1;
        for (int i = ssb.length() - 1; i >= 0; i--) {
            if (termTextLastIndex == -1 && ssb.charAt(i) == '%') {
                termTextLastIndex = i;
            } else if (ssb.charAt(i) == '%') {
                termTextFirstIndex = i;
                break;
            }
        }

        // The underline, click and color spans are set on the single '%' character of each
        // placeholder, before the placeholder text is replaced.
        UnderlineSpan termUnderlineSpan = new UnderlineSpan();
        ssb.setSpan(termUnderlineSpan, termTextFirstIndex, termTextFirstIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(PlusPayToUseActivity.this, TermConditionsActivity.class));
            }
        }, termTextFirstIndex, termTextFirstIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tw_primaryColor)), termTextFirstIndex, termTextFirstIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        ssb.setSpan(underlineSpan, termTextLastIndex, termTextLastIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(PlusPayToUseActivity.this, PlusPolicyActivity.class));
            }
        }, termTextLastIndex, termTextLastIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PlusPayToUseActivity.this, R.color.tw_primaryColor)), termTextLastIndex, termTextLastIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Replacing the first placeholder shifts everything after it by termText.length() - 2.
        String termText = getString(R.string.tw_policy_term);
        ssb.replace(termTextFirstIndex, termTextFirstIndex + 2, termText);

        String privacyText = getString(R.string.tw_policy_privacy_title);
        // Position of the last placeholder after that shift. Example: "Read %s and %s" has '%' at
        // 5 and 12; a five-character terms text moves the second to 12 + 5 - 2 = 15, so characters
        // 15 to 17 are replaced.
        int privacyTextFirstIndex = termTextLastIndex + termText.length() - 2;
        int privacyTextLastIndex = termTextLastIndex + termText.length();
        ssb.replace(privacyTextFirstIndex, privacyTextLastIndex, privacyText);

        // The ClickableSpans only receive taps with LinkMovementMethod set.
        binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.policyText.setText(ssb);
    }


    /**
     * Looks up one subscription SKU to read the store's price currency code and turns it into a
     * country code through resolveCountryCode. A non-empty result is remembered, and then products
     * are loaded for it.
     */
    private void queryCountryPricing(String sku) {
        if (billingHelper != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            billingHelper.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (result, skuDetailsList) -> {
                // The callback can arrive while the screen is closing; nothing further is started
                // then.
                if (isFinishing()) return;

                // Stays empty when the query returns no details, which lets resolveCountryCode
                // fall back to other sources.
                String countryCode;
                if (!AppUtils.isEmptyCollection(skuDetailsList) && skuDetailsList.size() >= 1) {

                    SkuDetails skuDetails = skuDetailsList.get(0);
                    if (null != skuDetails) {
                        countryCode = skuDetails.getPriceCurrencyCode();
                    } else {
                        countryCode = "";
                    }
                } else {
                    countryCode = "";
                }

                disposables.add(
                        resolveCountryCode(countryCode).compose(SchedulerProvider2.ioToMain()).subscribe(code -> {
                            if (!TextUtils.isEmpty(code)) {
                                // Persisted so that onBillingReady can skip this lookup next time.
                                AppPreferences.setActualCountryCode(this, code);
                            }

                            // On error the products are still loaded, with no country.
                            loadCreditProducts(code);
                        }, e -> loadCreditProducts(null))
                );
            });
        }
    }

    /**
     * Only on API 21 to 25 is the locale pushed into the override configuration before the
     * framework applies it.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleHelper.updateConfiguration(this, overrideConfiguration);
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app's chosen locale so resources resolve in it.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    /**
     * The helper reports back through this activity's BillingListener methods, starting with
     * onBillingReady.
     */
    private void initBillingHelper() {
        billingHelper = new BillingHelper(this, this);
    }

    /**
     * Only acts on a helper that is already ready; it refreshes and then connects again.
     */
    private void reconnectBilling() {
        if (billingHelper != null) {
            if (billingHelper.isReady()) {
                billingHelper.refresh();
                billingHelper.connect();
            }
        }
    }

    /**
     * Turns creditProducts into PackageOption items on the computation scheduler and builds the
     * cards on the main thread; errors are ignored.
     */
    private void renderPackages() {
        disposables.add(
                Single.just(creditProducts)
                        .map(this::buildPackageOptions)
                        .compose(SchedulerProvider2.computationToMain())
                        .subscribe(packageOptions -> {

                            // A first tap on a card selects it and clears the previous one; a
                            // second tap on the same card buys it.
                            View.OnClickListener purchasePackageListener = view -> {
                                if (selectedPackageView != null && selectedPackageView == view) {
                                    purchaseSelectedPackage();
                                } else {
                                    setPackageSelected(selectedPackageView, false);
                                    selectedPackageView = view;
                                    setPackageSelected(selectedPackageView, true);
                                }
                            };

                            // Clearing first makes repeated renders replace the cards instead of
                            // adding to them.
                            binding.packagesContainer.removeAllViews();
                            int baseColor = ContextCompat.getColor(this, R.color.tw_primaryColor);
                            // Tint for the selected state of every card background.
                            @ColorInt int backgroundColor = j.a.a.b.a(baseColor, 0.03f);
                            float cornerRadius = DisplayUtils.dpToPx(this, 8);
                            for (PackageOption option : packageOptions) {
                                PackageItemBinding itemBinding = PackageItemBinding.inflate(LayoutInflater.from(PlusPayToUseActivity.this), null, false);

                                applyPackageBackground(itemBinding.background, backgroundColor, cornerRadius);

                                if (option.badgeRes != 0) {
                                    itemBinding.badgeText.setVisibility(View.VISIBLE);
                                    itemBinding.badgeText.setText(option.badgeRes);
                                } else {
                                    itemBinding.badgeText.setVisibility(View.GONE);
                                }

                                itemBinding.monthsText.setText(String.valueOf(option.months));
                                itemBinding.priceText.setText(option.priceText);
                                itemBinding.monthsLabel.setText(StringUtils.capitalize(getResources().getQuantityString(R.plurals.tw_months_plurals, option.months)));
                                itemBinding.pricePerMonthText.setText(option.pricePerMonth);
                                if (!TextUtils.isEmpty(option.discountLabel)) {
                                    itemBinding.discountText.setVisibility(View.VISIBLE);
                                    itemBinding.discountText.setText(option.discountLabel);
                                } else {
                                    // INVISIBLE rather than GONE keeps the label's space in the
                                    // card, unlike the badge.
                                    itemBinding.discountText.setVisibility(View.INVISIBLE);
                                }

                                // The tag carries the product id, which purchaseSelectedPackage
                                // maps to SkuDetails.
                                itemBinding.packageRoot.setTag(option.product.getProductId());
                                itemBinding.packageRoot.setOnClickListener(purchasePackageListener);

                                // Clicking through the listener marks the preselected option as
                                // selectedPackageView without buying it, since it is a new view.
                                if (option.selected) {
                                    itemBinding.packageRoot.performClick();
                                }

                                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Each card takes a third of the row as its basis.
                                layoutParams.setFlexBasisPercent(0.33F);
                                binding.packagesContainer.addView(itemBinding.getRoot(), layoutParams);
                            }
                        }, e -> {

                        })
        );
    }

    @Override
    public void onClick(View v) {
        // The continue button buys whichever card is selected; nothing happens if none is.
        if (v == binding.continueButton) {
            purchaseSelectedPackage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Out-of-memory or inflation failures during setup are reported to Crashlytics and the app
        // is restarted.
        try {
            super.onCreate(savedInstanceState);

            binding = DataBindingUtil.setContentView(this, R.layout.activity_plus_pay_to_use);

            // Guarded so the activity never registers twice with the event bus.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            FlurryTracker.logCheckPtuList();

            TwineApplication.getInstance().setCurrentActivity(this);
            binding.peopleNearMeCountText.setText(String.valueOf(getIntent().getIntExtra(EXTRA_PEOPLE_NEAR_ME_COUNT, 0)));
            binding.continueButton.setOnClickListener(this);

            setupPolicyText();

            // Created last; product loading starts only when its onBillingReady callback arrives.
            initBillingHelper();
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.restartAppWithCleanup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the helper lets later callbacks (onBillingReady, querySkuDetails,
        // consumePurchase) see that billing is gone.
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when the power account changes, and acts only if the current user's
     * power account is not expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountExpired()) {
            VerificationResult verificationResult = user.getVerificationResult();
            // A flagged, unverified user without an approved verification is sent to photo
            // verification and this screen closes; any other user gets an app restart.
            if (user.isScammed() && !user.isVerified() && (verificationResult == null || !verificationResult.isApproved())) {
                startActivity(VerifyPhotoActivity.createIntent(this, VerifyPhotoActivity.Source.SCAMMER_LOGIN));
                finish();
            } else {
                AppUtils.restartApp(false);
            }
        }
    }

    /**
     * Null-safe, and child views missing from the card are skipped. setSelected on the card is
     * passed down to its children, which switches the state drawable built in
     * applyPackageBackground.
     */
    private void setPackageSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
            TextView tvDuration = view.findViewById(R.id.tvDuration);
            TextView tvPrice = view.findViewById(R.id.tvPrice);
            View viewBackground = view.findViewById(R.id.viewBackground);
            int color = ContextCompat.getColor(this, selected ? R.color.package_selected_text_color : R.color.package_unselected_text_color);
            if (tvPrice != null) {
                tvPrice.setTextColor(color);
            }
            if (tvDuration != null) {
                tvDuration.setTextColor(color);
            }

            if (viewBackground != null) {
                viewBackground.setSelected(selected);
            }
        }
    }

    /**
     * Does nothing with no selection. The tag's product id may also have no price details, and
     * launchBillingFlow ignores that case.
     */
    private void purchaseSelectedPackage() {
        if (selectedPackageView != null && selectedPackageView.getTag() != null) {
            launchBillingFlow(skuDetailsById.get(selectedPackageView.getTag().toString()));
        }
    }

    /**
     * Picks the badges and the default selection, formats prices and works out savings labels;
     * runs off the main thread.
     */
    private List<PackageOption> buildPackageOptions(List<CreditProduct> creditProducts) {
        List<PackageOption> packageOptions = new ArrayList<>();

        String mostPopularProductId = "";
        String bestDealProductId = "";
        String saveLabelProductId = "";
        long oneMonthProductPricePerDayMicros = 0;
        if (!AppUtils.isEmptyCollection(creditProducts)) {
            for (CreditProduct product : creditProducts) {
                // The first product in the list is marked best deal, the second most popular.
                if (TextUtils.isEmpty(bestDealProductId)) {
                    bestDealProductId = product.getProductId();
                    continue;
                }

                if (TextUtils.isEmpty(mostPopularProductId)) {
                    mostPopularProductId = product.getProductId();
                    continue;
                }

                // Among the rest, the last non-special offer with price details becomes the
                // savings reference, storing its price per month in micros. Example: 30 days at
                // 9,990,000 micros gives 9,990,000 / (30 / 30) = 9,990,000.
                if (!product.isSpecialOffer()) {
                    SkuDetails skuDetails = skuDetailsById.get(product.getProductId());
                    if (skuDetails != null) {
                        saveLabelProductId = product.getProductId();
                        oneMonthProductPricePerDayMicros = skuDetails.getPriceAmountMicros() / (product.getDurationDays() / 30);
                    }
                }
            }
        }

        // Only the first three products are shown, in reverse order
        int skippedCount = Math.max(creditProducts.size() - 3, 0);
        for (int i = creditProducts.size() - skippedCount - 1; i >= 0; i--) {
            CreditProduct creditProduct = creditProducts.get(i);
            // Whole months by integer division: 30 to 59 days give 1, 180 days give 6.
            int months = creditProduct.getDurationDays() / 30;

            SkuDetails skuDetails = skuDetailsById.get(creditProduct.getProductId());
            int badgeRes = 0;
            boolean selected = false;
            // The most popular product is selected by default; the best deal is selected only when
            // there is no most popular one.
            if (creditProduct.getProductId().equals(mostPopularProductId)) {
                badgeRes = R.string.tw_pa_most_popular;
                selected = true;
            } else if (creditProduct.getProductId().equals(bestDealProductId)) {
                badgeRes = R.string.tw_pa_best_deal;
                selected = TextUtils.isEmpty(mostPopularProductId);
            } else {
                selected = TextUtils.isEmpty(mostPopularProductId) && TextUtils.isEmpty(bestDealProductId);
            }

            // Template of price placeholder, slash and unit placeholder. The large size covers the
            // price and the small size covers the slash and unit.
            SpannableStringBuilder priceSpannable = new SpannableStringBuilder("%s/%s");
            String pricePerMonthPlainText = "";
            if (skuDetails != null) {
                priceSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.pay_package_price_text_size)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.pay_package_price_month_text_size)), 2, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Plans of one month or less show a weekly price by dividing the price by 4;
                // longer ones divide by their months.
                int priceMonths;
                if (months <= 1) {
                    priceMonths = 4;
                    // The unit is replaced first so the price placeholder at 0 to 2 keeps its
                    // original indices.
                    priceSpannable.replace(3, 5, getString(R.string.tw_week));
                } else {
                    priceMonths = months;
                    priceSpannable.replace(3, 5, getString(R.string.tw_month));
                }

                // Example: 6 months at 29.99 gives 29.99 / 6 = 4.998, rounded up to 5.00 per
                // month; 1 month at 9.99 gives 9.99 / 4, rounded up to 2.50 per week.
                priceSpannable.replace(0, 2, formatPrice(skuDetails, priceMonths));
                // The full store price, not divided, with half-down rounding.
                pricePerMonthPlainText = formatPrice(skuDetails, 1);
            }

            // A label from the product wins. Otherwise one is computed for a plain, unreplaced
            // product that has price details and is not the reference SKU.
            String discountLabel = creditProduct.getDiscountLabel();
            if (TextUtils.isEmpty(discountLabel) && !creditProduct.isSpecialOffer() && TextUtils.isEmpty(creditProduct.getReplacedProductId()) && skuDetails != null && saveLabelProductId != null && oneMonthProductPricePerDayMicros != 0 && !saveLabelProductId.equals(skuDetails.getSku())) {
                // Example against a 9,990,000 reference: 6 months at 29,990,000 gives 4,998,333
                // per month, and (9,990,000 - 4,998,333) * 100 / 9,990,000 = 49, so "SAVE 49%".
                long productPricePerDayMicros = skuDetails.getPriceAmountMicros() / months;
                long savePercent = (oneMonthProductPricePerDayMicros - productPricePerDayMicros) * 100 / oneMonthProductPricePerDayMicros;
                discountLabel = String.format(Locale.US, "SAVE %d%%", savePercent);
                // Stored on the product, so later builds take it from getDiscountLabel.
                creditProduct.setDiscountLabel(discountLabel);
            }

            packageOptions.add(new PackageOption(creditProduct, badgeRes, months, priceSpannable, pricePerMonthPlainText, creditProduct.getDiscountLabel(), selected));
        }

        return packageOptions;
    }

    /**
     * Queries subscription details and then one-time details for the same ids, merging both into
     * skuDetailsById. The cards are rendered and progress hidden only after the second reply.
     */
    private void querySkuDetails(List<String> skuList) {
        if (billingHelper != null) {
            billingHelper.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsSubList) -> {
                if (!AppUtils.isEmptyCollection(skuDetailsSubList)) {
                    for (SkuDetails skuDetails : skuDetailsSubList) {
                        skuDetailsById.put(skuDetails.getSku(), skuDetails);
                    }
                }

                // Rechecked because the activity may have been destroyed while the first query
                // ran.
                if (billingHelper != null) {
                    billingHelper.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, (resultOneTime, skuDetailsOneTimeList) -> {
                        if (isFinishing()) {
                            return;
                        }

                        if (!AppUtils.isEmptyCollection(skuDetailsOneTimeList)) {
                            for (SkuDetails skuDetails : skuDetailsOneTimeList) {
                                skuDetailsById.put(skuDetails.getSku(), skuDetails);
                            }
                        }

                        renderPackages();

                        hideProgress();
                    });
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConsumeAfterPurchaseEvent event) {
        if (event != null) {
            consumePurchase(event.token, event.isConsumable);
        }
    }

    /**
     * Deferred until subscription. It prefers the value derived from the given code, then the SIM
     * country, then the current user's country, and otherwise returns empty.
     */
    private Single<String> resolveCountryCode(final String countryNameIfo) {
        return Single.fromCallable(() -> {
            String sim = AppUtils.getSimCountry(TwineApplication.getInstance());
            @Nullable String orgField = AppUtils.getSingleValue(countryNameIfo);

            if (TextUtils.isEmpty(orgField)
                    && TextUtils.isEmpty(sim)) {
                // Neither source is available, fall back to the user's country
                User user = UserSession.getInstance().getCurrentUser();
                if (user != null) {
                    orgField = user.getCountryCode();
                } else {
                    orgField = "";
                }
            } else if (orgField == null) {
                orgField = sim;
            }

            return orgField;
        });
    }

    /**
     * Immutable result of buildPackageOptions, handed from the computation thread to the rendering
     * code.
     */
    private static class PackageOption {

        final CreditProduct product;
        final CharSequence priceText;
        final String pricePerMonth;
        final String discountLabel;
        final int badgeRes;
        final int months;
        final boolean selected;

        PackageOption(CreditProduct product, int badgeRes, int months, CharSequence priceText, String pricePerMonth, String discountLabel, boolean selected) {
            this.product = product;
            this.badgeRes = badgeRes;
            this.months = months;
            this.priceText = priceText;
            this.pricePerMonth = pricePerMonth;
            this.discountLabel = discountLabel;
            this.selected = selected;
        }
    }

    /**
     * Builds a two-state background: the given color when selected and white otherwise, both with
     * the same rounded corners.
     */
    private void applyPackageBackground(View view, @ColorInt int selectedColor, float radiusPx) {
        StateListDrawable background = new StateListDrawable();

        GradientDrawable unselected = new GradientDrawable();
        unselected.setColor(Color.WHITE);
        unselected.setShape(GradientDrawable.RECTANGLE);
        unselected.setCornerRadius(radiusPx);

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(selectedColor);
        selected.setShape(GradientDrawable.RECTANGLE);
        selected.setCornerRadius(radiusPx);

        // Order matters: the wildcard matches every state, so the selected state must be added
        // first to be reachable.
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(StateSet.WILD_CARD, unselected);

        Drawable wrapped = DrawableCompat.wrap(background);
        view.setBackground(wrapped);
    }

    /**
     * Reuses a single dialog, and the cancelable flag is applied only when the dialog is first
     * created.
     */
    public void showProgress(boolean cancelable) {
        if (isFinishing()) return;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            progressDialog.setCancelable(cancelable);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (isFinishing()) return;

        try {
            if (progressDialog != null) {
                // Reset to cancelable; since showProgress sets the flag only on creation, later
                // shows stay cancelable.
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Dismiss failures are printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Converts micros to currency units and divides by months when above 1. It formats in the
     * device locale's currency style with the SKU's currency, or USD when the code is not
     * recognized.
     */
    private String formatPrice(SkuDetails skuDetails, int months) {
        double priceAmount = skuDetails.getPriceAmountMicros() / 1000000D;
        String currencyCode = skuDetails.getPriceCurrencyCode();
        Currency currency;
        try {
            currency = Currency.getInstance(currencyCode);
        } catch (Throwable ignore) {
            currency = Currency.getInstance("USD");
        }

        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        String format = String.valueOf((int) priceAmount);
        // Decimals are dropped when the whole price has more than four integer digits, e.g.
        // 12,345.67 gets none and 999.99 gets two; the check uses the price before dividing.
        currencyFormat.setMaximumFractionDigits(format.length() > 4 ? 0 : 2);
        // A single month (the full price) rounds half down; divided prices round up.
        currencyFormat.setRoundingMode(months == 1 ? RoundingMode.HALF_DOWN : RoundingMode.UP);
        if (currency != null) {
            currencyFormat.setCurrency(currency);
        }

        if (months > 1) {
            priceAmount = priceAmount / months;
        }

        return currencyFormat.format(priceAmount);
    }

    /**
     * Logs the purchase and queues it for server processing, showing a top sheet notice. A
     * transaction is queued only when the SKU's details are known, and a null purchase queues a
     * null job.
     */
    private void submitPurchase(@Nullable Purchase purchase) {
        if (purchase != null) {
            logPurchase(purchase);
            IapTransaction iapTransaction = new IapTransaction();
            iapTransaction.setPackageName(purchase.getPackageName());
            iapTransaction.setProductId(purchase.getSku());
            iapTransaction.setTransactionId(purchase.getOrderId());
            iapTransaction.setProductToken(purchase.getPurchaseToken());

            SkuDetails purchasedSkuDetails = skuDetailsById.get(purchase.getSku());
            if (purchasedSkuDetails != null) {
                // Subscriptions are sent as "recurring", anything else as "one_time".
                String purchaseType = BillingClient.SkuType.SUBS.equals(purchasedSkuDetails.getType()) ? "recurring" : "one_time";

                TopSheetDialog.show(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null);

                iapTransaction.setType(purchaseType);

                IapProcessJob.enqueue(iapTransaction);
                billingHelper.refresh();
            }
        } else {
            IapProcessJob.enqueue(null);
        }
    }

    /**
     * Logs the package tap even before billing is ready. The purchase is bound to a hash of the
     * user id, which onPurchasesUpdated compares later.
     */
    private void launchBillingFlow(SkuDetails skuDetails) {
        if (skuDetails == null) return;

        FlurryTracker.logCheckPtuPackage(skuDetails.getSku());
        if (!purchasePending) return;

        User user = UserSession.getInstance().getCurrentUser();
        if (billingHelper != null && user != null) {
            billingHelper.launchPurchaseFlow(skuDetails, AppUtils.hashString(String.valueOf(user.getId())));
        }
    }

    /**
     * Starts product loading. A saved country code is used directly; otherwise the default rich
     * package's SKU is priced to find one; otherwise products load with no country.
     */
    @Override
    public void onBillingReady() {
        if (billingHelper == null) {
            hideProgress();
            return;
        }
        purchasePending = true;

        String actualCountry = AppPreferences.getActualCountryCode(this);
        if (TextUtils.isEmpty(actualCountry)) {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null && user.getDefaultRichPackage() != null && !TextUtils.isEmpty(user.getDefaultRichPackage().getProductId())) {
                queryCountryPricing(user.getDefaultRichPackage().getProductId());
            } else {
                loadCreditProducts(null);
            }
        } else {
            loadCreditProducts(actualCountry);
        }

        // reconnectBilling then refreshes and reconnects the ready helper.
        reconnectBilling();
    }

    @Override
    public void onConsumeFinished(String token, BillingResult result) {
        hideProgress();
    }

    /**
     * On a failing code, which is checked only when a purchase list is present, it hides progress,
     * shows an error unless the user cancelled, reports the failure and stops.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        User user = UserSession.getInstance().getCurrentUser();

        if (billingHelper == null || user == null) return;

        if (purchases == null) return;

        for (Purchase purchase : purchases) {
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                hideProgress();
                if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.tw_error_with_colon) + getString(R.string.tw_plus_error_purchasing) + responseCode);
                    builder.setNeutralButton(getString(R.string.tw_ok), null);
                    builder.create().show();
                }

                FirebaseCrashlytics.getInstance().recordException(new Exception("Google billing purchase fail with error code: " + responseCode));
                return;
            }

            if (purchase == null) continue;

            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            // Accepted when the store holds no account id or the id equals the hash used in
            // launchBillingFlow.
            boolean userVerified = accountIdentifiers == null || TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId()) || AppUtils.hashString(String.valueOf(user.getId())).equals(accountIdentifiers.getObfuscatedAccountId());

            if (userVerified && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Acknowledged purchases are re-sent (as a null job) only when the user's power
                // account has a date, has expired and the purchase still auto-renews.
                // Unacknowledged purchases with a token are submitted.
                if (purchase.isAcknowledged()) {
                    if (!TextUtils.isEmpty(user.getPowerAccountActiveUntil()) && user.isPowerAccountExpired() && purchase.isAutoRenewing()) {
                        submitPurchase(null);
                    }
                } else {
                    if (purchase.getPurchaseToken() != null) {
                        submitPurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Sends the purchase to analytics with quantity 1 and the price in currency units; skipped
     * when the SKU details are unknown.
     */
    private void logPurchase(Purchase purchase) {
        if (purchase != null) {
            SkuDetails skuDetails = skuDetailsById.get(purchase.getSku());
            if (skuDetails != null) {
                Map<String, String> params = new HashMap<>();
                params.put("type", skuDetails.getType());
                FlurryLogPurchase flurryLogPurchase = new FlurryLogPurchase(
                        skuDetails.getTitle(),
                        skuDetails.getSku(),
                        1,
                        skuDetails.getPriceAmountMicros() / 1000000D,
                        skuDetails.getPriceCurrencyCode(),
                        purchase.getOrderId(),
                        params
                );
                FlurryTracker.logPurchase(flurryLogPurchase);
            }
        }
    }

    /**
     * Needs a ready helper and a token. Consumable items are consumed; others are only
     * acknowledged.
     */
    public void consumePurchase(String purchaseToken, boolean isConsumable) {
        if (billingHelper != null && billingHelper.isReady() && purchaseToken != null) {
            if (isConsumable) {
                billingHelper.consumeProduct(purchaseToken);
            } else {
                billingHelper.acknowledgePurchase(purchaseToken);
            }
        }
    }
}
