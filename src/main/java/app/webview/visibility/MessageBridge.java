/*
 * Lets page JavaScript pass message strings, unchanged, to the handler supplied at construction.
 */
package app.webview.visibility;

import android.webkit.JavascriptInterface;

public class MessageBridge {

    private MessageHandler handler;

    MessageBridge(MessageHandler mHandler){
        this.handler = mHandler;
    }

    @JavascriptInterface
    public void receiveMessageFromExternal(String message) {
        handler.handleMessage(message);
    }

}
