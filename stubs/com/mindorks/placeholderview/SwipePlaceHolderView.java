/*
 * Stand-in for PlaceHolderView's swipe card stack (not served; its methods under the names the app
 * calls): a frame that holds the added cards in order, shows the first few (the head on top),
 * swipes the head in or out (by call, or by a drag across a quarter of its width: right is in,
 * left is out), puts the last swiped card back, and tells its listeners how many cards are left. A card is bound through its nested SwipeViewBinder when it has one, else through
 * its @Layout, @View, @Resolve, @SwipeHead, @SwipeIn and @SwipeOut annotations.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeHead;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwipePlaceHolderView extends FrameLayout {

    /** Told the number of cards left after each swipe and after a clear. */
    public interface ItemRemovedListener {
        void onItemRemoved(int count);
    }

    /**
     * The frame each card's layout is inflated into. Only the head (the stack's top child) takes touches, and it
     * keeps those its own views leave, so no touch reaches a card under it.
     */
    public static class b extends FrameLayout {
        public b(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            ViewGroup stack = (ViewGroup) getParent();
            return stack != null && stack.getChildAt(stack.getChildCount() - 1) == this && super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /** Swipe options of a card (the stand-in keeps none). */
    public static class c {
    }

    private final List<Card> cards = new ArrayList<>();
    private final List<ItemRemovedListener> listeners = new ArrayList<>();
    private int displayViewCount = 20;
    private boolean undoEnabled;
    private Card lastSwiped;
    private SwipeDecor decor;
    private float downX;
    /** True while a swipe tells its card; a swipe asked for meanwhile is dropped, as during the swipe's animation. */
    private boolean swiping;

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewBuilder getBuilder() {
        return new SwipeViewBuilder(this);
    }

    void setDisplayViewCount(int count) {
        displayViewCount = Math.max(1, count);
    }

    void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
    }

    void setDecor(SwipeDecor decor) {
        this.decor = decor;
    }

    /** Lets the last swiped card be put back with c(). */
    public void b() {
        undoEnabled = true;
    }

    /** Adds a card at the bottom of the stack. */
    public SwipePlaceHolderView a(Object resolver) {
        Card card = new Card(resolver);
        cards.add(card);
        if (cards.size() <= displayViewCount) {
            card.attach(0);
        }
        if (cards.size() == 1) {
            card.head();
        }
        return this;
    }

    public void a(ItemRemovedListener listener) {
        listeners.add(listener);
    }

    /** Swipes the head card in (true) or out (false). */
    public void a(boolean swipeIn) {
        if (cards.isEmpty() || swiping) {
            return;
        }
        Card head = cards.remove(0);
        swiping = true;
        try {
            head.swiped(swipeIn);
        } finally {
            swiping = false;
        }
        head.detach();
        lastSwiped = undoEnabled ? head : null;
        if (cards.size() >= displayViewCount && !cards.get(displayViewCount - 1).attached) {
            cards.get(displayViewCount - 1).attach(0);
        }
        if (!cards.isEmpty()) {
            cards.get(0).head();
        }
        for (ItemRemovedListener listener : new ArrayList<>(listeners)) {
            listener.onItemRemoved(cards.size());
        }
    }

    /** Puts the last swiped card back on top. */
    public void c() {
        Card card = lastSwiped;
        lastSwiped = null;
        if (card == null) {
            return;
        }
        cards.add(0, card);
        card.attach(getChildCount());
        if (cards.size() > displayViewCount && cards.get(displayViewCount).attached) {
            cards.get(displayViewCount).detach();
        }
        card.head();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !cards.isEmpty()) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f && getWidth() > 0) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                a(dx > 0);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Empties the stack and tells the listeners that no card is left. */
    public void a() {
        removeAllViews();
        for (ItemRemovedListener listener : new ArrayList<>(listeners)) {
            listener.onItemRemoved(0);
        }
    }

    @Override
    public void removeAllViews() {
        for (Card card : new ArrayList<>(cards)) {
            if (card.attached) {
                card.binder.unbind();
            }
        }
        cards.clear();
        lastSwiped = null;
        super.removeAllViews();
    }

    /** Each card's binding: the nested SwipeViewBinder, or the annotations. */
    private final class Card {
        final Object resolver;
        final Binder binder;
        b view;
        boolean attached;

        Card(Object resolver) {
            this.resolver = resolver;
            this.binder = binderFor(resolver);
        }

        void attach(int index) {
            view = new b(getContext());
            LayoutInflater.from(getContext()).inflate(binder.layoutId(), view, true);
            addView(view, Math.min(index, getChildCount()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binder.bind(view);
            attached = true;
        }

        void detach() {
            if (attached) {
                removeView(view);
                binder.unbind();
                attached = false;
            }
        }

        void head() {
            binder.head();
        }

        void swiped(boolean in) {
            binder.swiped(in);
        }
    }

    private interface Binder {
        int layoutId();

        void bind(b view);

        void head();

        void swiped(boolean in);

        void unbind();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Binder binderFor(Object resolver) {
        try {
            Class<?> type = Class.forName(resolver.getClass().getName() + "$SwipeViewBinder");
            final j_2 binder = (j_2) type.getConstructor(resolver.getClass()).newInstance(resolver);
            return new Binder() {
                public int layoutId() {
                    return binder.getLayoutId();
                }

                public void bind(b view) {
                    binder.bindViews(resolver, view);
                    binder.resolveView(resolver);
                    binder.bindClick(resolver, view);
                    binder.bindLongClick(resolver, view);
                    binder.bindSwipeView(view);
                }

                public void head() {
                    binder.bindSwipeHead(resolver);
                }

                public void swiped(boolean in) {
                    if (in) {
                        binder.bindSwipeIn(resolver, true);
                        binder.bindSwipeInState();
                    } else {
                        binder.bindSwipeOut(resolver, true);
                        binder.bindSwipeOutState();
                    }
                }

                public void unbind() {
                    binder.unbind();
                }
            };
        } catch (ClassNotFoundException e) {
            return new AnnotatedBinder(resolver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class AnnotatedBinder implements Binder {
        private final Object resolver;

        AnnotatedBinder(Object resolver) {
            this.resolver = resolver;
        }

        public int layoutId() {
            return resolver.getClass().getAnnotation(Layout.class).value();
        }

        public void bind(b view) {
            for (Field field : resolver.getClass().getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View id =
                        field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (id != null) {
                    try {
                        field.setAccessible(true);
                        field.set(resolver, view.findViewById(id.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            call(Resolve.class);
        }

        public void head() {
            call(SwipeHead.class);
        }

        public void swiped(boolean in) {
            call(in ? SwipeIn.class : SwipeOut.class);
        }

        public void unbind() {
        }

        private void call(Class<? extends Annotation> annotation) {
            for (Method method : resolver.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(resolver);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
