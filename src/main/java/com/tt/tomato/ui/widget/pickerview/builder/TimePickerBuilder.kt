package com.tt.tomato.ui.widget.pickerview.builder

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/**
 * Builds a date and time picker of scroll wheels (year, month, day, hour, minute, second, as
 * setType picks) and puts it into the decor view. Both listeners get the picked date each time a
 * wheel settles on a new value. The title bar, dialog and cancel options are kept for a picker
 * shown as its own dialog; this one always sits in the decor view, whose host has the buttons.
 */
class TimePickerBuilder(
    private val context: Context?,
    private var onTimeSelectListener: ((Date) -> Unit)?
) {
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var labels = arrayOf("", "", "", "", "", "")
    private var date: Calendar = Calendar.getInstance()
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    private var decorView: ViewGroup? = null
    private var cyclic = false
    private var contentTextSize = 0
    private var textColorCenter: Int? = null
    private var gravity = Gravity.CENTER
    private var changeListener: ((Date) -> Unit)? = null
    private var dialog = false
    private var outSideCancelable = true
    private var centerLabel = false
    private var titleShow = false
    private var cancelColor: Int? = null

    /**
     * Which wheels show, in the order year, month, day, hour, minute, second.
     */
    fun setType(type: BooleanArray) = apply { this.type = type }

    /**
     * Texts shown after the numbers of each wheel, in the order of setType.
     */
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day, hours, mins, seconds) }

    fun setDate(date: Calendar) = apply { this.date = date }

    /**
     * The earliest and latest dates the wheels reach (years 1900 to 2100 without it).
     */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun setDecorView(decorView: ViewGroup?) = apply { this.decorView = decorView }

    fun setCyclic(cyclic: Boolean) = apply { this.cyclic = cyclic }

    /**
     * In sp; takes effect from Android 10.
     */
    fun setContentTextSize(size: Int) = apply { contentTextSize = size }

    /**
     * The colour of the numbers; takes effect from Android 10.
     */
    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setTimeSelectChangeListener(listener: (Date) -> Unit) = apply { changeListener = listener }

    fun setOnTimeSelectListener(listener: (Date) -> Unit) = apply { onTimeSelectListener = listener }

    fun isDialog(dialog: Boolean) = apply { this.dialog = dialog }

    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }

    fun isCenterLabel(centerLabel: Boolean) = apply { this.centerLabel = centerLabel }

    fun setTitleShow(show: Boolean) = apply { titleShow = show }

    fun setCancelColor(color: Int) = apply { cancelColor = color }

    private val fields = intArrayOf(
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    )
    private val wheels = arrayOfNulls<NumberPicker>(6)

    /**
     * Puts the wheels into the decor view, in place of what it held, and returns their row.
     */
    fun build(): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = gravity
        for (i in fields.indices) {
            if (!type.getOrElse(i) { false }) continue
            val wheel = NumberPicker(context)
            wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (contentTextSize > 0) {
                    wheel.textSize = contentTextSize * row.resources.displayMetrics.scaledDensity
                }
                textColorCenter?.let { wheel.setTextColor(it) }
            }
            wheel.setOnValueChangedListener { _, _, value -> onWheelChanged(i, value) }
            wheels[i] = wheel
            row.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        clampToRange()
        updateWheels()
        decorView?.removeAllViews()
        decorView?.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    private fun onWheelChanged(index: Int, value: Int) {
        if (fields[index] == Calendar.YEAR || fields[index] == Calendar.MONTH) {
            // A day past the end of the new month moves to its last day.
            val day = date.get(Calendar.DAY_OF_MONTH)
            date.set(Calendar.DAY_OF_MONTH, 1)
            date.set(fields[index], value)
            date.set(Calendar.DAY_OF_MONTH, minOf(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)))
        } else {
            date.set(fields[index], value)
        }
        clampToRange()
        updateWheels()
        val picked = date.time
        changeListener?.invoke(picked)
        onTimeSelectListener?.invoke(picked)
    }

    private fun clampToRange() {
        startDate?.let { if (date.before(it)) date.timeInMillis = it.timeInMillis }
        endDate?.let { if (date.after(it)) date.timeInMillis = it.timeInMillis }
    }

    /**
     * Sets each wheel's bounds for the date's year and month (and the range's ends), then its value.
     */
    private fun updateWheels() {
        for (i in fields.indices) {
            val wheel = wheels[i] ?: continue
            val field = fields[i]
            var min = if (field == Calendar.YEAR) 1900 else date.getActualMinimum(field)
            var max = if (field == Calendar.YEAR) 2100 else date.getActualMaximum(field)
            startDate?.let { if (samePrefix(it, i)) min = it.get(field) }
            endDate?.let { if (samePrefix(it, i)) max = it.get(field) }
            // The bounds change with the month, so the value is set within the new bounds. The
            // texts go in as displayed values: the picker's input filter blanks a formatted text
            // above its max (December, shown as 12, has the value 11).
            wheel.displayedValues = null
            wheel.minValue = 0
            wheel.maxValue = max
            wheel.minValue = min
            // Months are 0-based in Calendar and shown from 1.
            val shift = if (field == Calendar.MONTH) 1 else 0
            wheel.displayedValues = Array(max - min + 1) { "${min + it + shift}${labels[i]}" }
            wheel.value = date.get(field)
            wheel.wrapSelectorWheel = cyclic
        }
    }

    /**
     * Whether other agrees with the date on every field before the one at index.
     */
    private fun samePrefix(other: Calendar, index: Int): Boolean =
        (0 until index).all { other.get(fields[it]) == date.get(fields[it]) }
}
