/*
 * Supplies the pages of a ViewPager, each showing a benefit's icon, title and description from
 * resource ids. The list is built once in the constructor from the session user: no user gives
 * zero pages, and a user for whom isPowerAccountOnlyChannel is true gets an extra first page. Each
 * page is inflated with data binding and added to the container. Its root view is the key that
 * isViewFromObject and destroyItem work with.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.BenefitItemBinding;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlusBenefitsAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private List<BenefitItem> benefits;

    public PlusBenefitsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, so a later change of session user does not change this adapter's pages.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            benefits = BenefitItem.createBenefits(user.isPowerAccountOnlyChannel());
        } else {
            // An empty list keeps getCount at zero instead of failing on null.
            benefits = Collections.emptyList();
        }
    }

    /**
     * Holds resource ids and a parsed color int with no setters; only classes in this package can
     * construct one.
     */
    public static class BenefitItem {
        private int titleRes;
        private int descriptionRes;
        private int iconRes;
        /**
         * instantiateItem does not apply this color; callers reach it through
         * getBenefit(position).getColor().
         */
        private int color;

        BenefitItem(int iconRes, int titleRes, int descriptionRes, int color) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        int getDescription() {
            return descriptionRes;
        }

        int getIconRes() {
            return iconRes;
        }

        int getTitleRes() {
            return titleRes;
        }

        /**
         * Returns five items, or six with free chat first when showFreeChat is true. Indexes
         * therefore shift by one between the two cases: who-likes-me is at 0 or 1.
         */
        static List<BenefitItem> createBenefits(boolean showFreeChat) {
            List<BenefitItem> items = new ArrayList<BenefitItem>();
            if (showFreeChat) {
                items.add(new BenefitItem(R.drawable.tw_plus_free_chat, R.string.tw_plus_free_chat,
                        R.string.tw_plus_free_chat_description, Color.parseColor("#528FFF")));
            }
            items.add(new BenefitItem(R.drawable.tw_plus_who_likes_me, R.string.tw_plus_unlock_who_likes_me,
                    R.string.tw_plus_unlock_who_likes_description, Color.parseColor("#E34A43")));
            items.add(new BenefitItem(R.drawable.tw_plus_get_featured, R.string.tw_plus_unlock_get_featured,
                    R.string.tw_plus_unlock_get_featured_description, Color.parseColor("#F3CD4D")));
            items.add(new BenefitItem(R.drawable.tw_plus_read_receipt, R.string.tw_plus_unlock_read_receipt,
                    R.string.tw_plus_unlock_read_receipt_description, Color.parseColor("#4CC668")));
            items.add(new BenefitItem(R.drawable.tw_plus_world_pass, R.string.tw_plus_unlock_world_pass,
                    R.string.tw_plus_unlock_world_pass_description, Color.parseColor("#47BFF2")));
            items.add(new BenefitItem(R.drawable.tw_plus_no_ads, R.string.tw_plus_unlock_no_ads,
                    R.string.tw_plus_unlock_no_ads_description, Color.parseColor("#F2A34B")));

            return items;
        }
    }

    /**
     * Returns null outside 0 to getCount() - 1, so callers must check, unlike instantiateItem,
     * which indexes the list directly.
     */
    public BenefitItem getBenefit(int position) {
        if (position >= 0 && position < benefits.size()) {
            return benefits.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the root view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return benefits.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BenefitItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_plus_benefit_item, container, false);
        // position comes from the pager and lies within getCount().
        BenefitItem item = benefits.get(position);
        binding.ivIcon.setImageResource(item.getIconRes());
        binding.tvTitle.setText(item.getTitleRes());
        binding.tvDescription.setText(item.getDescription());
        // The view must be added here, because the pager only receives the key returned below.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity match works because instantiateItem returns the root view itself as the key.
        return view == object;
    }
}
