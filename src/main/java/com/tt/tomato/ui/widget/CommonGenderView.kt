/*
 * Shows a person's age as white, centred text on a background and start icon that depend on
 * gender. setGender chooses the male or female drawables, and setAge sets the text. The two are
 * independent, and setGenderAndAge just calls both.
 */
package com.tt.tomato.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R

class CommonGenderView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * All three constructors end here, so the centring and white text apply however the view is
     * inflated.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        gravity = android.view.Gravity.CENTER
        setTextColor(android.graphics.Color.WHITE)
    }

    @SuppressLint("SetTextI18n")
    fun setAge(age: Int?) {
        // A null age clears the text instead of showing "null".
        text = age?.toString() ?: ""
    }

    fun setGender(isMale: Boolean) {
        if (isMale) {
            setBackgroundResource(R.drawable.shape_user_male_bg)
            // Only the start position gets an icon; the zeros leave top, end and bottom empty.
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_male, 0, 0, 0)
        } else {
            setBackgroundResource(R.drawable.shape_user_female_bg)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_female, 0, 0, 0)
        }
    }

    fun setGenderAndAge(isMale: Boolean, age: Int?) {
        setGender(isMale)
        setAge(age)
    }

}
