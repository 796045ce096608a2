/*
 * Shows a full-screen dimmed overlay on top of the current activity, with a transparent hole over
 * a target view and a description view placed beside that hole. The setters store configuration
 * and show() attaches the overlay to the activity's decor view and fades it in. Each onDraw then
 * fills the overlay, erases and outlines the hole, computes (and optionally draws) a connecting
 * line, and draws a pointer bitmap. After drawing, a callback adds the description view at the end
 * of that line if it is not already a child. Touch handling and dismissal only act once the
 * showing flag has been set at the end of the fade-in.
 */
package com.mingle.twine.tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mingle.global.widgets.tooltip.TooltipActionListener;

import androidx.core.view.ViewCompat;

import com.mingle.twine.utils.DisplayUtils;

/**
 * Overlay that dims the screen, cuts a hole around a target view and shows a description view next to it.
 */

public class TooltipView extends FrameLayout {

	/**
	 * Overlay fill used by onDraw until setBackgroundColor replaces it.
	 */
	private static final int DEFAULT_OVERLAY_COLOR = Color.parseColor("#99000000");
	private static final HoleStyle DEFAULT_HOLE_STYLE = HoleStyle.Circle;
	/**
	 * Becomes true only when the fade-in animation ends and false as soon as a dismiss starts, so
	 * touches and dismiss calls during the fade-in are ignored.
	 */
	private boolean showing = false;
	private boolean canceledOnTouchOutside = false;

	/**
	 * Stored by initPaints; show and both dismiss methods act only when this is an Activity that
	 * is not finishing.
	 */
	private Context context;
	/**
	 * Canvas of the onDraw call in progress, kept so the drawing helpers can reach it; it is only
	 * meaningful while onDraw runs.
	 */
	private Canvas canvas;

	private Paint backgroundPaint;
	private int backgroundColor = DEFAULT_OVERLAY_COLOR;

	/**
	 * Draws with CLEAR mode (see initPaints), so filling a shape with it erases the overlay there
	 * and opens the hole.
	 */
	private Paint holePaint;
	private HoleStyle holeStyle = DEFAULT_HOLE_STYLE;
	private int holeBackgroundColor = Color.TRANSPARENT;
	private int holeBorderColor = Color.WHITE;
	/**
	 * Shared stroke width of the hole border and the connecting line; zero gives the thinnest
	 * stroke the platform draws.
	 */
	private int holeBorderWidth = 0;
	private int holePadding = 0;
	private Paint holeBorderPaint;
	/**
	 * Screen coordinates of the target's top-left corner, filled only in setTargetView; every
	 * hole, line and pointer position is derived from this cached pair.
	 */
	private int[] targetLocation = new int[2];
	private View targetView;
	private boolean allowClickOnTargetView = true;
	private boolean allowClickOnDescriptionView = true;

	private View descriptionView;
	private int descriptionGravity = Gravity.BOTTOM;
	private int descriptionMargin = 0;
	/**
	 * Starts INVISIBLE, so the line is not drawn unless set to VISIBLE; its endpoints are still
	 * computed because the description is anchored to them.
	 */
	private int connectedLineVisibility = View.INVISIBLE;
	private int connectedLineLength = 0;
	private Paint linePaint;
	/**
	 * Line endpoints are rewritten by computeConnectedLine on each draw, and addDescriptionView
	 * reads the end point to place the description.
	 */
	private int lineStartX = 0;
	private int lineEndX = 0;
	private int lineStartY = 0;
	private int lineEndY = 0;

	/**
	 * Decoded in setPointerResourceId; while null, drawPointer draws nothing.
	 */
	private Bitmap pointerBitmap;
	private Paint pointerPaint;
	private int pointerResourceId;
	/**
	 * drawPointer handles CENTER, LEFT and RIGHT; any other value draws no pointer.
	 */
	private int pointerGravity = Gravity.CENTER;


	public TooltipView(Context context) {
		super(context);
		initPaints(context);
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Attaching only when there is no parent makes repeated calls no-ops. The alpha starts at 0
	 * and fades to 1 over 200 ms, and showing is set in the end action, not here.
	 */
	public void show() {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			if (!showing && getParent() == null) {
				addToDecorView();
				setAlpha(0f);
				setVisibility(View.VISIBLE);

				ViewCompat.animate(this).alpha(1f).setDuration(200L).withEndAction(() -> {
					setAlpha(1f);
					showing = true;
				});
			}
		}
	}

	public View getDescriptionView() {
		return descriptionView;
	}

	public int getHolePadding() {
		return holePadding;
	}

	public HoleStyle getHoleStyle() {
		return holeStyle;
	}

	public View getTargetView() {
		return targetView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Erasing first, then filling with the overlay colour, then drawing the hole matters: the
		// hole's CLEAR paint must run after the fill or the fill would cover it again.
		this.canvas = canvas;
		this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		//Draw Background
		this.canvas.drawColor(backgroundColor);

		//Draw Hole
		if (null != targetView) {
			// computeConnectedLine must run before the draw-finished callback, because the
			// description is positioned from the line end it stores. Without a target, the line
			// fields keep their earlier values (0 at first).
			drawHole();
			//Draw line
			computeConnectedLine();
			//Draw Point icon
			drawPointer();
		}

		// Adds the description view only the first time; later draws find it already a child and
		// skip.
		onDrawFinishedListener.onDrawFinished();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until showing is true, every event falls through to return true, so the overlay swallows
		// all touches during the fade-in.
		if (event.getAction() == MotionEvent.ACTION_DOWN && showing) {
			if (isTouchInside(event, targetView) && allowClickOnTargetView) {
				// Returning false on ACTION_DOWN declines the gesture so that views under the
				// overlay can receive it.
				return false;
			}

			if (isTouchInside(event, descriptionView) && allowClickOnDescriptionView) {
				return false;
			}

			// A touch on the target or description while its click is not allowed is neither
			// passed through nor treated as outside; it is just consumed.
			if (!isTouchInside(event, targetView) && !isTouchInside(event, descriptionView)) {
				if (canceledOnTouchOutside) {
					dismiss();
				}
			}
		}
		return true;
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		backgroundPaint.setColor(this.backgroundColor);
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setConnectedLineLength(int connectedLineLength) {
		this.connectedLineLength = connectedLineLength;
	}

	public void setConnectedLineVisibility(int connectedLineVisibility) {
		this.connectedLineVisibility = connectedLineVisibility;
	}

	public void setDescriptionGravity(int descriptionGravity) {
		this.descriptionGravity = descriptionGravity;
	}

	public interface OnDrawFinishedListener {
		void onDrawFinished();
	}

	public void setDescriptionMargin(int descriptionMargin) {
		this.descriptionMargin = descriptionMargin;
	}

	public void setDescriptionView(View descriptionView) {
		this.descriptionView = descriptionView;
	}

	public void setHoleBackgroundColor(int holeBackgroundColor) {
		this.holeBackgroundColor = holeBackgroundColor;
		holePaint.setColor(this.holeBackgroundColor);
	}

	public void setHoleBorderColor(int holeBorderColor) {
		this.holeBorderColor = holeBorderColor;
		holeBorderPaint.setColor(this.holeBorderColor);
	}

	/**
	 * Also sets the line stroke, since both paints share this width.
	 */
	public void setHoleBorderWidth(int holeBorderWidth) {
		this.holeBorderWidth = holeBorderWidth;
		holeBorderPaint.setStrokeWidth(this.holeBorderWidth);
		linePaint.setStrokeWidth(this.holeBorderWidth);
	}

	public void setHolePadding(int holePadding) {
		this.holePadding = holePadding;
	}

	public void setHoleStyle(HoleStyle holeStyle) {
		this.holeStyle = holeStyle;
	}

	public void setIsAllowClickOnDescriptionView(boolean allowClickOnDescriptionView) {
		this.allowClickOnDescriptionView = allowClickOnDescriptionView;
	}

	public void setIsAllowClickOnTargetView(boolean allowClickOnTargetView) {
		this.allowClickOnTargetView = allowClickOnTargetView;
	}

	public void setPointerGravity(int pointerGravity) {
		this.pointerGravity = pointerGravity;
	}

	/**
	 * An id of 0 keeps any previously decoded bitmap instead of clearing it.
	 */
	public void setPointerResourceId(int pointerResourceId) {
		this.pointerResourceId = pointerResourceId;

		if (this.pointerResourceId != 0) {
			pointerBitmap = BitmapFactory.decodeResource(getResources(), this.pointerResourceId);
		}
	}

	/**
	 * A null target is ignored. The on-screen location is read once here, so the target must
	 * already be laid out and placed when this is called.
	 */
	public void setTargetView(View targetView) {
		if (targetView != null) {
			this.targetView = targetView;
			this.targetView.getLocationOnScreen(targetLocation);
		}
	}

	public void setTooltipActionListener(TooltipActionListener tooltipActionListener) {
		this.tooltipActionListener = tooltipActionListener;
	}

	/**
	 * Measures the description, places its top-left corner relative to the line end according to
	 * descriptionGravity, clamps it inside the screen and adds it with margins. Example: BOTTOM
	 * gravity, line end (500, 800), width 300 gives x = 500 - 150 = 350, y = 800.
	 */
	private void addDescriptionView() {
		if (null != descriptionView) {
			descriptionView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			int desWidth = descriptionView.getMeasuredWidth();
			int desHeight = descriptionView.getMeasuredHeight();

			int x = 0;
			int y = 0;

			if (descriptionGravity == Gravity.LEFT) {
				x = lineEndX - desWidth;
				y = lineEndY - desHeight / 2;
			} else if (descriptionGravity == Gravity.RIGHT) {
				x = lineEndX;
				y = lineEndY - desHeight / 2;
			} else if (descriptionGravity == Gravity.TOP) {
				x = lineEndX - desWidth / 2;
				y = lineEndY - desHeight;
			} else if (descriptionGravity == Gravity.BOTTOM) {
				x = lineEndX - desWidth / 2;
				y = lineEndY;
			}

			Point size = DisplayUtils.getScreenSize(getContext());
			int displayWidth = size.x;
			int displayHeight = size.y;

			int edgeOffset = (int) DisplayUtils.convertDpToPixel(getContext(), 1f);

			// Right and bottom are clamped before left and top, so when the view cannot fit, the
			// left/top clamp to descriptionMargin wins. Example: screen width 1080, width 300,
			// margin 20, x = 900 gives 1240 >= 1080, so x = 1080 - 300 - 1dp - 40.
			if ((x + desWidth + descriptionMargin * 2) >= displayWidth) {
				x = displayWidth - desWidth - edgeOffset - descriptionMargin * 2;
			}

			if (x < 0) {
				x = descriptionMargin;
			}

			if (y + desHeight + descriptionMargin * 2 >= displayHeight) {
				y = displayHeight - desHeight - edgeOffset - descriptionMargin * 2;
			}

			if (y < 0) {
				y = descriptionMargin;
			}

			FrameLayout.LayoutParams desLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// A description as wide or tall as the screen is shrunk to the screen size minus a
			// margin on each side.
			if (desWidth >= displayWidth) {
				desLp.width = (displayWidth - descriptionMargin * 2);
			}
			if (desHeight >= displayHeight) {
				desLp.height = (displayHeight - descriptionMargin * 2);
			}

			// The position is applied through the left and top margins of a FrameLayout child.
			desLp.setMargins(x, y, descriptionMargin, 0);

			addView(descriptionView, desLp);
		}
	}

	/**
	 * Compares the touch's raw screen coordinates with the view's on-screen bounds, edges
	 * included; a null view counts as not touched.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {
		boolean touchedInside = false;

		if (view != null) {
			int[] locations = new int[2];
			view.getLocationOnScreen(locations);

			if (event.getRawY() >= locations[1] && event.getRawY() <= locations[1] + view.getHeight()
					&& event.getRawX() >= locations[0] && event.getRawX() <= locations[0] + view.getWidth()) {
				touchedInside = true;
			}
		}

		return touchedInside;
	}

	/**
	 * The cast is only reached from show, after context has been checked to be an Activity.
	 */
	private void addToDecorView() {
		((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(this);
	}

	/**
	 * The circle radius matches drawHole (half the larger side plus padding), so the line starts
	 * on the circle's edge. Example: target at (100, 200), size 80x40, padding 10, RIGHT, length
	 * 50 gives radius 50, start x 190, end x 240, y 220.
	 */
	private void computeConnectedLine() {

		if (holeStyle == HoleStyle.Circle) {
			int radius;

			if (targetView.getHeight() > targetView.getWidth()) {
				radius = (targetView.getHeight() / 2 + holePadding);
			} else {
				radius = (targetView.getWidth() / 2 + holePadding);
			}

			if (descriptionGravity == Gravity.LEFT) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2 - radius;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2 - radius - connectedLineLength;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2;

			} else if (descriptionGravity == Gravity.RIGHT) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2 + radius;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2 + radius + connectedLineLength;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2;

			} else if (descriptionGravity == Gravity.TOP) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2 - radius;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2 - radius - connectedLineLength;

			} else if (descriptionGravity == Gravity.BOTTOM) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2 + radius;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2 + radius + connectedLineLength;
			}
		} else if (holeStyle == HoleStyle.Rectangle) {
			if (descriptionGravity == Gravity.LEFT) {
				lineStartX = targetLocation[0] - holePadding;
				lineEndX = targetLocation[0] - holePadding - connectedLineLength;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2;

			} else if (descriptionGravity == Gravity.RIGHT) {
				lineStartX = targetLocation[0] + targetView.getWidth() + holePadding;
				lineEndX = targetLocation[0] + targetView.getWidth() + holePadding + connectedLineLength;

				lineStartY = targetLocation[1] + targetView.getHeight() / 2;
				lineEndY = targetLocation[1] + targetView.getHeight() / 2;

			} else if (descriptionGravity == Gravity.TOP) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2;

				lineStartY = targetLocation[1] - holePadding;
				lineEndY = targetLocation[1] - holePadding - connectedLineLength;

			} else if (descriptionGravity == Gravity.BOTTOM) {
				lineStartX = targetLocation[0] + targetView.getWidth() / 2;
				lineEndX = targetLocation[0] + targetView.getWidth() / 2;

				lineStartY = targetLocation[1] + targetView.getHeight() + holePadding;
				lineEndY = targetLocation[1] + targetView.getHeight() + holePadding + connectedLineLength;
			}
		}

		// The line is drawn only when there is a description to connect to and the line was made
		// VISIBLE.
		if (descriptionView != null && connectedLineVisibility == View.VISIBLE) {
			canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
		}
	}

	/**
	 * Each shape is filled with the erasing paint and then stroked with the border paint at the
	 * same bounds. Stroking second keeps the border from being erased.
	 */
	private void drawHole() {
		if (holeStyle == HoleStyle.Rectangle) {
			canvas.drawRect(targetLocation[0] - holePadding,
					targetLocation[1] - holePadding,
					targetLocation[0] + targetView.getWidth() + holePadding,
					targetLocation[1] + targetView.getHeight() + holePadding,
					holePaint);

			canvas.drawRect(targetLocation[0] - holePadding,
					targetLocation[1] - holePadding,
					targetLocation[0] + targetView.getWidth() + holePadding,
					targetLocation[1] + targetView.getHeight() + holePadding,
					holeBorderPaint);

		} else if (holeStyle == HoleStyle.Circle) {
			int radius;

			if (targetView.getHeight() > targetView.getWidth()) {
				radius = (targetView.getHeight() / 2 + holePadding);
			} else {
				radius = (targetView.getWidth() / 2 + holePadding);
			}

			canvas.drawCircle(targetLocation[0] + targetView.getWidth() / 2,
					targetLocation[1] + targetView.getHeight() / 2,
					radius,
					holePaint);

			canvas.drawCircle(targetLocation[0] + targetView.getWidth() / 2,
					targetLocation[1] + targetView.getHeight() / 2,
					radius,
					holeBorderPaint);
		}
	}

	/**
	 * The bitmap is scaled into a destination rectangle on the target. CENTER centres it on the
	 * target's centre, LEFT aligns its left edge with the target's, and RIGHT aligns the right
	 * edges; all three centre it vertically. Integer halving drops a pixel on odd sizes: width 31
	 * gives cx - 15 to cx + 15.
	 */
	private void drawPointer() {
		if (pointerBitmap != null) {
			int left = targetLocation[0];
			int top = targetLocation[1];
			int right = targetLocation[0] + targetView.getWidth();
			int bottom = targetLocation[1];
			int height = targetView.getHeight();
			int centerX = targetLocation[0] + targetView.getWidth() / 2;
			int centerY = targetLocation[1] + targetView.getHeight() / 2;

			if (pointerGravity == Gravity.CENTER) {
				left = centerX - pointerBitmap.getWidth() / 2;
				top = centerY - pointerBitmap.getHeight() / 2;
				right = centerX + pointerBitmap.getWidth() / 2;
				bottom = centerY + pointerBitmap.getHeight() / 2;

				Rect rect = new Rect(left, top, right, bottom);
				canvas.drawBitmap(pointerBitmap, null, rect, pointerPaint);

			} else if (pointerGravity == Gravity.LEFT) {
				top = centerY - pointerBitmap.getHeight() / 2;
				right = left + pointerBitmap.getWidth();
				bottom = centerY + pointerBitmap.getHeight() / 2;

				Rect rect = new Rect(left, top, right, bottom);
				canvas.drawBitmap(pointerBitmap, null, rect, pointerPaint);

			} else if (pointerGravity == Gravity.RIGHT) {
				left = right - pointerBitmap.getWidth();
				top = centerY - pointerBitmap.getHeight() / 2;

				bottom = centerY + pointerBitmap.getHeight() / 2;

				Rect rect = new Rect(left, top, right, bottom);
				canvas.drawBitmap(pointerBitmap, null, rect, pointerPaint);

			}
		}
	}

	/**
	 * Runs from the constructor, so every paint exists before any setter that changes one can be
	 * called.
	 */
	private void initPaints(Context context) {
		this.context = context;

		//without the below flag specified, the method onDraw will never be triggered
		setWillNotDraw(false);

		//LAYER_TYPE_SOFTWARE is necessary to use PorterDuff.Mode.CLEAR xfer mode
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		holePaint = new Paint();
		holePaint.setColor(holeBackgroundColor);
		holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		holePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		holeBorderPaint = new Paint();
		holeBorderPaint.setStyle(Paint.Style.STROKE);
		holeBorderPaint.setStrokeWidth(holeBorderWidth);
		holeBorderPaint.setColor(holeBorderColor);
		holeBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(holeBorderWidth);
		linePaint.setColor(holeBorderColor);
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		pointerPaint = new Paint();
		pointerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private void removeFromParent() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/**
	 * Clearing showing before the animation makes repeat calls no-ops. The view is hidden and
	 * detached and the listener is told onNext only when the 200 ms fade-out ends.
	 */
	public void dismiss() {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			if (showing) {
				showing = false;

				ViewCompat.animate(this).alpha(0f).setDuration(200L).withEndAction(() -> {
					setVisibility(View.GONE);
					removeFromParent();

					if (null != tooltipActionListener)
						tooltipActionListener.onNext();
				});
			}
		}
	}

	/**
	 * Same result as dismiss but synchronous, with the listener notified before returning.
	 */
	public void dismissImmediately() {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			if (showing) {
				setVisibility(View.GONE);
				removeFromParent();
				showing = false;

				if (null != tooltipActionListener)
					tooltipActionListener.onNext();
			}
		}
	}

	public enum HoleStyle {Circle, Rectangle}

	/**
	 * The index check keeps the description from being added twice. It stays a child of this
	 * overlay after removal, so it is not added again if the overlay is shown again.
	 */
	private OnDrawFinishedListener onDrawFinishedListener = new OnDrawFinishedListener() {
		@Override
		public void onDrawFinished() {
			if (descriptionView != null && indexOfChild(descriptionView) == -1) {
				addDescriptionView();
			}

		}
	};

	/**
	 * Receives onNext after either dismiss path completes; null means nobody is notified.
	 */
	private TooltipActionListener tooltipActionListener;
}
