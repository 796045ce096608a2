/*
 * Runs a chain of profile prompts one after another and saves what the user entered once the chain
 * ends. The constructor picks the pending steps: 0 for about-you, 1 for education and 2 for
 * occupation. start shows the first step after a delay. Each PromptListener callback moves
 * currentIndex forward through advance, which either shows the next step or, once past the end,
 * calls saveCollectedData. Answers collect in results, keyed by step number, until that save.
 */
package com.mingle.twine.dialogs;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.EditProfileActivity;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.activities.WebViewDialogActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent;
import com.mingle.twine.utils.AppEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PromptSequencer implements PromptDialog.PromptListener {

    private FragmentActivity activity;
    private ArrayList<Integer> pendingSteps;
    private SparseArray<String> results;
    private int currentIndex;
    private User user;

    public PromptSequencer(FragmentActivity activity) {
        this.activity = activity;
        // The user is read only while the activity is alive. Otherwise it stays null and no steps
        // are queued.
        if (isActivityAlive() ) {
            user = UserSession.getInstance().getCurrentUser();
        }
        pendingSteps = new ArrayList<>();
        results = new SparseArray<>();

        if (user == null || user.getChannelSettings() == null) {
            return;
        }

        // A step is queued when the field is empty, the channel settings require it and that
        // dialog's own show check passes.
        if (TextUtils.isEmpty(user.getAboutYou()) && user.getChannelSettings().isAboutYouRequired()
                &&  AboutYouDialog.shouldShowAgain(activity.getApplicationContext())) {
            pendingSteps.add(0);
        }
        if (TextUtils.isEmpty(user.getEducation()) && user.getChannelSettings().isEducationRequired()
                && EducationDialog.shouldShowAgain(activity.getApplicationContext())) {
            pendingSteps.add(1);
        }

        if (TextUtils.isEmpty(user.getOccupation()) && user.getChannelSettings().isOccupationRequired()
                && OccupationPromptDialog.shouldShowPrompt(activity.getApplicationContext())) {
            pendingSteps.add(2);
        }

    }
    
    private void saveCollectedData() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        boolean updated = false;
        if (user != null) {
            for (int i = 0; i < pendingSteps.size(); i++) {
                // results is keyed by step number, so a skipped step gives null and is passed
                // over.
                String input = results.get(pendingSteps.get(i));
                if (input != null && !TextUtils.isEmpty(input)) {
                    if (pendingSteps.get(i) == 0) {
                        user.setAboutYou(input);
                        updated = true;
                    } else if (pendingSteps.get(i) == 1) {
                        user.setEducation(input);
                        updated = true;
                    } else if (pendingSteps.get(i) == 2) {
                        user.setOccupation(input);
                        updated = true;
                    }
                }
            }
        }
        // The device id is attached, the user is sent to the repository and UserInfoUpdatedEvent
        // is posted only when at least one field changed.
        if (updated) {
            user.setDeviceId(AppPreferences.getDeviceId(TwineApplication.getInstance()));
            TwineRepository.getInstance().updateUser(user.getId(), user);
            EventBus.getDefault().post(new UserInfoUpdatedEvent());
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private boolean isExcludedActivity() {
        return activity instanceof GDPRActivity
                || activity instanceof WebViewDialogActivity
                || activity instanceof EditProfileActivity;
    }
    
    private void advance() {
        // Example: with steps [0, 2] at index 0, a submit moves to index 1 and shows step 2. The
        // next callback moves to index 2, which is past the end, so the data is saved.
        currentIndex++;
        if (currentIndex >= pendingSteps.size()) {
            // no more pending steps. save user if neccessary.
            saveCollectedData();
        } else {
            showStep(pendingSteps.get(currentIndex));
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (pendingSteps.size() > 0) {
            // The Handler is bound to the calling thread's looper, so start must run on a thread
            // that has one. The first step shows after 120000 ms, and the step is read from
            // currentIndex when the delay ends.
            currentIndex = 0;
            // the first prompt shows after a two minute delay
            new Handler().postDelayed(() -> {
                showStep(pendingSteps.get(currentIndex));
            }, 120000L);
        }
    }

    @Override
    public void skip(int cancelledStep) {
        advance();
    }

    private void showStep(int step) {
        // Returning here shows no dialog, so no callback follows: the chain stops at this step and
        // nothing is saved.
        if (!isActivityAlive()) {
            return;
        }
        
        if (isExcludedActivity()) {
            return;
        }
        
        PromptDialog dialog;
        if (step == 0) {
            dialog = AboutYouDialog.newInstance();
        } else if (step == 1) {
            dialog = EducationDialog.newInstance();
        } else if (step == 2) {
            dialog = OccupationPromptDialog.newInstance();
        } else {
            return;
        }
        
        // The step is posted only while no fragment tagged with EmailPromptDialog's simple name
        // exists. Otherwise it is dropped and the chain stops in the same way.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(EmailPromptDialog.class.getSimpleName());
        if (fragment == null) {
            // email prompt not shown, show the request dialog
            dialog.setPromptListener(PromptSequencer.this);
            AppEventBus.getInstance().post(dialog);
        }
    }

    @Override
    public void onSubmit(int completedStep, String data) {
        results.put(completedStep, data);
        advance();
    }

    @Override
    public void onLater(int openedStep) {
        // Moving the index to the end makes the following advance step past it, so the remaining
        // steps are abandoned and the answers so far are saved. Example: with steps [0, 1, 2],
        // onLater sets the index to 3, advance makes it 4, and the data is saved.
        currentIndex = pendingSteps.size();
        advance();
    }

    public boolean hasPendingSteps() {
        return pendingSteps.size() > 0;
    }
}
