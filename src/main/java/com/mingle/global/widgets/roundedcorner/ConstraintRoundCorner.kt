/*
 * ConstraintLayout that draws a rounded background and clips its children to that shape. Styled
 * attributes choose either a bitmap background drawn by RoundCornerDrawable or a
 * MaterialShapeDrawable with a fill color. That color is given explicitly or derived from the
 * theme's colorBackground. Both backgrounds share one corner radius. One elevation value goes to
 * both the shape drawable and the view itself.
 */
package com.mingle.global.widgets.roundedcorner

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.mingle.global.R

class ConstraintRoundCorner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Single-attribute query used to read the theme's colorBackground when no explicit background
   * color is set.
   */
  private val colorBackgroundAttr = intArrayOf(android.R.attr.colorBackground)

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintRoundCorner, defStyleAttr, 0)

    val backgroundColor = if (typedArray.hasValue(R.styleable.ConstraintRoundCorner_backgroundColor)) {
      typedArray.getColorStateList(R.styleable.ConstraintRoundCorner_backgroundColor)
    } else {
      val backgroundAttr = context.obtainStyledAttributes(colorBackgroundAttr)
      // Index 0 is colorBackground, since the array holds only that attribute; a theme without it
      // yields 0.
      val backgroundColor = backgroundAttr.getColor(0, 0)

      backgroundAttr.recycle()
      // The HSV value component decides light versus dark: a white background has value 1.0 and
      // gets the light card color, while black or the default 0 has value 0 and gets the dark one.
      val hsvBackgroundColor = FloatArray(3).also {
        Color.colorToHSV(backgroundColor, it)
      }
      ColorStateList.valueOf(
         if (hsvBackgroundColor[2] > 0.5f)
            resources.getColor(androidx.cardview.R.color.cardview_light_background)
         else
            resources.getColor(androidx.cardview.R.color.cardview_dark_background)
      )
    }

    // Missing attributes default to 0, giving square corners and no shadow.
    val cornerRadius = typedArray.getDimension(R.styleable.ConstraintRoundCorner_cornerRadius, 0f)
    val elevation = typedArray.getDimension(R.styleable.ConstraintRoundCorner_shadowElevation, 0f)

    val drawable: Drawable? = if (typedArray.hasValue(R.styleable.ConstraintRoundCorner_backgroundImage)) {
      // Image as background
      val bgResId = typedArray.getResourceId(R.styleable.ConstraintRoundCorner_backgroundImage, 0)

      // In this branch the computed background color is unused, and the drawable itself gets no
      // elevation.
      RoundCornerDrawable(
         BitmapFactory.decodeResource(resources, bgResId),
         cornerRadius,
         0
      )
    } else {
      val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel()
         .toBuilder()
         .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
         .build()
      MaterialShapeDrawable(shapeAppearanceModel).apply {
         fillColor = backgroundColor
         this.elevation = elevation
         // Enables Material's elevation overlay, which can tint the fill according to elevation in
         // themes that use it.
         initializeElevationOverlay(context)
      }
    }
    ViewCompat.setBackground(this, drawable)

    // Recycled only after every attribute above has been read; the array must not be used
    // afterward.
    typedArray.recycle()

    // Clips children to the background's outline, so content does not spill past the rounded
    // corners.
    clipToOutline = true
    // Set on the view regardless of branch, so the shadow appears even with an image background.
    this.elevation = elevation
  }
}
