package com.mingle.global.widgets.roundedcorner

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a bitmap into the bounds, inset by margin, with rounded corners of the given radius.
 */
class RoundCornerDrawable(
    bitmap: Bitmap,
    private val cornerRadius: Float,
    private val margin: Int
) : Drawable() {

    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = this@RoundCornerDrawable.shader }
    private val bitmapWidth = bitmap.width
    private val bitmapHeight = bitmap.height
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rect.set(
            (bounds.left + margin).toFloat(), (bounds.top + margin).toFloat(),
            (bounds.right - margin).toFloat(), (bounds.bottom - margin).toFloat()
        )
        // Stretch the bitmap over the drawn area.
        val matrix = android.graphics.Matrix()
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            matrix.setScale(rect.width() / bitmapWidth, rect.height() / bitmapHeight)
            matrix.postTranslate(rect.left, rect.top)
        }
        shader.setLocalMatrix(matrix)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
