/*
 * Drives the two-page inbox: position 0 is the InboxFragment with conversations, and position 1 is
 * the CharmInboxFragment with hi's. It also owns the custom tab views, whose titles and badges it
 * styles. Fragments are cached per position as they are made or restored, and removed when
 * destroyed, so that getItem and updateTabText reach the live page. selectTab styles the chosen
 * tab and requests two native ads for that page's placement.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.InboxTabHisBinding;
import com.mingle.twine.databinding.InboxTabMessagesBinding;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.fragments.CharmInboxFragment;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.utils.NativeAdManager;
import lib.core.ui.utils.BackgroundTintUtils;

public class InboxPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Holds the fragment made or restored for each position until destroyItem drops it.
     */
    private SparseArray<BaseFragment> pageCache;

    private Context context;
    private InboxTabHisBinding hisBinding;
    private InboxTabMessagesBinding messagesBinding;

    public InboxPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Both tab views are inflated once, with no parent, so a tab layout can attach them later
        // through getTabView.
        this.messagesBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_messages, null, false);
        this.hisBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_his, null, false);
        pageCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Returns the cached fragment for the position if one exists, otherwise makes a new one
        // and caches it. A position other than 0 or 1 returns null.
        if (pageCache.get(position) == null) {
            if (position == 0) {
                fragment = InboxFragment.newInstance();
                pageCache.put(position, fragment);
            } else if (position == 1) {
                fragment = CharmInboxFragment.newInstance();
                pageCache.put(position, fragment);
            }
        } else {
            fragment = pageCache.get(position);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment restored from the FragmentManager instead of one from
        // getItem, so the cache is updated with whatever is returned.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseFragment) {
            pageCache.put(position, (BaseFragment) item);
        }
        return item;
    }

    public void selectTab(int position) {
        // Highlights the title and badge of the selected tab, greys out the other one, and fetches
        // 2 ads for the selected page's placement: INBOX_CHAT for messages, HI_TAB for hi's.
        if (position == 0) {
            messagesBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            hisBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            BackgroundTintUtils.setBackground(messagesBinding.tvBadge, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);
            BackgroundTintUtils.setBackground(hisBinding.tvBadge, R.drawable.tw_shape_round_gray, R.color.tw_secondaryColor);

            NativeAdManager.getInstance().fetchAds(
                    2,
                    NativeAdManager.AdPlacement.INBOX_CHAT);
        } else if (position == 1) {
            messagesBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            hisBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            BackgroundTintUtils.setBackground(messagesBinding.tvBadge, R.drawable.tw_shape_round_gray, R.color.tw_secondaryColor);
            BackgroundTintUtils.setBackground(hisBinding.tvBadge, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);

            NativeAdManager.getInstance().fetchAds(
                    2,
                    NativeAdManager.AdPlacement.HI_TAB);
        }
    }

    public void setHisBadge(int number) {
        hisBinding.tvBadge.setText(String.valueOf(number));
        // A hidden hi's badge keeps its space (INVISIBLE), while setMessagesBadge below uses GONE.
        if (number > 0) {
            hisBinding.tvBadge.setVisibility(View.VISIBLE);
        } else {
            hisBinding.tvBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setMessagesBadge(int number) {
        messagesBinding.tvBadge.setText(String.valueOf(number));
        if (number > 0) {
            messagesBinding.tvBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBinding.tvBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the cached fragment so a later getItem makes or restores a fresh one.
        pageCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The tab view of the page: 0 the messages tab, else the hi's tab. */
    public View getTabView(int position) {
        return position == 0 ? messagesBinding.getRoot() : hisBinding.getRoot();
    }

    public void updateTabText(int position, String header) {
        if (position == 1) {
            // Goes through getItem, so if page 1 is not cached, a new CharmInboxFragment is made
            // and cached before the source is set. Positions other than 1 are ignored.
            CharmInboxFragment fragment = (CharmInboxFragment) getItem(1);
            fragment.setSource(header);
        }
    }
}
