/*
 * Hosts a single PeopleILikedFragment under a toolbar with an up arrow and no title. After
 * recreation it reuses the restored fragment, and otherwise it creates one. It keeps a reference
 * to the fragment so onActivityReenter can hand shared-element return transitions to it.
 */
package com.mingle.twine.activities

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.ActivityPeopleILikedBinding
import com.mingle.twine.fragments.PeopleILikedFragment

class PeopleILikedActivity : BaseActivity() {

    private lateinit var binding: ActivityPeopleILikedBinding

    private var contentFragment: PeopleILikedFragment? = null


    override fun initViews(saveInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_people_i_liked)
        prepareActionBar()

        // The lookup by class-name tag lets a restored fragment be reused instead of replaced by a
        // fresh one.
        if (saveInstanceState != null) {
            val fragment = supportFragmentManager.findFragmentByTag(PeopleILikedFragment::class.java.simpleName)
            if (fragment is PeopleILikedFragment) {
                contentFragment = fragment
            }
        }

        if (contentFragment == null) {
            contentFragment = PeopleILikedFragment()
            supportFragmentManager.beginTransaction().replace(R.id.layoutContent, contentFragment!!,
                    PeopleILikedFragment::class.java.simpleName).commitAllowingStateLoss()
        }
    }

    private fun prepareActionBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * The framework calls this when an activity started from here with a transition returns, and
     * the fragment then prepares its shared elements. If no fragment is held, nothing happens.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (contentFragment != null) {
            contentFragment!!.prepareSharedElementTransition()
        }
    }

}
