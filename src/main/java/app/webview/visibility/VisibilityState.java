/*
 * Tracks whether a view and its window are visible and shown, and combines these flags into one
 * overall visibility that can be exported as JSON.
 */
package app.webview.visibility;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

class VisibilityState {
    
    private int viewVisibility = View.INVISIBLE;
    private int windowVisibility = View.INVISIBLE;

    private HashMap<String, Boolean> states = new HashMap<String, Boolean>(){
        {
            put("isShown", false);
            // Field initializers run in order, so both visibility flags start out false here.
            put("isVisible", viewVisibility == View.VISIBLE);
            put("isWindowVisible", windowVisibility == View.VISIBLE);
            put("isViewVisible", false);
        }
    };

    void updateState(String key, int visibility, boolean isShown){
        // Keys not already in the map are ignored, but isShown and the combined flag are still
        // recomputed.
        if(states.containsKey(key)){
            states.put(key, visibility == View.VISIBLE);
        }

        states.put("isShown", isShown);
        
        // The view counts as visible when the view and its window are visible and it is shown
        boolean isViewVisible = (states.get("isWindowVisible") && states.get("isVisible"))
                && states.get("isShown");
        
        states.put("isViewVisible", isViewVisible);
    }

    JSONObject toJson(){
        return new JSONObject(states);
    }

}
