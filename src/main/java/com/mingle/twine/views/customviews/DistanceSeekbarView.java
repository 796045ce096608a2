/*
 * A horizontal stepped selector: a row of ring-shaped stops joined by bars is drawn on the canvas,
 * and an inflated thumb child is dragged along it. As the finger moves, the thumb follows it
 * freely and the nearest stop is picked; on release the thumb snaps to that stop with an animation
 * and the stop's value is reported. Stop positions depend on the measured width and the list size,
 * so onSizeChanged and setSelectedPosition both re-place the thumb through the same position
 * formula. Stops up to the selected index, and the bars before it, use the selected colour.
 */
package com.mingle.twine.views.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.AppStyleables;

import java.util.ArrayList;
import java.util.List;

public class DistanceSeekbarView extends RelativeLayout {
    /**
     * Values of the stops, owned by this view; setData copies into this list.
     */
    private List<Integer> dataList = new ArrayList<>();
    /**
     * Index of the selected stop, or -1 for none. Touch down and move clear it before it is worked
     * out again.
     */
    private int selectedPosition = -1;
    private float thumbX = -1;
    private int viewHeight;
    private int viewWidth;
    private int lineHeight = 0;
    private int thumbRadius = 0;
    private int strokeWidth;
    private int disabledColor;
    private int unselectedColor;
    private int selectedColor;
    private int edgeInset;
    private Paint linePaint = new Paint();
    private OnValueSelectedListener listener;
    private View thumbView;

    public DistanceSeekbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public DistanceSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DistanceSeekbarView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default; this turns it on so the track gets painted.
        setWillNotDraw(false);
        if (attrs != null) {
            // Reads dimensions and colours by index from the styleable array. Each falls back to 0
            // when its attribute is missing, and with no attrs all of them stay 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.DistanceSeekbarView, 0, 0);
            lineHeight = typedArray.getDimensionPixelSize(6, 0);
            thumbRadius = typedArray.getDimensionPixelOffset(0, 0);
            disabledColor = typedArray.getColor(5, 0);
            unselectedColor = typedArray.getColor(4, 0);
            selectedColor = typedArray.getColor(3, 0);
            strokeWidth = typedArray.getDimensionPixelSize(1, 0);

            typedArray.recycle();
        }
        // Half the outer size of a stroked ring. Each end ring's centre sits this far in from its
        // side, bars start this far from each centre, and the thumb is twice this wide so it
        // covers a ring.
        edgeInset = thumbRadius + strokeWidth / 2;
        thumbView = LayoutInflater.from(context).inflate(R.layout.view_distance_select_circle, null);
        LayoutParams layoutParams = new LayoutParams(edgeInset * 2, edgeInset * 2);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(thumbView, layoutParams);
    }

    private int getSelectedData() {
        // Returns -1 when nothing is selected or the index is past the list, e.g. after setData
        // shrinks it.
        return selectedPosition >= 0 && selectedPosition < dataList.size() ? dataList.get(selectedPosition) : -1;
    }

    public int getDataCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs a size and at least two stops, since the position formula divides by the size
        // minus one.
        if (viewWidth > 0 && viewHeight > 0 && dataList.size() >= 2) {
            linePaint.setAntiAlias(true);
            for (int index = 0; index < dataList.size(); index++) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(strokeWidth);
                if (isEnabled()) {
                    // Ring colour: stops up to and including the selection are highlighted; with
                    // selectedPosition -1 none are.
                    linePaint.setColor(index <= selectedPosition ? selectedColor : unselectedColor);
                } else {
                    linePaint.setColor(disabledColor);
                }

                //draw circle
                int circlePositionX = getPositionForIndex(index);
                canvas.drawCircle(circlePositionX, viewHeight / 2, thumbRadius, linePaint);

                //draw rectangles
                if (index < dataList.size() - 1) {
                    int nextCirclePositionX = getPositionForIndex(index + 1);

                    linePaint.setStyle(Paint.Style.FILL);
                    // The bar between index and index+1 is first painted in the plain colour, then
                    // painted over in the selected colour when it lies before the selection.
                    linePaint.setColor(isEnabled() ? unselectedColor : disabledColor);
                    canvas.drawRect(circlePositionX + edgeInset, viewHeight / 2 - lineHeight / 2, nextCirclePositionX - edgeInset, viewHeight / 2 + lineHeight / 2, linePaint);
                    if (index < selectedPosition) {
                        linePaint.setColor(isEnabled() ? selectedColor : disabledColor);
                        canvas.drawRect(circlePositionX + edgeInset, viewHeight / 2 - lineHeight / 2, nextCirclePositionX - edgeInset, viewHeight / 2 + lineHeight / 2, linePaint);
                    }
                }
            }
        }
    }

    private int getPositionForIndex(int index) {
        // Spreads the stops evenly between the two insets, multiplying before dividing to keep
        // integer precision. With width 1000, inset 20 and five stops, indexes 0 to 4 land at 20,
        // 260, 500, 740 and 980.
        return edgeInset + (viewWidth - 2 * edgeInset) * index / (dataList.size() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Stop positions change with the width, so the thumb is put back on its stop without
        // animation.
        if (selectedPosition >= 0) {
            moveThumbToIndex(selectedPosition, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Null events, and all events while disabled, are not consumed, so the gesture goes to
        // other views.
        if (event == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event (by returning true below) is what makes the later move
                // and up events arrive here.
                selectedPosition = -1;
                updateThumbPosition(event.getX(), event.getY());
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                selectedPosition = -1;
                updateThumbPosition(event.getX(), event.getY());
                // While dragging, the selection follows the finger but the listener is not told.
                updateSelectionFromX(event.getX(), event.getY(), false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release thumbX goes back to -1, the parent may intercept again, and the final
                // selection is snapped to and reported.
                thumbX = -1;
                ViewParent parent1 = getParent();
                if (parent1 != null) {
                    parent1.requestDisallowInterceptTouchEvent(false);
                }

                updateSelectionFromX(event.getX(), event.getY(), true);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Keeps the thumb's centre between the first and last ring centres. setX takes the left edge,
     * so the inset is taken off.
     */
    private void updateThumbPosition(float x, float y) {
        thumbX = x;
        if (thumbX <= edgeInset) {
            thumbX = edgeInset;
        } else if (thumbX >= viewWidth - edgeInset) {
            thumbX = viewWidth - edgeInset;
        }
        thumbView.setX(thumbX - edgeInset);
    }


    private void updateSelectionFromX(float x, float y, boolean callListener) {
        // Uses the same clamp as the thumb, so a release beyond either end picks the end stop.
        if (x <= edgeInset) {
            x = edgeInset;
        } else if (x >= viewWidth - edgeInset) {
            x = viewWidth - edgeInset;
        }

        for (int index = 0; index < dataList.size() - 1; index++) {
            int currentCirclePositionX = getPositionForIndex(index);
            int nextCirclePositionX = getPositionForIndex(index + 1);
            if (x >= currentCirclePositionX && x <= nextCirclePositionX) {
                // Picks the nearest stop within the gap, with ties going to the left one; e.g.
                // stops at 260 and 500 have midpoint 380, so x 390 selects the right one. With
                // fewer than two stops the loop does not run and the selection stays as it was.
                selectedPosition = x <= (currentCirclePositionX + nextCirclePositionX) / 2 ? index : index + 1;
                break;
            }
        }

        if (callListener) {
            moveThumbToIndex(selectedPosition, true);
            if (listener != null) {
                int distance = getSelectedData();
                // A value of 0 or below, including the -1 for no selection, is not reported.
                if (distance > 0) {
                    listener.onValueSelected(distance);
                }
            }
        }
    }

    private void moveThumbToIndex(int index, boolean animate) {
        // A negative index leaves the thumb where it is.
        if (index >= 0) {
            // Left edge of the thumb, so that its centre sits on the ring.
            int positionX = getPositionForIndex(index) - edgeInset;
            if (animate) {
                thumbView.animate().x(positionX).setDuration(200).start();
            } else {
                thumbView.setX(positionX);
            }
        }
    }

    public void setData(ArrayList<Integer> dataList) {
        // A null list is ignored and the old values are kept. The view is not redrawn and the
        // thumb is not moved here.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < dataList.size()) {
            selectedPosition = position;
            moveThumbToIndex(selectedPosition, false);
            invalidate();
        }
    }

    public void setSeekbarEnabled(boolean enabled) {
        setEnabled(enabled);
        if (enabled) {
            invalidate();
        } else {
            // Disabling snaps the thumb back onto the selected stop and redraws the track in the
            // disabled colour; the thumb itself is then hidden below.
            setSelectedPosition(selectedPosition); //reset view
        }
        if (thumbView != null) {
            thumbView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
