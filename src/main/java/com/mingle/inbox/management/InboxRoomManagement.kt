/*
 * Wraps the local inbox database behind a weakly held context. Every operation resolves the
 * context first; once it has been collected, reads return false, an empty Single or null, and
 * writes do nothing. Some methods hit the DAO directly on the caller's thread. The
 * Completable-based ones run on the io scheduler with an unbound AutoDispose scope. Those are
 * fire-and-forget: callers get no completion signal, and every error is swallowed except a failed
 * clear, which is logged.
 */
package com.mingle.inbox.management

import android.content.Context
import com.mingle.global.utils.Log
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessageReported
import com.mingle.inbox.room.InboxDatabase
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class InboxRoomManagement(context: Context) {

  /**
   * Held weakly so this object never keeps the context alive.
   */
  private val contextRef = WeakReference(context)

  /**
   * Synchronous; the insert runs on the caller's thread.
   */
  fun saveConversation(conversation: InboxConversation) {
    contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().insertConversation(conversation)
    }
  }

  /**
   * False covers both a missing message and a collected context, which callers cannot tell apart.
   */
  fun hasMessage(messageId: Long): Boolean {
    return contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().hasMessage(messageId)
    } ?: false
  }

  /**
   * Asynchronously saves the conversation in local inbox database.
   */
  fun saveConversationAsync(inboxConversation: InboxConversation) {
    // The context is resolved inside the action, at execution time on the io thread, not when this
    // method is called.
    Completable.fromAction {
      saveConversationInBackground(inboxConversation)
    }
        .subscribeOn(Schedulers.io())
        .`as`(AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND))
        .subscribe(::onSaveComplete, ::onSaveError)
  }

  /**
   * Saves all the conversation in local inbox database.
   */
  fun saveConversations(inboxConversations: List<InboxConversation>) {
    Completable.fromAction {
      saveConversationsInBackground(inboxConversations)
    }
        .subscribeOn(Schedulers.io())
        .`as`(AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND))
        .subscribe(::onSaveAllComplete, ::onSaveAllError)
  }

  fun deleteConversation(conversationId: Int) {
    contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().deleteConversation(conversationId)
    }
  }

  fun deleteDatabase() {
    Completable.fromAction {
      clearDatabase()
    }
        .subscribeOn(Schedulers.io())
        .`as`(AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND))
        .subscribe(::onClearComplete, ::onClearError)
  }

  /**
   * Returns the DAO's Single unsubscribed, so the caller chooses the scheduler; a collected
   * context gives an empty list.
   */
  fun getConversations(): Single<List<InboxConversation>> {
    return contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().allConversations
    } ?: Single.just(emptyList())
  }

  /**
   * Synchronous lookup; null when the context is gone or no matching conversation is returned.
   */
  fun getConversation(conversationId: Int): InboxConversation? {
    return contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().getConversation(conversationId)
    }
  }

  fun reportMessage(messageReported: InboxMessageReported) {
    Completable
        .fromAction { reportMessageInBackground(messageReported) }
        .subscribeOn(Schedulers.io())
        .`as`(AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND))
        .subscribe(::onReportComplete, ::onReportError)
  }

  // region: Private methods

  private fun saveConversationInBackground(conversation: InboxConversation) {
    contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().insertConversation(conversation)
    }
  }

  private fun clearDatabase() {
    contextRef.get()?.let {
      // clearAllTables wipes every table in the database, including reported messages.
      InboxDatabase.getInstance(it).clearAllTables()
    }
  }

  private fun saveConversationsInBackground(inboxConversations: List<InboxConversation>) {
    contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().insertConversations(inboxConversations)
    }
  }

  private fun reportMessageInBackground(messageReported: InboxMessageReported) {
    contextRef.get()?.let {
      InboxDatabase.getInstance(it).inboxDao().insertReportedMessage(messageReported)
    }
  }

  // endregion

  private fun onClearComplete() {}

  private fun onClearError(throwable: Throwable) {
    // The throwable's message can be null, in which case nothing useful is logged.
    Log.e("deleteDatabase", throwable.message)
  }

  private fun onReportComplete() {
    // Do nothing
  }

  private fun onSaveComplete() {
    // Do nothing
  }

  /**
   * Report failures are dropped, so a failed insert leaves no trace.
   */
  private fun onReportError(ignored: Throwable) {
    // Do nothing
  }

  /**
   * Single-conversation save failures are silently discarded.
   */
  private fun onSaveError(ignored: Throwable) {
    // Do nothing
  }

  private fun onSaveAllComplete() {
    // Do nothing
  }

  /**
   * Bulk save failures are silently discarded as well.
   */
  private fun onSaveAllError(ignored: Throwable) {
    // Do nothing
  }
}
