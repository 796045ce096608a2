/*
 * Shows the user's received charms in a RecyclerView. It loads pages from the server, writes them
 * into the Room cache, and keeps an in-memory list sorted newest first. The charms list is shared
 * by the adapter and every handler: the load, receive, delete, block and reward paths each change
 * it and then call refreshList, most of them after resorting. refreshList switches between the
 * list and the empty view, refreshes the adapter after layout, and attaches cached feed users to
 * the rows. The call order is fixed: createView inflates the binding and registers for EventBus
 * events, onViewCreated builds the adapter and skeleton before the first load, and onDestroyView
 * unregisters.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.adapters.CharmListAdapter;
import com.mingle.twine.adapters.EndlessGridScrollListener;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.CharmInboxBinding;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedUserLoadedEvent;
import com.mingle.twine.models.eventbus.HiTabNewNativeAdEvent;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.ReceivedCharmEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.charm.CharmsResponse;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.shimmer.ShimmerController;
import com.mingle.twine.shimmer.ShimmerFactory;
import com.mingle.twine.shimmer.ShimmerToggle;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import shared.core.common.utils.PreferenceUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import app.util.date.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

public class CharmInboxFragment extends BaseFragment {

    private CharmInboxBinding binding;

    /**
     * Never reassigned after construction. The same instance is given to the adapter in
     * setupRecyclerView and edited in place by every handler. Most paths re-sort it newest first,
     * and order matters because onLoadMore takes the last element's date as the cursor for the
     * next page.
     */
    private ArrayList<Charm> charms = new ArrayList<>();
    private CharmListAdapter adapter;
    /**
     * Static, so it is shared by every instance of this fragment: setTabIndex on one instance
     * changes what getTabIndex returns on all of them.
     */
    private static int tabIndex;
    /**
     * Label passed to AppUtils.openProfile when a row is opened; when it is null or empty,
     * openChat uses "hi_profile" instead.
     */
    private String source;

    /**
     * Stays null until showSkeleton runs inside setupRecyclerView; hideSkeleton checks for null,
     * so it can be called before the skeleton exists or after it is gone.
     */
    private ShimmerToggle skeletonLoader;
    private CharmListAdapter.CharmActionListener adapterListener = new CharmListAdapter.CharmActionListener() {
        @Override
        public void onItemClicked(Charm charm) {
            runWithActivity(activity -> {
                if (charm == null) {
                    return;
                }
                // The read receipt is sent asynchronously, so the profile opens without waiting
                // for the server to acknowledge the view.
                markCharmRead(charm);
                openChat(charm);
            });
        }

        @Override
        public void onDeleteClicked(Charm charm) {
            runWithActivity(activity -> {
                // Nothing is deleted until the user confirms. The listener captures this charm, so
                // the confirm button acts on the row that was tapped.
                View.OnClickListener listener = view -> {
                    if (charm != null) {
                        deleteCharm(charm);
                    }
                };
                DialogHelper.showConfirmDialog(activity, null, getString(R.string.tw_delete_charm_message),
                        listener, null);
            });
        }

        @Override
        public void onCoinClicked(Charm charm) {
            if (charm != null) {
                runWithActivity(activity -> {
                    // Claims the reward on the server, then refreshes the Room row and reinserts
                    // it on the io scheduler, and only then updates the list on the main thread.
                    // Errors at either stage are swallowed, so a failed claim leaves the list and
                    // the credits unchanged.
                    addDisposable(TwineRepository.getInstance().getCharmReward(charm.getId())
                            .subscribe(updatedCharm -> addDisposable(Completable.fromCallable(
                                    () -> {
                                        TwineRoomRepository.refreshCharm(updatedCharm, true);
                                        persistCharm(updatedCharm);
                                        return null;
                                    })
                                    .subscribeOn(SchedulerProvider2.io())
                                    .observeOn(SchedulerProvider2.mainThread())
                                    .subscribe(() -> {
                                                // The coin amount comes from the charm the row held
                                                // when it was tapped, not from updatedCharm, so the
                                                // credits added equal what the row showed: a row
                                                // showing 5 coins adds 5.
                                                FlurryTracker.logCollectSayhiReward(charm.getRewardableCoins());
                                                UserSession.getInstance().addCredits(charm.getRewardableCoins());
                                                // indexOf relies on Charm.equals. If no entry
                                                // matches, the updated charm is appended, and
                                                // sortCharms then moves it to its date position.
                                                int index = charms.indexOf(updatedCharm);
                                                if (index >= 0) {
                                                    charms.set(index, updatedCharm);
                                                } else {
                                                    charms.add(updatedCharm);
                                                }

                                                sortCharms(charms);
                                                refreshList();
                                            },
                                            error -> {

                                            })),
                                    error -> {

                                    }));
                    // Runs at once on tap, before the server replies. The dialog appears only
                    // while the stored flag is false, and the flag is set right after the dialog
                    // is shown.
                    if (!PreferenceUtils.getBoolean(activity, "com.mingle.EuropianMingleKEY_SAY_HI_REWARD_DIALOG_OPENED", false)) {
                        DialogHelper.showOptionsDialog(activity);
                        PreferenceUtils.putBoolean(activity, "com.mingle.EuropianMingleKEY_SAY_HI_REWARD_DIALOG_OPENED", true);
                    }
                });
            }
        }
    };

    /**
     * Hides the charm on the server first; only on success is it removed from Room and the list.
     * Progress is requested from MainActivity when the call is subscribed. removeCharm dismisses
     * it after a successful delete, and the error branch below dismisses it on failure.
     */
    private void deleteCharm(Charm charm) {
        if (charm != null) {
            TwineRepository.getInstance().hideCharms(charm.getId())
                    .doOnSubscribe(disposable -> {
                        FragmentActivity activity = getActivity();
                                if (activity instanceof MainActivity) {
                                    ((MainActivity) activity).showProgressIfActive(false);
                                }
                            }
                    )
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(result -> {

                        // Local removal needs a MainActivity host. Under any other host the charm
                        // stays in the list and in Room, but the unread count below is still
                        // reduced.
                        if (getActivity() instanceof MainActivity) {
                            removeCharm(charm);
                        }
                        User user = UserSession.getInstance().getCurrentUser();
                        // Subtracts this charm's unviewed count from the user's total, guarded
                        // only by the total being positive: a total of 3 and a charm count of 2
                        // leaves 1.
                        if (user != null && user.getUnreadCharmsCount() > 0) {
                            user.setUnreadCharmsCount(user.getUnreadCharmsCount() - charm.getUnviewedCharmsCount());
                        }
                        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
                    }, error -> {
                        runWithActivity(activity -> {

                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).dismissProgress();
                            }
                            // Only HTTP failures show a prompt, using the message parsed from the
                            // error body; other errors just dismiss the progress.
                            if (error instanceof HttpException) {
                                HttpException exception = (HttpException) error;
                                retrofit2.Response response = exception.response();
                                ResponseBody responseBody = null;
                                if (response != null) {
                                    responseBody = response.errorBody();
                                }
                                DialogHelper.showPromptDialog(activity, TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(responseBody), null);
                            }

                        });
                    });
        }
    }

    /**
     * Deletes the Room row on the io scheduler, then updates the in-memory list and the view on
     * the main thread. Both steps are bound to ON_DESTROY, so a destroyed fragment skips them.
     */
    @SuppressLint("CheckResult")
    private void removeCharm(Charm charm) {
        if (charm != null) {
            Completable completable = Completable.fromAction(() -> TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().deleteCharm(charm));
            if (completable != null) {

                completable
                        .subscribeOn(SchedulerProvider2.io())
                        .observeOn(SchedulerProvider2.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(() -> {
                            if(getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).dismissProgress();
                            }
                            if (charms != null) {
                                // remove matches through Charm.equals, so an equal instance is
                                // removed even if it is not the same object the row held.
                                charms.remove(charm);
                                sortCharms(charms);
                                refreshList();
                            }
                        },error -> {

                        });
            }
        }
    }

    /**
     * Opens the sender's profile by user id and logs the view under a fixed "inbox_hi" label,
     * whatever the source field holds.
     */
    private void openChat(Charm charm) {
        runWithActivity(activity -> {
            AppUtils.openProfile(activity, charm.getUserId(), !TextUtils.isEmpty(source) ? source : "hi_profile");
            FlurryTracker.logViewProfile("inbox_hi");
        });
    }

    /**
     * Wraps one charm in a single-element list for insertCharms and skips null. Static so the
     * reward callback can call it without touching fragment state.
     */
    private static void persistCharm(Charm model) {
        if (model != null) {
            TwineRoomRepository.insertCharms(Collections.singletonList(model));
        }
    }

    /**
     * After the server acknowledges the view, this lowers the user's unread total, zeroes the
     * charm's own count, stamps its viewedAt with the current time, saves it to Room and redraws
     * its row.
     */
    private void markCharmRead(Charm charm) {
        if (charm != null) {
            TwineRepository.getInstance().sendCharmViewedMessage(charm.getId())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(() -> runWithActivity(activity -> {

                        User user = UserSession.getInstance().getCurrentUser();
                        if (user != null && user.getUnreadCharmsCount() > 0) {
                            // The subtraction must run before setUnviewedCharmsCount(0) below; in
                            // the other order it would subtract zero and the total would never
                            // drop.
                            user.setUnreadCharmsCount(user.getUnreadCharmsCount() - charm.getUnviewedCharmsCount());
                        }

                        charm.setUnviewedCharmsCount(0);
                        charm.setViewedAt(DateUtils2.formatDate(DateUtils2.now(), ""));

                        persistCharm(charm);
                        // The order does not change here, so only this row is notified instead of
                        // refreshing and re-sorting the whole list.
                        int index = charms.indexOf(charm);
                        if (index >= 0) {
                            charms.set(index, charm);
                            if (adapter != null) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
                    }), error -> {
                    });
        }
    }

    private void reloadCharms() {
        // A null cursor means a first-page load, which clears the list before merging; usePerPage
        // is false, unlike the paged loads from onLoadMore.
        loadCharms(null, false);
    }

    private void hideSkeleton() {
        if (skeletonLoader != null) {
            skeletonLoader.hide();
        }
    }

    public static CharmInboxFragment newInstance() {
        return new CharmInboxFragment();
    }

    private void registerEventBus() {
        // EventBus throws if the same subscriber is registered twice, so the check lets createView
        // run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void setupRecyclerView() {
        // Without a context nothing is built and adapter stays null, which is why several callers
        // check it before use.
        if (getContext() != null) {
            Context context = getContext();

            adapter = new CharmListAdapter(context, charms, adapterListener);
            TwineLinearLayoutManager linearLayoutManager = new TwineLinearLayoutManager(context);
            binding.charmsRecyclerView.setLayoutManager(linearLayoutManager);
            binding.charmsRecyclerView.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(context, 1)));
            binding.charmsRecyclerView.addOnScrollListener(new EndlessGridScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The cursor is the latestCharmedAt of the last element, which sortCharms
                    // keeps as the oldest dated charm. An empty list never asks for more pages.
                    if (!AppUtils.isEmptyCollection(charms)) {
                        loadCharms(charms.get(charms.size() - 1).getLatestCharmedAt(), true);
                    }
                }
            });
            // The skeleton covers the list until the first refreshList or a load error hides it.
            showSkeleton();
        }

    }

    private void showSkeleton() {
        // Alpha shimmer with a 1500 ms cycle, shown over 8 placeholder rows of the skeleton layout
        // bound to the real adapter.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder().setDuration(1500).setRepeatMode(-1).build();
        ShimmerController.Builder builder = ShimmerFactory.newBuilder(binding.charmsRecyclerView, R.layout.inbox_charm_skeleton_view);
        builder.setAdapter(adapter);
        builder.setFreezeLayout(false);
        builder.setShimmer(shimmer);
        builder.setItemCount(8);
        skeletonLoader = builder.build();
        skeletonLoader.show();
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void refreshList() {
        // Every change path ends here, so the skeleton is always dismissed once real data or an
        // empty result is known.
        hideSkeleton();
        if(!AppUtils.isEmptyCollection(charms)) {
            binding.emptyView.setVisibility(View.INVISIBLE);
            binding.charmsRecyclerView.setVisibility(View.VISIBLE);
            // The adapter refresh is deferred through a Handler so it does not run while the
            // RecyclerView is in a layout pass.
            notifyWhenLaidOut(new Handler(), binding.charmsRecyclerView, adapter);
            List<String> ids = new ArrayList<>();
            for (Charm charm : charms) {
                // Charms with user id 0 are left out of the feed-user lookup; the others are
                // looked up in Room as strings.
                if(charm.getUserId() != 0) {
                    ids.add(String.valueOf(charm.getUserId()));
                }
            }
            if(!ids.isEmpty()) {
                Single<List<FeedUser>> observable = TwineRoomRepository.getFeedUsersByIds(ids);
                if (observable != null) {
                    observable.subscribeOn(SchedulerProvider2.io())
                            .observeOn(SchedulerProvider2.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(
                                    (Consumer<List<FeedUser>>) twineUsers -> {
                                        // Keyed by user id, so the adapter can find each row's
                                        // user directly; if an id repeats, the last user with it
                                        // wins.
                                        SparseArray<FeedUser> users = new SparseArray<>();
                                        for (FeedUser user : twineUsers) {
                                            users.put(user.getId(), user);
                                        }
                                        if (adapter != null) {
                                            adapter.updateUsers(users);
                                        }
                                    }
                            )
                    ;
                }
            }
        } else {
            binding.charmsRecyclerView.setVisibility(View.INVISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * After sortCharms, index 0 is the newest charm. Returns 0 when the list is empty.
     */
    public int getFirstCharmId() {
        if (charms != null && charms.size() > 0) {
            return charms.get(0).getId();
        }
        return 0;
    }

    public void markAllRead() {
        // Tells the server every charm has been seen; the result is not observed and no local
        // counts or rows are changed.
        TwineRepository.getInstance().sendCharmSeenAll().
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 121, the list is only redrawn from memory and the server is not asked
        // again; any other code goes to the superclass.
        if (requestCode == 121) {
            refreshList();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in createView, so events stop reaching the fragment once its
        // view is destroyed.
        unregisterEventBus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        // The event carries a user id, and the charms are matched by sender id, not by charm id.
        removeCharmById(event.getUserId());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView must run first so the adapter and skeleton exist before the first
        // load's results arrive.
        setupRecyclerView();
        reloadCharms();
        // Pull to refresh repeats the first-page load. The spinner is cleared at the end of
        // loadCharms's success branch.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> loadCharms(null, false));
    }

    private void decrementUnread(Charm charm) {
        // Same arithmetic as the inline copies in deleteCharm and markCharmRead, followed by the
        // count-changed event so other screens can update.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getUnreadCharmsCount() > 0) {
            user.setUnreadCharmsCount(user.getUnreadCharmsCount() - charm.getUnviewedCharmsCount());
        }
        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        runWithActivity(activity -> {
            // A full reload is needed because the unblocked user's charms were removed from memory
            // when the block event arrived.
            reloadCharms();
            TwineApplication.getInstance().refreshUnreadCharmCount();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HiTabNewNativeAdEvent event) {
        if (adapter != null) {
            adapter.setAds(event.getAds());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        // Acts only while a user is logged in; the adapter's charms are cleared and the list is
        // redrawn from the in-memory list.
        if(UserSession.getInstance().getCurrentUser() != null) {
            runWithActivity(activity -> {
                adapter.clearCharms();
                refreshList();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserLoadedEvent event) {
        if (event != null && event.getUsers() != null) {
            // Same user-id mapping as in refreshList, for users loaded elsewhere and broadcast by
            // event.
            SparseArray<FeedUser> users = new SparseArray<>();
            for (FeedUser user : event.getUsers()) {
                users.put(user.getId(), user);
            }
            adapter.updateUsers(users);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedCharmEvent event) {
        if (event.getCharm() == null) {
            return;
        }

        // Writes the incoming charm to Room on the io scheduler first, then merges it on the main
        // thread: an equal entry is replaced, otherwise it is appended, and the list is re-sorted
        // either way.
        Completable.fromCallable(() -> {
            TwineRoomRepository.refreshCharm(event.getCharm(), false);
            return null;
        })
                .subscribeOn(SchedulerProvider2.io())
                .observeOn(SchedulerProvider2.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {
                    int index = charms.indexOf(event.getCharm());
                    if (index >= 0) {
                        TwineRoomRepository.refreshCharm(event.getCharm(), false);
                        charms.set(index, event.getCharm());
                    } else {
                        charms.add(event.getCharm());
                    }

                    sortCharms(charms);
                    refreshList();
                }, error -> {

                });
    }


    /**
     * Writes each charm of the response to Room through refreshCharm with false and passes the
     * same list on. A null response or an empty page yields a new empty list, so subscribers never
     * get null.
     */
    private Single<ArrayList<Charm>> cacheCharms(CharmsResponse charmsResponse) {
        return Single.just(charmsResponse)
                .map(response -> {
                    // response and charmsResponse are the same object here; Single.just emits
                    // exactly the value it was given.
                    if (response != null && charmsResponse.getCharms().size() > 0) {
                        for (int i = 0; i < charmsResponse.getCharms().size(); i++) {
                            Charm charm = charmsResponse.getCharms().get(i);
                            TwineRoomRepository.refreshCharm(charm, false);
                        }
                        return charmsResponse.getCharms();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * Inserts the whole in-memory list, not just the latest page, so every loaded charm is written
     * again after each load.
     */
    private static void persistCharms(ArrayList<Charm> models) {
        TwineRoomRepository.insertCharms(models);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CharmInboxBinding.inflate(inflater, container, false);
        registerEventBus();
        binding.openMeetButton.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onSafeClick(View v) {
                // The button only broadcasts OpenMeetEvent; whichever subscriber handles it
                // decides what opens.
                EventBus.getDefault().post(new OpenMeetEvent());
            }
        });
        return binding.getRoot();
    }

    private void sortCharms(ArrayList<Charm> charms) {
        // Collections.sort is stable, so charms with equal dates keep their relative order. A null
        // element compares equal to everything.
        Collections.sort(charms, (o1, o2) -> {
            if (o2 == null || o1 == null) {
                return 0;
            }
            // Newest first; one with no date comes before the dated ones, so the last row's date
            // stays the cursor for the next page.
            return Comparator.<String>nullsFirst(Comparator.reverseOrder()).compare(o1.getLatestCharmedAt(), o2.getLatestCharmedAt());
        });
    }

    /**
     * Scans from the end and removes only the first match found, which is the last charm from that
     * sender in list order. Any other charms from the same sender stay, and refreshList and
     * decrementUnread run once.
     */
    private void removeCharmById(int id) {
        runWithActivity(activity -> {

            if (charms != null) {
                for (int i = charms.size() - 1; i >= 0; i--) {
                    Charm charm = charms.get(i);
                    if (charm != null && charm.getUserId() == id) {
                        charms.remove(charm);
                        refreshList();
                        decrementUnread(charm);
                        break;
                    }
                }
            }
        });
    }

    /**
     * With a null afterDate, the first page replaces the list. With a date, older charms are
     * merged in: charms already present are left as they are and new ones are appended. After
     * either, sender profiles are queued, the list is sorted and saved, and the view and unread
     * badge are refreshed.
     */
    private void loadCharms(String afterDate, boolean usePerPage) {

        TwineRepository.getInstance().loadOlderCharms(afterDate, usePerPage)
                .flatMap(
                        response -> cacheCharms(response)
                )
                .subscribeOn(SchedulerProvider2.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        newCharms -> {
                            if (afterDate == null) {
                                // Clearing first means every fetched charm is appended. The set
                                // branch below is reached only when the same charm appears twice
                                // in one response, and then the later copy replaces the earlier
                                // one.
                                charms.clear();
                            }
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < newCharms.size(); i++) {
                                Charm charm = newCharms.get(i);
                                int index = charms.indexOf(charm);
                                if (index >= 0) {
                                    if (afterDate == null) {
                                        charms.set(index, charm);
                                    }
                                } else {
                                    charms.add(charm);
                                }
                                // Every sender id in the page is queued, including duplicates,
                                // unlike the filtered list built in refreshList.
                                ids.add(String.valueOf(charm.getUserId()));
                            }


                            LoadUserProfileJob.enqueue(ids, null, false);
                            sortCharms(charms);
                            persistCharms(charms);
                            refreshList();
                            EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
                            binding.swipeRefreshLayout.setRefreshing(false);
                        },
                        error -> runWithActivity(activity -> {
                            // The skeleton is hidden even on failure, so the empty list or the
                            // error prompt is not masked by placeholders.
                            hideSkeleton();
                            if (error instanceof HttpException) {
                                HttpException exception = (HttpException) error;
                                retrofit2.Response response = exception.response();
                                ResponseBody responseBody = null;
                                if (response != null) {
                                    responseBody = response.errorBody();
                                }
                                BaseError errorModel = TwineApplication.getInstance().getRetrofitHelper().parseError(responseBody);
                                if (errorModel != null) {
                                    // Maintenance errors and empty messages raise no prompt;
                                    // non-HTTP errors only hide the skeleton.
                                    if (!"under_maintenance".equals(errorModel.getErrorCode()) &&
                                            !TextUtils.isEmpty(errorModel.getMessage())) {
                                        DialogHelper.showPromptDialog(activity, errorModel.getMessage(), null);
                                    }
                                }
                            }
                        })
                );
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTabIndex(int tabIndex) {
        // Writes the static field, so the value applies to every instance, not just this one.
        CharmInboxFragment.tabIndex = tabIndex;
    }

    /**
     * Posts the adapter refresh to the handler and returns early if the fragment is no longer
     * attached and live. If the RecyclerView is mid-layout, it posts itself again. Each retry is a
     * separate post, so the message loop runs between attempts until layout finishes.
     */
    private void notifyWhenLaidOut(final Handler handler, final RecyclerView recyclerView,
                                   final CharmListAdapter adapter) {
        handler.post(() -> {
            if (getActivity() == null || getActivity().isFinishing() || !isAdded() || isDetached() || isRemoving()) {
                return;
            }
            if (recyclerView == null || adapter == null) {
                return;
            }

            if (!recyclerView.isComputingLayout()) {

                adapter.refreshItems();

            } else {
                // Retry until the RecyclerView has finished its layout pass
                notifyWhenLaidOut(handler, recyclerView, adapter);
            }
        });
    }


    /**
     * Adds the given spacing above every item, including the first; setupRecyclerView passes 1 dp
     * converted to pixels.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
        }
    }

}
