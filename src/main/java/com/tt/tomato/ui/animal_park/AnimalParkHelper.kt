/*
 * Small view helpers for the animal park screen. They choose a bubble drawable from a rank or from
 * numeric text, and format a number as a three-digit label.
 */
package com.tt.tomato.ui.animal_park

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R

object AnimalParkHelper {

    /**
     * 气泡尺寸：[1~5]:小号，[6~49]:中号， >=50:大号
     */
    fun setBubbleBackground(rank: Int, view: View) {
        if (rank > 0) {
            view.visibility = View.VISIBLE
            // For example, rank 3 gives bubble1, 20 gives bubble2, and 50 or more gives bubble3;
            // rank 0 or below hides the view.
            if (rank in 1..5) {
                view.setBackgroundResource(R.drawable.ic_animal_park_bubble1)
            } else if (rank in 6..49) {
                view.setBackgroundResource(R.drawable.ic_animal_park_bubble2)
            } else {
                view.setBackgroundResource(R.drawable.ic_animal_park_bubble3)
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * 配置地图上icon的气泡：
     * times在(0, 5)： 小号气泡
     * times在>= 5： 大号气泡
     */
    fun setBubbleFromTimes(times: String, view: View) {
        // Text that does not parse as a float throws here; the catch hides the view and resets it
        // to bubble1.
        try {
            val n = times.toFloat()
            if (n > 0) {
                view.visibility = View.VISIBLE
                // There are only two sizes here: "2.5" gives bubble1 and "5" gives bubble3, with
                // no medium bubble.
                if (n < 5) {
                    view.setBackgroundResource(R.drawable.ic_animal_park_bubble1)
                } else {
                    view.setBackgroundResource(R.drawable.ic_animal_park_bubble3)
                }
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            view.visibility = View.GONE
            view.setBackgroundResource(R.drawable.ic_animal_park_bubble1)
        }
    }

    fun setNumberText(number: Int, tv: AppCompatTextView) {
        // Pads to three digits: 7 becomes "NO.007", 42 becomes "NO.042" and 123 becomes "NO.123".
        val numStr: String = when {
            number < 10 -> {
                "00$number"
            }

            number < 100 -> {
                "0$number"
            }

            else -> {
                number.toString()
            }
        }
        tv.text = "NO.$numStr"
    }

}
