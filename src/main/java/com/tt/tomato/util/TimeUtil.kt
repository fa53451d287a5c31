package com.tt.tomato.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All results use the device's default time zone and locale.
 */
class TimeUtil {
    companion object {
        fun getCurrentMonth(): Int {
            val currentTime = Calendar.getInstance()
            // 获取当前月份，注意 Calendar.MONTH 返回的月份从 0（一月）到 11（十二月）
            val currentMonth = currentTime.get(Calendar.MONTH) + 1
            // Ranges from 1 to 12, for example March gives 2 + 1 = 3.
            return currentMonth
        }

        /**
         * 获取上周的起始日期（周一）和结束日期（周日）
         * @return Pair<String, String> first = 周一, second = 周日
         */
        fun getLastWeekRange(): Pair<String, String> {
            // 格式化日期，例如 yyyy-MM-dd
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            // 1. 获取当前的时间实例
            val calendar = Calendar.getInstance()

            // 2. 找到本周的周一
            // 2.1 将日期设为本周的周一
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            // 2.2 向前推一周找到"上周"
            calendar.add(Calendar.WEEK_OF_YEAR, -1)
            // 此时 calendar 就处于"上周"的周一

            // 3. 获取"上周"的周一的日期
            val mondayOfLastWeek = calendar.time

            // 4. 从周一开始，推6天找到"上周"的周日
            calendar.add(Calendar.DAY_OF_WEEK, 6)
            // 此时 calendar 就处于"上周"的周日

            // 5. 获取"上周"的周日的日期
            val sundayOfLastWeek = calendar.time

            // 6. 格式化日期并放入 Pair 中返回
            return Pair(simpleDateFormat.format(mondayOfLastWeek), simpleDateFormat.format(sundayOfLastWeek))
        }

        /**
         * 获取当前日期当天的开始时间（00:00:00.000）的毫秒值
         */
        fun getTodayStartMillis(): Long {
            // 1. 获取一个 Calendar 实例，它默认代表当前时刻
            val calendar = Calendar.getInstance()

            // 2. 设置时、分、秒、毫秒为0
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // The milliseconds must be zeroed too, otherwise the result keeps the current value,
            // for example 00:00:00.437.
            calendar.set(Calendar.MILLISECOND, 0)

            // 3. 获取处理完毕的毫秒值
            return calendar.timeInMillis
        }

        fun formatCalendar(calendar: Calendar, pattern: String): String {
            // A new formatter is built on each call, so no formatter is shared between threads. An
            // invalid pattern throws IllegalArgumentException here.
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            return sdf.format(calendar.time)
        }

        /**
         * Now, in milliseconds since the epoch.
         */
        fun currentTimeMillis(): Long = System.currentTimeMillis()

        /**
         * Today's start: the day that the room invites' "no reminder today" records and compares.
         */
        fun currentTime(): Long = getTodayStartMillis()

        fun getNow(): Long = currentTimeMillis()

        fun nowMillis(): Long = currentTimeMillis()

        fun currentMonth(): Int = getCurrentMonth()
    }
}
