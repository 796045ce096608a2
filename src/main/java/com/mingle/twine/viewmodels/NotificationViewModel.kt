/*
 * Holds a screen's notification list and derived flags as LiveData, filled from
 * TwineRoomRepository through RxJava. ensureLoaded and the ReloadNotifications event reread the
 * stored list. reloadNotifications syncs first and then rereads. markAsRead writes one read flag
 * and emits the changed item on updates. Every subscription goes into disposables, and the
 * EventBus registration made in init lasts until onCleared.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.rx.SchedulerProvider2 as RxUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationViewModel(application: Application) : AndroidViewModel(application) {

    private val notifications = MutableLiveData<List<Notification>>()
    /**
     * Set true when at least one notification is unread: [read, unread] gives true, and [] gives
     * false.
     */
    private val allRead = MutableLiveData<Boolean>()
    /**
     * Emits each notification that markAsRead has just turned read.
     */
    private val updates = SingleEventLiveData<Notification>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * After any successful load this is true exactly when the held list has no items.
     */
    private val empty = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    init {
        EventBus.getDefault().register(this)
    }

    fun getNotifications(): LiveData<List<Notification>> {
        return notifications
    }

    fun getEmpty(): LiveData<Boolean> {
        return empty
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun ensureLoaded() {
        // fetchNotifications runs only while notifications.value is null, so a list already held
        // here is not read again.
        if (notifications.value == null) {
            fetchNotifications()
        }
    }

    fun reloadNotifications() {
        disposables.add(
            TwineRoomRepository.syncNotifications().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(ReadNotificationsMapper)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<io.reactivex.disposables.Disposable> { loading.value = true })
                .doOnEvent { _, _ -> loading.value = false }.subscribe(Consumer<List<Notification>> {
                    // A null or empty result is stored as an empty list, so after any success
                    // notifications.value is non-null and ensureLoaded will not fetch again.
                    if (!it.isNullOrEmpty()) {
                        notifications.value = it
                    } else {
                        notifications.value = listOf()
                    }
                    allRead.value = notifications.value?.any { !it.isRead } ?: false
                    empty.value = notifications.value.isNullOrEmpty()
                }, ReloadErrorIgnorer)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: ReloadNotifications) {
        // The event triggers only a reread of stored notifications, not a sync, and it does so
        // even when a list is already held.
        fetchNotifications()
    }

    fun markAsRead(notification: Notification) {
        // An already-read notification skips the store write and emits nothing on updates.
        if (notification.isRead) return
        disposables.add(
            io.reactivex.Completable.fromAction(MarkReadAction(notification))
                .compose(RxUtils.applySchedulers<Any>())
                .subscribe(Action {
                    // The flag is set on the given object only after the store write succeeds.
                    // allRead is then recomputed from notifications.value, which reflects this
                    // change only if that list holds the same object.
                    notification.isRead = true
                    updates.value = notification
                    allRead.value = notifications.value?.any { !it.isRead } ?: false
                }, MarkReadErrorIgnorer)
        )
    }

    private fun fetchNotifications() {
        disposables.add(
            Single.fromCallable(LoadNotifications)
                .compose(RxUtils.applySchedulers())
                .doOnSubscribe(Consumer<io.reactivex.disposables.Disposable> { loading.value = true })
                .doOnEvent { _, _ -> loading.value = false }
                .subscribe(Consumer<List<Notification>> {
                    if (!it.isNullOrEmpty()) {
                        notifications.value = it
                    } else {
                        notifications.value = listOf()
                    }
                    allRead.value = notifications.value?.any { !it.isRead } ?: false
                    empty.value = notifications.value.isNullOrEmpty()
                }, LoadErrorIgnorer)
        )
    }

    override fun onCleared() {
        // Disposing stops pending loads and writes, so their callbacks no longer run once the
        // model is cleared.
        disposables.dispose()
        // This pairs with the register in init on the same instance.
        EventBus.getDefault().unregister(this)
    }

    /**
     * This exposes the mutable holder, so callers can set the flag directly; getAllRead returns
     * the same object as read-only LiveData.
     */
    val allReadState: MutableLiveData<Boolean>
        get() = allRead

    val updateEvents: SingleEventLiveData<Notification>
        get() = updates

    fun getAllRead(): LiveData<Boolean> = allRead
}
