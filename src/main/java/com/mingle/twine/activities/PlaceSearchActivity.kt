/*
 * Opens PlaceSearchFragment in R.id.container and passes it the country code that createIntent
 * stored in the launching intent. On recreation it picks the restored fragment back up by
 * container id.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.FrameLayoutBinding
import com.mingle.twine.fragments.PlaceSearchFragment

class PlaceSearchActivity : BaseActivity() {

    private var searchFragment: PlaceSearchFragment? = null

    override fun initViews(saveInstanceState: Bundle?) {
        DataBindingUtil.setContentView<FrameLayoutBinding>(this, R.layout.activity_place_search)

        // This is null when the extra or the extras bundle is missing, and that null is passed on
        // to newInstance unchanged.
        val countryCode = intent?.extras?.getString(KEY_COUNTRY_CODE)
        if (saveInstanceState == null) {
            searchFragment = PlaceSearchFragment.newInstance(countryCode)
            supportFragmentManager?.beginTransaction()?.add(R.id.container, searchFragment!!)?.commitAllowingStateLoss()
        } else {
            // The as? cast yields null if the container holds some other fragment type.
            searchFragment = supportFragmentManager?.findFragmentById(R.id.container) as? PlaceSearchFragment
        }
    }

    companion object {

        private const val KEY_COUNTRY_CODE = "country_code"

        @JvmStatic
        fun createIntent(context: Context?, countryCode: String?): Intent {
            val intent = Intent(context, PlaceSearchActivity::class.java)

            intent.putExtra(KEY_COUNTRY_CODE, countryCode)
            return intent
        }
    }


}
