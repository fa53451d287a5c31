/*
 * Builds a small horizontal badge in code, holding a gender icon and an age label on a background
 * chosen by gender. Each of the three constructors repeats the same setup, so both child views
 * exist once any constructor returns. setGender swaps the icon and background only.
 * updateGenderAndAge does the same and also shows the age, or hides the label when the age is
 * null. setAge writes the text without touching visibility.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.tt.tomato.R
import com.tt.tomato.util.DensityUtil

class GenderView: LinearLayoutCompat {

    /**
     * Nullable, but every constructor assigns both this and ageText, so after construction both
     * are set.
     */
    private var genderIcon: AppCompatImageView? = null
    private var ageText: AppCompatTextView? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        // Horizontal padding of 3 dp, converted to pixels, with none above or below.
        val p = DensityUtil.dpToPx(3)
        setPadding(p, 0, p, 0)

        val genderIcon = AppCompatImageView(context).apply {
            // With adjustViewBounds and a MATCH_PARENT height, the icon's width follows the
            // drawable's aspect ratio at the badge height minus the 2 dp top and bottom margins.
            adjustViewBounds = true
        }
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = DensityUtil.dpToPx(2)
            bottomMargin = DensityUtil.dpToPx(2)
        }
        this@GenderView.addView(genderIcon, params)
        this.genderIcon = genderIcon

        val ageText = AppCompatTextView(context).apply {
            // 11 sp white text, centered vertically so it lines up with the icon across the full
            // height.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(resources.getColor(R.color.c_FFFFFF))
            gravity = Gravity.CENTER_VERTICAL
        }
        this@GenderView.addView(
            ageText, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
            )
        )
        this.ageText = ageText
    }

    /**
     * Same setup as the one-argument constructor; attrs go only to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        val p = DensityUtil.dpToPx(3)
        setPadding(p, 0, p, 0)

        val genderIcon = AppCompatImageView(context).apply {
            adjustViewBounds = true
        }
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = DensityUtil.dpToPx(2)
            bottomMargin = DensityUtil.dpToPx(2)
        }
        this@GenderView.addView(genderIcon, params)
        this.genderIcon = genderIcon

        val ageText = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(resources.getColor(R.color.c_FFFFFF))
            gravity = Gravity.CENTER_VERTICAL
        }
        this@GenderView.addView(
            ageText, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
            )
        )
        this.ageText = ageText
    }

    /**
     * Same setup again, with attrs and defStyleAttr passed only to the superclass; a change to the
     * badge layout has to be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        orientation = HORIZONTAL
        val p = DensityUtil.dpToPx(3)
        setPadding(p, 0, p, 0)

        val genderIcon = AppCompatImageView(context).apply {
            adjustViewBounds = true
        }
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = DensityUtil.dpToPx(2)
            bottomMargin = DensityUtil.dpToPx(2)
        }
        this@GenderView.addView(genderIcon, params)
        this.genderIcon = genderIcon

        val ageText = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(resources.getColor(R.color.c_FFFFFF))
            gravity = Gravity.CENTER_VERTICAL
        }
        this@GenderView.addView(
            ageText, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
            )
        )
        this.ageText = ageText
    }

    /**
     * Sets only the text; if updateGenderAndAge hid the label for a null age, it stays hidden
     * after this call.
     */
    fun setAge(age: Int) {
        ageText?.text = age.toString()
    }

    /**
     * isMale picks the icon and the background together, so the two always match.
     */
    fun setGender(isMale: Boolean) {
        genderIcon?.let {
            it.setImageResource(
                if (isMale) R.drawable.tint_line_male else R.drawable.tint_line_female
            )
        }

        setBackgroundResource(
            if (isMale) R.drawable.shape_round_368afd_s else R.drawable.shape_round_ff688c_s
        )
    }

    /**
     * Combines setGender with the age update in one call; for example, (false, null) gives the
     * female icon and background with no label.
     */
    fun updateGenderAndAge(isMale: Boolean, age: Int?) {
        genderIcon?.let {
            it.setImageResource(
                if (isMale) R.drawable.tint_line_male else R.drawable.tint_line_female
            )
        }

        setBackgroundResource(
            if (isMale) R.drawable.shape_round_368afd_s else R.drawable.shape_round_ff688c_s
        )

        // A null age hides the text. A non-null age sets the text and shows it.
        if (age == null) {
            ageText?.visibility = View.GONE
        } else {
            ageText?.text = age.toString()
            ageText?.visibility = View.VISIBLE
        }
    }
}
