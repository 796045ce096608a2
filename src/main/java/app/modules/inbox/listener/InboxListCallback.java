package app.modules.inbox.listener;

import java.util.ArrayList;

/**
 * Conversations are passed as id lists rather than objects. Failures arrive through onError.
 */
public interface InboxListCallback {
    void onConversationsLoaded(int page, ArrayList<Integer> conversationIds, boolean shouldRefresh);

    void onConversationsChanged(ArrayList<Integer> conversationsToReload, ArrayList<Integer> conversationsToRemove, boolean changeForThread);

    void onError(Exception e);
}
