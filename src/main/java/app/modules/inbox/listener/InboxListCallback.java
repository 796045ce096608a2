/*
 * Callback for inbox list loading: implementers supply the three abstract methods, and the three
 * default methods route onto them, so profile requests and recorded exceptions reach the same
 * handlers unless overridden.
 */
package app.modules.inbox.listener;

import java.util.ArrayList;

public interface InboxListCallback {
    void onConversationsLoaded(int page, ArrayList<Integer> conversationIds, boolean shouldRefresh);

    void onConversationsChanged(ArrayList<Integer> conversationsToReload, ArrayList<Integer> conversationsToRemove, boolean changeForThread);

    void onError(Exception e);

    /** Profiles of these users are wanted for one conversation. */
    default void requestUpdateUserProfile(int conversationId, ArrayList<Integer> inboxUserIds, boolean systemMessage) {
        // conversationId is passed as page, the user ids as conversationIds and systemMessage as
        // shouldRefresh.
        onConversationsLoaded(conversationId, inboxUserIds, systemMessage);
    }

    /** Profiles of these users are wanted for these conversations. */
    default void requestUpdateUserProfiles(ArrayList<Integer> conversationIds, ArrayList<Integer> inboxUserIds, boolean systemMessage) {
        // The user ids are passed as conversationsToRemove and systemMessage as changeForThread.
        onConversationsChanged(conversationIds, inboxUserIds, systemMessage);
    }

    default void recordException(Exception e) {
        onError(e);
    }
}
