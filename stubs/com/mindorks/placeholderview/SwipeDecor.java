/* Stand-in for PlaceHolderView's SwipeDecor (not served; its setters under the app's obfuscated names): the card size and look the stack is given. */
package com.mindorks.placeholderview;

public class SwipeDecor extends f_2 {
    int viewWidth;
    int viewHeight;
    int viewGravity;
    int swipeAnimTime;
    float swipeMaxChangeAngle;
    int paddingTop;
    float relativeScale;
    int swipeOutMsgLayoutId;
    int swipeInMsgLayoutId;

    public SwipeDecor g(int width) { viewWidth = width; return this; }

    public SwipeDecor f(int height) { viewHeight = height; return this; }

    public SwipeDecor e(int gravity) { viewGravity = gravity; return this; }

    public SwipeDecor a(int animTime) { swipeAnimTime = animTime; return this; }

    public SwipeDecor b(float maxChangeAngle) { swipeMaxChangeAngle = maxChangeAngle; return this; }

    public SwipeDecor d(int paddingTop) { this.paddingTop = paddingTop; return this; }

    public SwipeDecor a(float relativeScale) { this.relativeScale = relativeScale; return this; }

    public SwipeDecor c(int layoutId) { swipeOutMsgLayoutId = layoutId; return this; }

    public SwipeDecor b(int layoutId) { swipeInMsgLayoutId = layoutId; return this; }
}
