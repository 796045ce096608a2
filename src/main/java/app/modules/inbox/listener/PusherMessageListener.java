/*
 * Receives channel name, event name and raw data of the inbox events InboxSocketManager forwards.
 */
package app.modules.inbox.listener;

public interface PusherMessageListener {
    void onMessageCreated(String channel, String event, String data);
    void onConversationSeen(String channel, String event, String data);
    void onMessageDeleted(String channel, String event, String data);
}
