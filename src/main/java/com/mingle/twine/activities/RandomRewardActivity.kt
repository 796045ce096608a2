/*
 * Hosts a RandomRewardFragment under a toolbar and passes it the screen-name string that
 * createIntent stored under Analytics.SCREEN_NAME_KEY. On recreation the restored fragment is
 * found by its class-name tag, and no new one is added.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.ActivityRandomRewardBinding
import com.mingle.twine.fragments.RandomRewardFragment
import com.mingle.twine.utils.Analytics

class RandomRewardActivity : BaseActivity() {

    private var argument: String? = null

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, argument: String?): Intent {
            val intent = Intent(context, RandomRewardActivity::class.java)
            intent.putExtra(Analytics.SCREEN_NAME_KEY, argument)
            return intent
        }
    }

    lateinit var binding: ActivityRandomRewardBinding

    override fun initViews(saveInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_random_reward)
        argument = intent.extras?.getString(Analytics.SCREEN_NAME_KEY)
        prepareActionBar()
        // This local only decides whether a fragment must be added and is not kept afterwards.
        var contentFragment: RandomRewardFragment? = null
        if (saveInstanceState != null) {
            contentFragment = supportFragmentManager.findFragmentByTag(RandomRewardFragment::class.java.simpleName) as? RandomRewardFragment
        }

        // This branch runs on a fresh start, or when no restored fragment carries the tag.
        // commitAllowingStateLoss lets the commit proceed even if the state was already saved.
        if (contentFragment == null) {
            val f = RandomRewardFragment.newInstance(argument)
            supportFragmentManager.beginTransaction().add(R.id.layoutContent, f, RandomRewardFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    private fun prepareActionBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }
}
