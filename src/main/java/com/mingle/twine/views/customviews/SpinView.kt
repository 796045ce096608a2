/*
 * Rotates a wheel image with a spring animation to a chosen sector, started by releasing a drag on
 * the view or by calling spin, and reports start and end through SpinListener. state becomes
 * SpinningState when a spin starts and returns to IdleState in the spring's end listener, which
 * blocks a new spin while one runs. The target angle is a number of full turns derived from the
 * release velocity, plus the offset of the sector at currentIndex and a random spread inside that
 * sector. The initial rotation comes from a value stored in AppPreferences, and resultString here
 * only supplies the sector count and enables touch spins.
 */
package com.mingle.twine.views.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.FrameLayout
import android.widget.ImageView

import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.AppPreferences

import androidx.dynamicanimation.animation.SpringAnimation

import java.util.Random

class SpinView: SquareFrameLayout {

    /**
     * IdleState accepts a new spin; SpinningState lasts from a press or spin() until the spring
     * ends.
     */
    sealed class SpinState {
        object IdleState: SpinState()
        object SpinningState: SpinState()
    }

    var resultString: List<String>? = null
    var listener: SpinListener? = null
    var imageView: ImageView? = null
    private lateinit var velocityTracker: VelocityTracker
    private var spring: SpringAnimation? = null
    var state: SpinState = SpinState.IdleState
    /**
     * Index of the sector to land on, used as the offset in animateSpin.
     */
    var currentIndex = -1
    var dx = 1
    var dy = 1
    private var downX = 0f
    private var downY = 0f

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyles: Int = 0): super(context, attributeSet, defStyles) {
        this.velocityTracker = VelocityTracker.obtain()
        this.state = SpinState.IdleState
        this.currentIndex = -1
        this.dx = 1
        this.dy = 1
        initImageView()
        applyRotation()
        setupSpring()
    }

    //initializer

    private fun applyRotation() {
        imageView?.rotation = AppPreferences.getLuckySpinCurrentPosition(context).toFloat()
    }

    @SuppressLint("InflateParams")
    private fun initImageView() {
        // Inflated with no parent, so the root's layout params are dropped and are set explicitly
        // below.
        imageView = LayoutInflater.from(this.context).inflate(R.layout.layout_spin_view, null) as ImageView
        imageView?.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(imageView)
    }

    private fun setupSpring() {
        spring = SpringAnimation(imageView, androidx.dynamicanimation.animation.DynamicAnimation.ROTATION)
        spring?.setSpring(androidx.dynamicanimation.animation.SpringForce())
        spring?.getSpring()?.apply {
            // A damping ratio just under 1 lets the wheel settle with only slight overshoot.
            setDampingRatio(0.95f)
        }

        spring?.let {
            it.addEndListener(object : androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener {
                override fun onAnimationEnd(
                    animation: androidx.dynamicanimation.animation.DynamicAnimation<*>?,
                    canceled: Boolean,
                    value: Float,
                    velocity: Float
                ) {
                    // The canceled flag is ignored, so a canceled spring also returns to idle and
                    // reports currentIndex.
                    state = SpinState.IdleState
                    listener?.onSpinFinished(currentIndex)
                }
            })
        }
    }
    //public functions

    fun onRelease(event: MotionEvent) {
        velocityTracker.addMovement(event)
        // Units of 10 ms give pixels per 10 ms, so typical flings come out in the tens, and
        // animateSpin divides by 10 to get whole turns.
        velocityTracker.computeCurrentVelocity(10)
        // With no resultString the release just returns to idle, without spinning or calling
        // onSpinFinished.
        resultString?.let {
            spring?.let {
                val yVelocity = velocityTracker.yVelocity
                val xVelocity = velocityTracker.xVelocity
                val isFlingValid = isFlingValid(xVelocity, yVelocity)
                animateSpin(xVelocity, yVelocity, isFlingValid, currentIndex)
            }
        } ?: run { state = SpinState.IdleState }
    }

    /**
     * Returns the wheel angle folded by normalizeAngle and truncated to an int.
     */
    fun getCurrentPosition(): Int {
        val value = (imageView?.rotation ?: 0f)
        return if (value == 0f) value.toInt() else normalizeAngle(value).toInt()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press while spinning or disabled returns false, so the rest of that gesture is
                // not delivered to this view.
                if (state == SpinState.IdleState && isEnabled) {
                    state = SpinState.SpinningState
                    velocityTracker.clear()
                    velocityTracker.addMovement(event)
                    downX = event.x
                    downY = event.y
                    listener?.onSpinStarted()
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(event)
                true
            }

            // Both up and cancel end the gesture and may start a spin.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                onRelease(event)
                true
            }

            else -> true
        }
    }

    /**
     * Spins with a random speed from 40 to 79, treated as a valid fling; ignored while a spin is
     * running.
     */
    fun spin() {
        if (state == SpinState.IdleState) {
            val random = Random()
            val randomVx = random.nextInt(40) + 40L
            val randomVy = random.nextInt(40) + 40L
            animateSpin(randomVx.toFloat(), randomVy.toFloat(), true, currentIndex)
            listener?.onSpinStarted()
            state = SpinState.SpinningState
        }
    }

    private fun animateSpin(vx: Float, vy: Float, isFlingValid: Boolean, fromIndex: Int) {
        var velocity: Float
        val absVX = Math.abs(vx)
        val absVY = Math.abs(vy)

        velocity = if (absVX > absVY) {
            absVX
        } else {
            absVY
        }
        // A zero speed becomes 9.9, which still gives 0 full turns.
        if (velocity <= 0.01) {
            velocity = 9.9f
        }
        // E.g. a velocity of 57 gives 5 full turns.
        val turns = (velocity / 10).toInt()
        var size = 8
        val stringArray = resultString
        // Integer sector width: 8 entries give 45 degrees, 7 give 51; 8 sectors when resultString
        // is null.
        val sectionSize = 360 / if (stringArray != null) stringArray.size else 8
        var toIndex = turns * 360
        var fromIndex1 = fromIndex

        // A fling in the other direction mirrors the index to size - 1 - index (2 of 8 becomes 5),
        // and the final angle is negated below.
        if (!isFlingValid) {
            if (stringArray != null) {
                size = stringArray.size
            }
            fromIndex1 = size - 1 - fromIndex1
        }

        toIndex += fromIndex1 * sectionSize
        // Adds a random 0 to sectionSize - 1 degrees inside the sector; e.g. 5 turns, index 2 and
        // 45-degree sectors give 1890 up to just under 1934.
        val targetRotation = toIndex + Math.random() * (sectionSize - 1)

        // The low stiffness gives a long, slow spin toward the target.
        spring?.getSpring()?.setStiffness(5.0f)

        spring?.let {
            it.setStartVelocity(velocity)
        }

        var fromRotation = imageView?.rotation ?: 0f
        // Folding into one turn does not change what is shown, but keeps the distance to the
        // target within the planned turns.
        fromRotation = if (fromRotation == 0f) fromRotation else normalizeAngle(fromRotation)
        val finalVal = if (isFlingValid) targetRotation.toFloat() else -targetRotation.toFloat()

        var toRotation = finalVal

        // Forward spins get one more turn when the target lies behind the start or is less than
        // turns rotations away; e.g. start 300 and target 1890 give 4.4 turns, so the target
        // becomes 2250.
        if (toRotation > 0) {
            val delta = toRotation - fromRotation
            val mod = delta / 360
            if (delta < 0 || mod < turns) {
                toRotation += 360
            }
        }
        imageView?.rotation = fromRotation
        spring?.animateToFinalPosition(toRotation)
    }

    /**
     * The direction is judged from the half where the press began: rightward counts from the top
     * half, leftward from the bottom, downward from the right half and upward from the left, i.e.
     * a drag going clockwise around the center.
     */
    fun isFlingValid(vx: Float, vy: Float): Boolean {
        return if (Math.abs(vx) > Math.abs(vy)) {
            if (vx > 0) {
                return detectLeftToRight()
            } else {
                return detectRightToLeft()
            }
        } else {
            if (vy > 0) {
                return detectUpToDown()
            } else {
                return detectDownToUp()
            }
        }
    }

    private fun detectLeftToRight(): Boolean {
        val leftToRight = downY <= height / 2
        return leftToRight
    }

    private fun detectRightToLeft(): Boolean {
        val rightToLeft = downY > height / 2
        return rightToLeft
    }

    private fun detectDownToUp(): Boolean {
        val downToUp = downX <= width / 2
        return downToUp
    }

    private fun detectUpToDown(): Boolean {
        val upToDown = downX > width / 2
        return upToDown
    }

    /**
     * Folds an angle into one turn: 400 gives 40, -30 gives 330, and -360 gives 360, so negatives
     * land in (0, 360].
     */
    fun normalizeAngle(angle: Float): Float {
        return if (angle < 0) {
            val x = -angle / 360
            angle + (x + 1).toInt() * 360
        } else {
            val y = angle / 360
            angle - y.toInt() * 360
        }
    }

    interface SpinListener {
        fun onSpinStarted()
        fun onSpinFinished(position: Int)
    }
}
