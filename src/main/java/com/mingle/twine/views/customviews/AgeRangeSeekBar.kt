/*
 * Draws a two-thumb range slider: a full-width track, with the span between two handle views
 * filled in a second color, and maps the handle positions to a numeric range. The constructor
 * reads sizes and colors from styled attributes, inflates the two handles and sizes them as
 * squares of twice thumbRadius. Dragging moves a handle's x directly, and updateValues then turns
 * the pixel positions back into currentMin and currentMax and notifies listener. setSelectedValues
 * works the other way, placing the handles from values. Both directions scale by the absolute span
 * and the view width, so they need setAbsoluteRange and a real size, and onSizeChanged re-places
 * the handles once the width is known.
 */
package com.mingle.twine.views.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.mingle.EuropianMingle.R
import com.mingle.twine.AppStyleables
import shared.core.common.utils.ErrorLogger

class AgeRangeSeekBar: RelativeLayout, View.OnTouchListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
            super(context, attrs, defStyleAttr) {
        // Without attrs every size stays 0, so the handles are laid out with zero width and
        // height.
        if (attrs != null) {
            try {
                // Attributes are read by index from the AppStyleables array; an exception is
                // logged and leaves the remaining fields at their defaults.
                val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.AgeRangeSeekBar, 0, 0)

                barThickness = typedArray.getDimension(4, 0.0f)

                thumbDiameter = typedArray.getDimension(0, 0.0f)

                seekBarTrackColor = typedArray.getColor(3, 0)

                selectedThumbColor = typedArray.getColor(2, 0)

                cornerRadius = typedArray.getDimension(1, 0.0f)

                // thumbRadius, not thumbDiameter, sets the handle size and the inset used in every
                // pixel-to-value conversion; e.g. diameter 20 and corner radius 8 give 24, so each
                // handle is 48 px square.
                thumbRadius = thumbDiameter + cornerRadius / 2

                typedArray.recycle()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        // ViewGroups skip onDraw by default, and the track is drawn in onDraw.
        setWillNotDraw(false)
        val inflater:LayoutInflater = LayoutInflater.from(context)
        // With attachToRoot true the returned view is this layout, so the lookups below search its
        // inflated children.
        val view:View = inflater.inflate(R.layout.layout_age_range_seekbar, this, true)
        leftHandle = view.findViewById(R.id.range_handler_left)
        rightHandle = view.findViewById(R.id.range_handler_right)

        leftHandle?.layoutParams?.apply {
            width = (2 * thumbRadius).toInt()
            height = (2 * thumbRadius).toInt()
            // Assigning layoutParams back makes the handle request a layout with the new size.
            leftHandle?.layoutParams = this
        }

        rightHandle?.layoutParams?.apply {
            width = (2 * thumbRadius).toInt()
            height = (2 * thumbRadius).toInt()
            rightHandle?.layoutParams = this
        }

        // Both handles share one listener; startDrag records which one is pressed in pressedView.
        leftHandle?.setOnTouchListener(this)
        rightHandle?.setOnTouchListener(this)
    }

    /**
     * The bounds of the value scale; only setAbsoluteRange changes them.
     */
    var absoluteMinValue: Int = 0; private set
    var absoluteMaxValue: Int = 0; private set
    /**
     * Kept as floats because updateValues writes fractional values; listeners get them truncated
     * with toInt.
     */
    var currentMin: Float = 0f
    var currentMax: Float =0f

    private var barThickness: Float = 0.0f
    private var thumbDiameter: Float = 0.0f
    private var cornerRadius: Float = 0.0f
    private var thumbRadius: Float = 0.0f

    private var seekBarTrackColor: Int = 0
    private var selectedThumbColor: Int = 0

    private val paint = Paint()

    var listener: OnRangeChangeListener? = null

    private var rightHandle: View? = null
    private var leftHandle: View? = null
    private var pressedView: View? = null
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Pixel centers of the lower and upper handle (handle x plus thumbRadius), used by onDraw to
     * place the filled span.
     */
    private var leftPos:Float = 0f
    private var rightPos:Float = 0f
    /**
     * touchDownX is the raw screen x at press and touchOffset the handle's x at press; moveHandle
     * adds the finger's travel to the offset.
     */
    private var touchDownX: Float = 0f
    private var touchOffset: Float = 0f

    fun setAbsoluteRange(minValue: Int, maxValue: Int) {
        this.absoluteMinValue = minValue
        this.absoluteMaxValue = maxValue
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Values set before layout were placed against a width of 0; forcing a re-place here
        // positions the handles for the real width.
        setSelectedValues(currentMin.toInt(), currentMax.toInt(), true)
    }


    override fun onDraw(canvas: Canvas?) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return
        }

        // A negative center, as from a value below absoluteMinValue, skips drawing altogether,
        // including the track.
        if (leftPos < 0 || rightPos < 0) {
            return
        }

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = seekBarTrackColor
        canvas?.drawRect(
            0f, viewHeight / 2 - barThickness / 2,
            viewWidth.toFloat(), viewHeight / 2 + barThickness / 2, paint
        )


        // The fill starts thumbDiameter right of the lower center and ends thumbDiameter left of
        // the upper one, so handles closer than two diameters leave it unfilled.
        val selectedStart: Float = leftPos + thumbDiameter
        val selectedEnd: Float =  (rightPos - thumbDiameter)

        //fill selected
        if (selectedStart < selectedEnd) {
            paint.style = Paint.Style.FILL
            paint.color = selectedThumbColor
            canvas?.drawRect(
                selectedStart, (viewHeight / 2) - barThickness / 2,
                selectedEnd, (viewHeight / 2) + barThickness / 2, paint
            )
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps a scrolling parent from taking over the gesture while a handle is
                    // dragged.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    startDrag(event, v)
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                MotionEvent.ACTION_CANCEL -> {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    moveHandle(event)
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE)
                }
                MotionEvent.ACTION_MOVE -> {
                    moveHandle(event)
                }
                MotionEvent.ACTION_UP -> {
                    moveHandle(event)
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE)
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to the handle.
        return true
    }

    private fun updateValues() {
        val left = this.leftHandle?.x ?: 0f
        val right = this.rightHandle?.x ?: 0f
        // Handles may cross while dragging; taking the smaller x as the lower end keeps currentMin
        // at or below currentMax whichever handle moves.
        this.leftPos = if (left <= right) left else right
        this.rightPos = if (left <= right) right else left

        this.leftPos += thumbRadius
        this.rightPos += thumbRadius

        // Handle x runs from 0 to width minus 2 * thumbRadius, and that span maps linearly onto
        // the absolute range; e.g. width 348 and radius 24 give 300, so on 18..68 an x of 150
        // gives 0.5 * 50 + 18 = 43.
        val relativeWidth = this.viewWidth - 2 * thumbRadius
        val progress = (this.leftPos - this.thumbRadius) / relativeWidth
        val maxValue = this.absoluteMaxValue.toFloat()
        val minValue = this.absoluteMinValue.toFloat()
        this.currentMin = progress * (maxValue - minValue) + minValue
        this.currentMax = ((this.rightPos - this.thumbRadius) / relativeWidth) * (maxValue - minValue) + minValue

        // Called on every move event, so listeners see each intermediate value.
        listener?.onRangeChanged(this, this@AgeRangeSeekBar.currentMin.toInt(), this@AgeRangeSeekBar.currentMax.toInt())

        invalidate()
    }

    /**
     * Both setters only store the value; the handles move and the bar redraws only through
     * setSelectedValues or a size change.
     */
    fun setSelectedMinValue(value: Float) {
        this.currentMin = value
    }

    fun setSelectedMaxValue(value: Float) {
        this.currentMax = value
    }

    fun setSelectedValues(min: Int, max: Int, forced: Boolean) {
        // Unchanged values are skipped unless forced; onSizeChanged forces it so the handles move
        // to the new width.
        if (!forced && this.currentMin.toInt() == min && this.currentMax.toInt() == max) {
            return
        }

        this.currentMin = min.toFloat()
        this.currentMax = max.toFloat()

        val minW = min.minus(this.absoluteMinValue).toFloat()
        val maxW = max.minus(this.absoluteMinValue).toFloat()
        // With equal absolute bounds totalW is 0, and the divisions below produce infinite or NaN
        // translations.
        val totalW = (this.absoluteMaxValue.minus(absoluteMinValue.toFloat()))
        val relativeWidth: Float = this.viewWidth - 2 * thumbRadius
        // Inverse of updateValues: 43 on 18..68 with a relative width of 300 gives x = 25 / 50 *
        // 300 = 150.
        val translationStart: Float = (minW / totalW.toFloat()) * relativeWidth
        val translationEnd: Float = (maxW / totalW.toFloat()) * relativeWidth

        this.leftPos = translationStart + thumbRadius
        this.rightPos = translationEnd + thumbRadius

        // Handle x is the left edge, matching the centers above at x plus thumbRadius.
        this.leftHandle?.x = translationStart
        this.rightHandle?.x = translationEnd

        invalidate()

        // The listener is notified on forced calls too, even when the values did not change.
        this.listener?.onRangeChanged(this, currentMin.toInt(), currentMax.toInt())
    }

    private fun moveHandle(event: MotionEvent) {
        // Events arriving before any press has set pressedView are ignored.
        if (pressedView != null) {
            // Raw screen coordinates stay steady while the handle moves under the finger, so the
            // new x is the start x plus the finger's travel.
            val delta: Float = (event.rawX - touchDownX) + touchOffset
            var position: Float = delta
            // Clamps x to 0..width minus 2 * thumbRadius so the whole handle stays inside the
            // view.
            if (position <= 0) {
                position = 0f
            } else if (position >= this.viewWidth - 2 * this.thumbRadius) {
                position = this.viewWidth - 2 * this.thumbRadius
            }
            this.pressedView?.x = position

            updateValues()
        }
    }

    private fun startDrag(event: MotionEvent, view: View?) {
        this.pressedView = view
        this.touchDownX = event.rawX
        val pos = pressedView?.x ?: 0f
        this.touchOffset = pos
    }

    /**
     * Receives the truncated bounds after each drag step and each setSelectedValues call.
     */
    interface OnRangeChangeListener {
        fun onRangeChanged(seekBar: AgeRangeSeekBar, minValue: Int, maxValue: Int)
    }
}
