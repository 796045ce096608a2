/*
 * Feeds a pager with a fixed set of four onboarding tips, each made of an image, a title and a
 * description resource. The tips array is the only data source, so the page count never changes.
 * Its order is the page order. Adding or reordering a tip only means editing the array.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.ViewNewUserTipItemBinding
import com.mingle.twine.views.adapters.viewholder.NewUserTipViewHolder

class NewUserTipsViewPagerAdapter :
    RecyclerView.Adapter<NewUserTipViewHolder>() {

    /**
     * Array order is page order; the stay-active tip is always the first page.
     */
    private val tips = arrayOf(
        Tip(
            imageRes = R.drawable.img_tips_stay_active,
            titleRes = R.string.tip_stay_active,
            descriptionRes = R.string.tip_stay_active_description
        ),
        Tip(
            imageRes = R.drawable.img_tips_upload_media,
            titleRes = R.string.tip_upload_media,
            descriptionRes = R.string.tip_upload_media_description
        ),
        Tip(
            imageRes = R.drawable.img_tips_complete_profile,
            titleRes = R.string.tip_complete_profile,
            descriptionRes = R.string.tip_complete_profile_description
        ),
        Tip(
            imageRes = R.drawable.img_tips_protect_yourself,
            titleRes = R.string.tip_protect_yourself,
            descriptionRes = R.string.tip_protect_yourself_description
        )
    )

    override fun getItemCount(): Int = tips.size

    override fun onBindViewHolder(
        holder: NewUserTipViewHolder,
        position: Int
    ) {
        // Position is always between 0 and 3 because getItemCount returns the array size.
        val tip = tips[position]
        // Passes raw resource ids, not resolved strings or drawables.
        holder.bind(
            tip.imageRes,
            tip.titleRes,
            tip.descriptionRes
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewUserTipViewHolder {
        return NewUserTipViewHolder(
            ViewNewUserTipItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * The resource annotations let lint flag a string id passed where a drawable is expected, or
     * the reverse.
     */
    private class Tip(
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int
    )
}
