/*
 * Second sign-up step that collects username, age, gender and seeking preference for the host
 * SignUpInfoActivity. onAttach caches the activity, its age bounds and an error text.
 * onViewCreated fills the fields from the activity, attaches text watchers and builds the option
 * buttons. Username and age edits are debounced by 300 ms on a shared Handler before validation
 * updates the error text and the Next button. Next hands the username and parsed age to the
 * activity and navigates on, while gender and seeking taps update the activity's selection and
 * restyle the buttons.
 */
package com.mingle.twine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.databinding.FragmentSignUpInfo2Binding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class SignUpInfoFragment2 extends BaseFragment {

    private SignUpInfoActivity signUpActivity;
    /**
     * Holds the text returned by proceedAfterConsent in onAttach; toggleAgeError shows it as the
     * age field's error.
     */
    private String usernameError = null;

    /**
     * Inclusive age bounds read from the activity in onAttach; parseAge returns 0 for ages outside
     * them.
     */
    private int minAge = 0;
    private int maxAge = 0;

    private FragmentSignUpInfo2Binding binding;
    private List<TextView> genderViews = new ArrayList<>();
    private List<TextView> seekingViews = new ArrayList<>();
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment. Both debounced validators run through it.
     */
    private Handler handler = new Handler();
    private SafeClickListener buttonClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Next stores the username untrimmed and the age as parseAge returns it, which is 0
            // when the age is invalid, before navigating.
            if (v == binding.btnNext) {
                if (null != signUpActivity) {
                    signUpActivity.setUserName(binding.edtUsername.getText().toString());
                    signUpActivity.setAge(parseAge());
                    signUpActivity.navigateNext();
                }
            }
            if (v == binding.btnBack) {
                runWithActivity(ComponentActivity::onBackPressed);
            }
        }
    };

    private View.OnClickListener genderClickListener = view -> {
        Object tag = view.getTag();
        // The tag is the option index set in setupGenderButtons. It goes to maybeShowInterstitial,
        // then all gender buttons are restyled from the activity's selected gender.
        if (tag != null && getActivity() instanceof SignUpInfoActivity) {
            int position = (int) tag;
            SignUpInfoActivity activity = ((SignUpInfoActivity) getActivity());
            activity.maybeShowInterstitial(position);
            setupGenderButtons();
        }
    };

    private View.OnClickListener seekingClickListener = view -> {
        Object tag = view.getTag();
        if (tag != null && getActivity() instanceof SignUpInfoActivity) {
            SignUpInfoActivity activity = ((SignUpInfoActivity) getActivity());
            // The tag is the index set in setupSeekingButtons; after selection, every seeking
            // button is restyled.
            activity.selectSeeking((Integer) tag);

            setupSeekingButtons();
        }

    };

    private final TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change cancels the pending check and schedules it again 300 ms later, so the
            // age check runs once typing pauses.
            handler.removeCallbacks(buttonStateUpdater);
            handler.postDelayed(buttonStateUpdater, 300);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * validateUsername returns a string resource id, or 0 when the name is acceptable, which
     * clears the error. The whole form, including age, is then re-evaluated for the Next button.
     */
    private final Runnable usernameValidator = () -> {
        int errorResId = validateUsername();
        if (errorResId == 0) {
            showUsernameError(false, 0);
        } else {
            showUsernameError(true, errorResId);
        }
        setSubmitEnabled(isFormValid());
    };
    private final Runnable buttonStateUpdater = new Runnable() {
        @Override
        public void run() {
            toggleAgeError(!isAgeValid());
            setSubmitEnabled(isFormValid());
        }
    };
    private final TextWatcher usernameWatcher = new TextWatcher() {
        // The cursor position is captured before each edit so it can be restored after the
        // programmatic setText calls below, which move the cursor.
        int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            selectionEnd = binding.edtUsername.getSelectionEnd();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When exactly two characters ". " are inserted, they become two spaces; for example
            // "Ann. " turns into "Ann  ". The resulting setText re-enters this watcher, but the
            // new text has no ". " there, so it does not loop. The cursor returns to its old spot,
            // clamped to the text length.
            if (count == 2) {
                try {
                    CharSequence charSequence = s.subSequence(start, start + 2).toString();
                    if (charSequence.equals(". ")) {
                        CharSequence replaceCharSequence = s.subSequence(0, start) + "  " + s.subSequence(start + 2, s.length());
                        binding.edtUsername.setText(replaceCharSequence);
                        if (selectionEnd <= binding.edtUsername.getText().toString().length()) {
                            binding.edtUsername.setSelection(selectionEnd);
                        } else {
                            binding.edtUsername.setSelection(binding.edtUsername.getText().toString().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String sInput = binding.edtUsername.getText().toString();
            // Strips every character that is not a letter, digit or whitespace; for example
            // "Ann_1!" becomes "Ann1". The re-entrant call sees valid text and does not strip
            // again.
            if (!isValidUsername(sInput)) {
                binding.edtUsername.setText(sInput.replaceAll("[^\\p{L}\\p{N}\\p{Space}]*", ""));
                if (selectionEnd < binding.edtUsername.getText().toString().length()) {
                    binding.edtUsername.setSelection(selectionEnd);
                } else {
                    binding.edtUsername.setSelection(binding.edtUsername.getText().toString().length());
                }
            }
            handler.removeCallbacks(usernameValidator);
            handler.postDelayed(usernameValidator, 300); // Check validation... 300 ms later

        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUpInfo2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Returns 0 for empty text, non-numeric text or out-of-range values, so 0 means invalid. Text
     * too long for an int also throws NumberFormatException and leaves age at 0. For example, with
     * minAge 18, "17" gives 0 and "25" gives 25 if maxAge is at least 25.
     */
    private int parseAge() {
        int age = 0;
        String strAge = binding.edtAge.getText().toString().trim();
        if (TextUtils.isEmpty(strAge))
            return age;

        try {
            age = Integer.parseInt(strAge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (age < minAge)
                return 0;
        } catch (Exception ignored) {
        }

        try {
            if (age > maxAge)
                return 0;
        } catch (Exception ignored) {
        }

        return age;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any host that is not SignUpInfoActivity. The age
        // bounds are read once, here.
        signUpActivity = (SignUpInfoActivity) context;
        usernameError = signUpActivity.proceedAfterConsent();
        minAge = signUpActivity.getMinAge();
        maxAge = signUpActivity.getMaxAge();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached option views makes setup inflate fresh buttons into the new view's
        // containers instead of reusing views from the destroyed layout.
        genderViews.clear();
        seekingViews.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams params = binding.layoutContent.getLayoutParams();
        // The content is sized to the full screen width and to the screen height minus the status
        // bar.
        params.width = DisplayUtils.getScreenWidth(TwineApplication.getInstance());
        params.height = DisplayUtils.getScreenHeight(TwineApplication.getInstance()) - DisplayUtils.getStatusBarHeight(TwineApplication.getInstance());
        binding.layoutContent.setLayoutParams(params);

        if (!TextUtils.isEmpty(signUpActivity.getUserName())) {
            binding.edtUsername.setText(signUpActivity.getUserName());
        }
        // An age of -1 from the activity means no age is stored yet.
        if (signUpActivity.getAge() != -1) {
            binding.edtAge.setText(String.valueOf(signUpActivity.getAge()));
        }
        binding.edtUsername.addTextChangedListener(usernameWatcher);

        binding.edtAge.addTextChangedListener(ageWatcher);

        // restoreFields runs after the watchers are attached, so its setText calls schedule the
        // debounced validation that sets the Next button's state.
        restoreFields();
        setupGenderButtons();
        setupSeekingButtons();
        binding.btnNext.setOnClickListener(buttonClickListener);
        binding.btnBack.setOnClickListener(buttonClickListener);
    }

    private void restoreFields() {
        if (null != signUpActivity) {
            if (!TextUtils.isEmpty(signUpActivity.getUserName())) {
                binding.edtUsername.setText(signUpActivity.getUserName());
            }
            int age = signUpActivity.getAge();
            // Here any non-negative age is restored, so -1 is skipped but 0 would be written.
            if (age >= 0) {
                binding.edtAge.setText(String.valueOf(age));
            }
        }
    }

    private boolean isFormValid() {
        // The form is valid only when the username check returns 0 and parseAge gives a nonzero
        // age.
        if (validateUsername() != 0) {
            return false;
        }
        if (!isAgeValid())
            return false;

        return true;
    }

    private boolean isAgeValid() {
        return parseAge() != 0;
    }

    /**
     * Checks the trimmed name. Empty returns the invalid-username id; fewer than 3 or more than 30
     * characters return the too-short or too-long id; otherwise 0. For example, "  ab " trims to
     * "ab", which has length 2, so it is too short.
     */
    private int validateUsername() {
        final String username = binding.edtUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            return R.string.tw_setting_invalid_username;
        }
        if (username.length() < 3) {
            return R.string.tw_setting_username_too_short;
        } else if (username.length() > 30) {
            return R.string.tw_setting_username_too_long;
        }
        return 0;
    }

    private boolean isValidUsername(String username) {
        // The pattern allows zero or more letters, digits and whitespace, so an empty string also
        // passes.
        return username.matches("[\\p{L}\\p{N}\\p{Space}]*");
    }

    private void setSubmitEnabled(boolean enabled) {
        binding.btnNext.setEnabled(enabled);
        // A disabled Next button is drawn at half opacity.
        binding.btnNext.setAlpha(enabled ? 1 : 0.5f);
    }

    public void setupGenderButtons() {
        if (getActivity() instanceof SignUpInfoActivity) {
            SignUpInfoActivity activity = ((SignUpInfoActivity) getActivity());
            // The gender section is hidden when gender is preset or there is exactly one option. A
            // null option list leaves the section visible but empty.
            if (activity.isGenderPreset() || (activity.getGenderOptions() != null && activity.getGenderOptions().size() == 1)) {
                binding.layoutGender.setVisibility(View.GONE);
            } else {
                int count = 0;
                if (activity.getGenderOptions() != null) {
                    for (String gender : activity.getGenderOptions()) {
                        TextView textView;

                        // Buttons are inflated only while fewer exist than options. Later calls
                        // reuse them by index and only restyle. The last option's right margin is
                        // set to 0.
                        if (genderViews.size() < activity.getGenderOptions().size()) {
                            View layout = LayoutInflater.from(activity).inflate(R.layout.layout_gender_item, null, false);
                            textView = layout.findViewById(R.id.text);
                            textView.setText(AppUtils.getGenderCode(gender));
                            textView.setTag(count);
                            genderViews.add(textView);
                            if (count >= (activity.getGenderOptions().size() - 1)) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                                marginLayoutParams.rightMargin = 0;
                                textView.setLayoutParams(marginLayoutParams);
                            }

                            binding.layoutGenderOptions.addView(layout);
                        } else {
                            textView = genderViews.get(count);
                        }

                        // The selected option gets the primary background with white text; all
                        // others get the secondary style.
                        if (gender != null && gender.equals(activity.getSelectedGender())) {
                            textView.setBackgroundResource(R.drawable.tw_dialog_primary_button_background);
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.tw_whitePrimary));
                        } else {
                            textView.setBackgroundResource(R.drawable.tw_dialog_secondary_button_background);
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
                        }

                        textView.setOnClickListener(genderClickListener);
                        count++;
                    }
                }
            }
        }
    }

    public void setupSeekingButtons() {
        if (getActivity() instanceof SignUpInfoActivity) {
            SignUpInfoActivity activity = ((SignUpInfoActivity) getActivity());
            // Unlike gender, the seeking section is hidden only when there is exactly one option;
            // there is no preset check.
            if (activity.getSeekingOptions() != null && activity.getSeekingOptions().size() == 1) {
                binding.layoutSeeking.setVisibility(View.GONE);
            } else {
                int count = 0;
                if (activity.getSeekingOptions() != null) {
                    for (String value : activity.getSeekingOptions()) {
                        TextView textView;
                        // Uses the same build-once, restyle-later scheme as the gender buttons,
                        // with the same item layout and last-item margin rule.
                        if (seekingViews.size() < activity.getSeekingOptions().size()) {
                            View layout = LayoutInflater.from(activity).inflate(R.layout.layout_gender_item, null, false);

                            textView = layout.findViewById(R.id.text);
                            textView.setText(AppUtils.getGenderLookingForCode(value));
                            textView.setTag(count);
                            if (count >= (activity.getSeekingOptions().size() - 1)) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                                marginLayoutParams.rightMargin = 0;
                                textView.setLayoutParams(marginLayoutParams);
                            }
                            seekingViews.add(textView);

                            binding.layoutSeekingOptions.addView(layout);
                        } else {
                            textView = seekingViews.get(count);
                        }

                        if (value != null && value.equals(activity.getSelectedSeeking())) {
                            textView.setBackgroundResource(R.drawable.tw_dialog_primary_button_background);
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.tw_whitePrimary));
                        } else {
                            textView.setBackgroundResource(R.drawable.tw_dialog_secondary_button_background);
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
                        }

                        textView.setOnClickListener(seekingClickListener);
                        count++;
                    }
                }
            }
        }
    }

    private void toggleAgeError(boolean show) {
        binding.tilAge.setErrorEnabled(show);
        // When the error is shown, the field displays the text stored from proceedAfterConsent;
        // hiding it clears the text.
        binding.tilAge.setError(show ? usernameError : null);
    }

    private void showUsernameError(boolean show, int errorResId) {
        binding.tilUsername.setErrorEnabled(show);
        // getString needs the fragment to be attached, so the error text is set inside
        // runWithActivity; an id of 0 clears it.
        runWithActivity(activity -> {
            binding.tilUsername.setError(errorResId == 0 ? null : getString(errorResId));
        });
    }
}
