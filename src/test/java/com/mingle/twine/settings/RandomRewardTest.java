package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.activities.RandomRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** F5: the inbox's reward row opens the random reward screen: the server's Plus discount, then "use it" opens Plus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RandomRewardTest {

    @Test
    public void showsTheServersDiscountAndLeadsToPlus() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("reward"), "secret12");
        // As the inbox's reward row starts it.
        RandomRewardActivity reward = Robolectric.buildActivity(RandomRewardActivity.class,
                new Intent(TwineApplication.getInstance(), RandomRewardActivity.class)).setup().get();
        TextView discount = reward.findViewById(R.id.tvDiscount);
        waitFor("the reward", 10, () -> discount.getText().length() > 0);
        // One of the seed's rewards: 20% off coins or 30% off Plus.
        String description = ((TextView) reward.findViewById(R.id.tvDescription)).getText().toString();
        int percent = description.equals("30% off Plus") ? 30 : 20;
        assertEquals(percent == 30 ? "30% off Plus" : "20% off any coin package", description);
        assertEquals(reward.getString(R.string.tw_random_reward_discount, percent), discount.getText().toString());

        reward.findViewById(R.id.btnUseReward).performClick();
        Intent next = SettingsTestSupport.nextStarted(reward);
        assertEquals(PlusActivity.class.getName(), next.getComponent().getClassName());
    }
}
