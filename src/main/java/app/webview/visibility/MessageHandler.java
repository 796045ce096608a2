package app.webview.visibility;

/**
 * Receives the messages a page sends through MessageBridge.
 */
interface MessageHandler {

    void handleMessage(String message);
}
