package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.u
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.rx.RxUtils
import j.b.c0
import j.b.k0.b
import j.b.l0.a
import j.b.l0.f_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationViewModel(application: Application) : AndroidViewModel(application) {

    private val notifications = u<List<Notification>>()
    private val allRead = u<Boolean>()
    private val updates = SingleEventLiveData<Notification>()
    private val loading = u<Boolean>()
    private val empty = u<Boolean>()
    private val disposables = b()

    init {
        EventBus.c().e(this)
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
        // fetchNotifications runs only while notifications.a() gives null, so a list already held
        // here is not read again.
        if (notifications.a() == null) {
            fetchNotifications()
        }
    }

    fun reloadNotifications() {
        // The Boolean from syncNotifications is ignored: ReadNotificationsMapper re-reads the
        // whole stored list. Any failure is dropped by ReloadErrorIgnorer.
        disposables.b(
            TwineRoomRepository.syncNotifications().a(j.b.r0.b.b())
                .c(ReadNotificationsMapper)
                .a(j.b.j0.c.a.a())
                .b(f_2<j.b.k0.c> { loading.b(true) })
                .a({ _, _ -> loading.b(false) }).subscribe(f_2<List<Notification>> {
                    // Both a null and an empty result become an empty list, so notifications never
                    // gets null from here and empty gets true.
                    if (!it.isNullOrEmpty()) {
                        notifications.b(it)
                    } else {
                        notifications.b(listOf())
                    }
                    // allRead gets true when at least one notification is unread. It gets false
                    // when none are unread or the list is null.
                    allRead.b(notifications.a()?.any { !it.isRead } ?: false)
                    empty.b(notifications.a().isNullOrEmpty())
                }, ReloadErrorIgnorer)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: ReloadNotifications) {
        // Unlike ensureLoaded, every ReloadNotifications event re-reads the store even when a list
        // is already held.
        fetchNotifications()
    }

    fun markAsRead(notification: Notification) {
        // A notification that is already read makes no repository call and sends no update event.
        if (notification.isRead) return
        disposables.b(
            j.b.b.d(MarkReadAction(notification))
                .a(RxUtils.applySchedulers())
                .a(a {
                    // The flag changes only after MarkReadAction completes. On failure it stays
                    // false, so a later call retries.
                    notification.isRead = true
                    updates.b(notification)
                    allRead.b(notifications.a()?.any { !it.isRead } ?: false)
                }, MarkReadErrorIgnorer)
        )
    }

    private fun fetchNotifications() {
        disposables.b(
            c0.b(LoadNotifications)
                .a(RxUtils.applySchedulers())
                .b(f_2<j.b.k0.c> { loading.b(true) })
                .a({ _, _ -> loading.b(false) })
                .subscribe(f_2<List<Notification>> {
                    if (!it.isNullOrEmpty()) {
                        notifications.b(it)
                    } else {
                        notifications.b(listOf())
                    }
                    allRead.b(notifications.a()?.any { !it.isRead } ?: false)
                    empty.b(notifications.a().isNullOrEmpty())
                }, LoadErrorIgnorer)
        )
    }

    override fun onCleared() {
        disposables.a()
        // This pairs with EventBus.c().e(this) in init on the same instance.
        EventBus.c().f(this)
    }

    val allReadState: u<Boolean>
        get() = allRead

    val updateEvents: SingleEventLiveData<Notification>
        get() = updates
}
