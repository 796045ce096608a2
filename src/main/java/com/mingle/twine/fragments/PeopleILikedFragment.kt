/*
 * Shows a paged grid of the people the user liked, with native ads mixed in, and a button that
 * returns to the Meet screen. createView picks a layout from the session's offline flag and builds
 * the grid manager and an endless-scroll listener; onViewCreated then creates the FeedAdapter and
 * attaches the listeners; onActivityCreated injects dependencies and binds PeopleILikedViewModel's
 * LiveData to the skeleton, the empty view, the trailing loading row, the feed and the
 * swipe-refresh spinner. The adapter is null until onViewCreated, so each use of it is
 * null-guarded. The fragment is on the EventBus from createView until onDestroyView, where it
 * receives ReloadFeed events.
 */
package com.mingle.twine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.di.component.AppComponent2
import com.mingle.twine.di.provider.ComponentModule
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.OpenMeetEvent
import com.mingle.twine.models.eventbus.ReloadFeed
import com.mingle.twine.adapters.EndlessGridScrollListener
import com.mingle.twine.adapters.FeedAdapter
import com.mingle.twine.ui.binding.FragmentPeopleILikedBinding
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.NativeAdManager
import com.mingle.twine.utils.ThrottledClickListener
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.viewmodels.PeopleILikedViewModel
import com.mingle.twine.views.recyclerview.FeedSpacingDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class PeopleILikedFragment: AbstractFeedFragment() {

    private var viewModel: PeopleILikedViewModel? = null

    private lateinit var binding: FragmentPeopleILikedBinding

    private var adapter: FeedAdapter? = null

    private lateinit var scrollListener: EndlessGridScrollListener

    @Inject
    lateinit  var viewModelProvider: ViewModelProvider

    override fun getFeedSource(): String = "people_i_liked"

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before viewModelProvider is read below, because that lateinit field is only
        // set by injection.
        AppComponent2.builder().appComponent(TwineApplication.getInstance().appComponent).build().plus(ComponentModule(this)).inject(this)

        viewModel = viewModelProvider.get(PeopleILikedViewModel::class.java)

        viewModel?.let { viewModel ->
            viewModel.initialLoading.observe(this, Observer<Boolean> { value -> value?.let { setListRefreshing(it) } })
            viewModel.empty.observe(this, Observer<Boolean> { value -> value?.let { toggleEmptyView(it) } })
            viewModel.loading.observe(this, Observer<Boolean> { value -> value?.let { updateLoadMore(it) } })
            viewModel.feed.observe(this, Observer<PeopleILikedViewModel.PeopleILikedFeeds> { value -> value?.let { showFeeds(it) } })
            // The event carries no value; every emission simply drops the ads the adapter holds.
            viewModel.clearEvent.observe(this, Observer<Void?> { adapter?.clearAds() })
            viewModel.refreshing.observe(this, Observer<Boolean> { value -> value?.let { binding.refreshLayout.isRefreshing = it  } })
            // Initial load; a swipe-to-refresh calls refresh(true) instead.
            viewModel.refresh()
        }

    }

    public override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Guarded by isRegistered, because EventBus throws when a subscriber is registered twice
        // and createView can run again for a new view.
        registerBus()
        val session = TwineSessionManager.getInstance()
        val layoutId = if (session.isOffline) R.layout.fragment_people_i_liked_auto_play else R.layout.fragment_people_i_liked
        binding = FragmentPeopleILikedBinding(inflater, layoutId, container!!, false)
        recyclerView = binding.rvCards

        recyclerView.addItemDecoration(FeedSpacingDecoration(resources.getDimensionPixelSize(R.dimen.tw_feed_spacing)))

        gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Before onViewCreated creates the adapter, every position takes a single span.
                return adapter?.getSpanSize(position) ?: 1
            }
        }
        scrollListener = object : EndlessGridScrollListener(gridLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // The page numbers the listener passes in are ignored; the view model tracks the
                // paging on its own.
                viewModel?.loadMore()
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        return binding.root
    }

    override fun onReportClick(feedUser: FeedUser, holder: RecyclerView.ViewHolder) {
        runWithActivity (object : BaseFragment.ActivityAction {
            override fun run(it: FragmentActivity) {
                AppUtils.openFullScreenProfile(it, feedUser, "people_i_liked_profile")
            }
        })
    }

    private fun showFeeds(feeds: PeopleILikedViewModel.PeopleILikedFeeds) {
        adapter?.let {
            // On a refresh the endless-scroll counters restart, so paging begins from the top
            // again; while the adapter is null the whole update is skipped.
            if (feeds.refresh) scrollListener.reset()
            adapter?.setFeedUsersWithAds(feeds.data, NativeAdManager.getInstance().getAdsFor(NativeAdManager.AdPlacement.MEET))
        }
    }

    private fun  toggleEmptyView(showEmpty: Boolean) {
        if (showEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun updateLoadMore(isLoading: Boolean) {
        adapter?.let { adapter ->
            binding.rvCards.removeOnLayoutChangeListener(layoutChangeListener)
            if (isLoading) {
                // Prevents a second trailing loading row when loading is reported true several
                // times.
                if (!adapter.hasTrailingLoading()) {
                    // A child count of zero means the list has not been laid out yet.
                    if (binding.rvCards.childCount > 0) {
                        adapter.addLoadingItem()
                    } else {
                        // Wait for the recyclerview to be laid out.
                        binding.rvCards.addOnLayoutChangeListener(layoutChangeListener)
                    }
                }
            } else {
                adapter.removeTrailingLoading()
            }
        }
    }

    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener waits until the list has a real size, then detaches itself and adds the
            // loading row only if loading is still true; a load that ended in the meantime adds
            // nothing.
            if (v.measuredWidth > 0 && v.measuredHeight > 0) {
                viewModel?.let {
                    binding.rvCards.removeOnLayoutChangeListener(this)
                    if (it.loading.value == true) updateLoadMore(true)
                }
            }
        }
    }

    private fun setListRefreshing(refreshing: Boolean) {
        // True shows the skeleton and false refreshes the adapter.
        if (refreshing) showSkeleton() else refreshAdapter()
    }

    override fun onDestroyView() {
        // Unregisters before the view is destroyed, which matches the registration done in
        // createView.
        unregisterBus()
        super.onDestroyView()
    }

    private fun registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadFeed) {
        // Only reload events with feed type 6 are handled, and they replace the grid with the
        // session's nearbyFeedUsers plus MEET ads.
        if (event.feedType == 6) {
            adapter?.setFeedUsersWithAds(TwineSessionManager.getInstance().nearbyFeedUsers, NativeAdManager.getInstance().getAdsFor(NativeAdManager.AdPlacement.MEET))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than in createView, so it is still null during createView and
        // whenever the code above meets it first.
        adapter = FeedAdapter(this)
        adapter?.setShowButtons(true)
        // scrollListener is a lateinit set in createView, which runs before this method, so it is
        // initialized here.
        recyclerView.addOnScrollListener(scrollListener)
        binding.btnMeet.setOnClickListener(clickListener)
        binding.refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            viewModel?.refresh(true)
        })
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener already exists
     * by the time onViewCreated attaches it.
     */
    private val clickListener = object : ThrottledClickListener(300L) {
        override fun onSafeClick(view: View?) {
            if (view == binding.btnMeet) {
                val intent = Intent(activity, MainActivity::class.java)
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front
                // and closes the activities above it, instead of starting a new instance;
                // OpenMeetEvent is posted next.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("source", PeopleILikedFragment::class.java.simpleName)
                startActivity(intent)
                EventBus.getDefault().post(OpenMeetEvent())
            }
        }
    }
}
