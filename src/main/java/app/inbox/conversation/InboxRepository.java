/*
 * Wraps the conversation table of the shared InboxDatabase, resolving the database singleton on
 * every call from the context kept at construction. Delete, save and get by id run on the calling
 * thread, getAllConversations hands back a Single for the caller to subscribe to, and the single
 * insert, bulk save and clear methods run fire-and-forget on the RxJava io scheduler with empty
 * completion and error handlers.
 */
package app.inbox.conversation;

import android.annotation.SuppressLint;
import android.content.Context;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.room.InboxDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.List;

public class InboxRepository {

    private Context context;

    /**
     * Keeps the application context so the repository holds no Activity; with a null context the
     * field stays null.
     */
    public InboxRepository(Context context) {
        if (context != null){
            this.context = context.getApplicationContext();
        }
    }

    public void deleteConversationById(int conversationIdToDelete) {
        InboxDatabase.getInstance(context).inboxConversationDao().deleteById(conversationIdToDelete);
    }

    public Single<List<InboxConversation>> getAllConversations() {
        return InboxDatabase.getInstance(context).inboxConversationDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void insertConversationAsync(InboxConversation conversationToInsert) {
        if (conversationToInsert == null ) return;
        // The write runs off the caller's thread and the method returns at once, so a read made
        // right after may not see the row yet.
        Completable.fromAction(() -> InboxDatabase.getInstance(context).inboxConversationDao().insert(conversationToInsert))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> {
                });
    }

    public void saveConversation(InboxConversation conversationToInsert) {
        // Synchronous counterpart of insertConversationAsync, with no null check.
        InboxDatabase.getInstance(context).inboxConversationDao().insert(conversationToInsert);
    }

    public InboxConversation getConversationById(int conversationId) {
        return InboxDatabase.getInstance(context).inboxConversationDao().getById(conversationId);
    }

    @SuppressLint("CheckResult")
    public void clearAll() {
        // clearAllTables empties every table of the database, not only conversations.
        Completable.fromAction(() -> InboxDatabase.getInstance(context).clearAllTables())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    public void saveConversations(List<InboxConversation> conversations) {
        // A null list returns without scheduling any work.
        if (conversations == null ) return;
        Completable.fromAction(() -> {
                    InboxDatabase.getInstance(context).inboxConversationDao().insertAll(conversations);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> {
                });
    }
}
