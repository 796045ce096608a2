/*
 * Lets the user pick the app's display language from the supported language codes and applies it
 * by restarting the app. initViews inflates the layout. onPostCreate then reads the optional
 * started_from extra, wires the confirm button and fills the single-choice list, pre-checking the
 * current language. Taps record the chosen index and code in fields. On confirm, a logged-in
 * user's choice is saved on the server before it is applied; otherwise it is applied at once.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.LanguageSelectionBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LocaleHelper;

import io.reactivex.BackpressureStrategy;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    private LanguageSelectionBinding binding;
    private ArrayAdapter<String> languageAdapter;
    /**
     * Set from the started_from extra; any non-null value turns ads off through isAdDisabled.
     */
    private String startedFrom;
    /**
     * Index and code of the chosen row. The click listener sets both, and setupLanguageList
     * presets them to the current language. If the current code is not in the list, the index
     * keeps its previous value, 0 by default, while the code still holds the current language.
     */
    private int selectedIndex;
    private String selectedLanguage;

    private void setupLanguageList() {
        String[] languages = LocaleHelper.getSupportedLanguageCodes();
        languageAdapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {

            @NonNull
            @Override
            public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                View v;
                ItemViewHolder viewHolder;
                // Rows are recycled: a new row stores its views in an ItemViewHolder tag, and a
                // reused row takes them back from that tag.
                if (convertView == null) {
                    v = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    viewHolder = new ItemViewHolder();
                    viewHolder.checkIcon = v.findViewById(R.id.imgCheck);
                    viewHolder.label = (TextView) v.findViewById(R.id.tvContent);
                    v.setTag(viewHolder);
                } else {
                    v = convertView;
                    viewHolder = (ItemViewHolder) v.getTag();
                }

                String item = getItem(position);
                viewHolder.label.setText(LocaleHelper.getLanguageDisplayName(item));

                // Appearance follows the ListView's own checked state. A checked row shows the
                // icon with its label at full opacity; other rows hide the icon and fade the label
                // to half.
                if (binding.listLanguages.isItemChecked(position)) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    viewHolder.label.setAlpha(1.0f);
                } else {
                    viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                    viewHolder.label.setAlpha(0.5f);
                }

                return v;
            }

            class ItemViewHolder {
                View checkIcon;
                TextView label;
            }
        };

        binding.listLanguages.setAdapter(languageAdapter);

        // notifyDataSetChanged makes every visible row rebind and redraw its check mark.
        binding.listLanguages.setOnItemClickListener((adapterView, view, position, id) -> {
            selectedIndex = position;
            selectedLanguage = languages[selectedIndex];
            languageAdapter.notifyDataSetChanged();
        });

        // select current language
        selectedLanguage = LocaleHelper.getLanguageCode(this);
        for (int i = 0; i < languages.length; i++) {
            String item = languages[i];
            if (item != null && item.equals(selectedLanguage)) {
                selectedIndex = i;
                // Posted so the check and the scroll happen once the list is attached and laid
                // out. The chosen row is placed 30 dp below the top of the list.
                binding.listLanguages.post(() -> {
                    binding.listLanguages.setItemChecked(selectedIndex, true);
                    binding.listLanguages.setSelectionFromTop(selectedIndex, DisplayUtils.dpToPx(LanguageSelectionActivity.this, 30));
                });
                break;
            }
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // If the first call throws anything, the window callback is pointed at this activity and
        // the call is tried once more. A second failure propagates.
        try {
            return super.getDelegate();
        } catch (Throwable t) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnConfirm) {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                // The user object is changed in memory before the request, so the update sends the
                // device id and the new language together.
                user.setDeviceId(AppPreferences.getDeviceId(getApplicationContext()));
                String previousLanguage = user.getLanguagePreference();
                user.setLanguagePreference(selectedLanguage);
                // The locale is applied and the app restarted only after the server update
                // succeeds. On error the previous preference is put back, a toast tells of the
                // failure and the screen stays open.
                addDisposable(TwineRepository
                        .getInstance()
                        .updateUser(user.getId(), user)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(progress -> showProgressIfActive(false))
                        .doOnEach(progress -> {
                            // doOnEach runs for every signal, whether item, error or completion,
                            // so the progress shown on subscribe is dismissed either way.
                            dismissProgress();
                        })
                        .subscribe(updatedUser -> {
                            LocaleHelper.setLanguage(this, selectedLanguage);
                            TwineApplication.getInstance().notifyInboxService(selectedLanguage);
                            AppUtils.restartApp(false);
                        }, throwable -> {
                            user.setLanguagePreference(previousLanguage);
                            Toast.makeText(this, getString(R.string.tw_error_unknown), Toast.LENGTH_LONG).show();
                        })
                );
            } else {
                // With no logged-in user there is nothing to save, so the language is applied
                // locally straight away.
                LocaleHelper.setLanguage(this, selectedLanguage);
                TwineApplication.getInstance().notifyInboxService(selectedLanguage);
                AppUtils.restartApp(false);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after initViews, so binding is already set when the listener and the list are wired
        // here.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnConfirm.setOnClickListener(this);
        setupLanguageList();
    }

    @Override
    protected boolean isAdDisabled() {
        return startedFrom != null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            // The lookup only tests that the drawable tw_splash_screen_window_background resolves.
            // If it throws, a toast is shown and the activity finishes before any layout is
            // inflated.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }

}
