/*
 * Formats counts as text in several styles, each using its own English-locale DecimalFormat:
 * compact B+/M/K suffixes, comma grouping, a thousands suffix and a fixed cap. formatCompact,
 * formatKilo and formatCompactDecimal turn negative counts into "0". format is an alias of
 * formatCompact.
 */
package com.tt.tomato.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormater {
    /**
     * Truncates instead of rounding: the quotient is cut to 2 decimals for billions and 1 for
     * millions and thousands, then trailing zeros are dropped. So 1,999,999 gives "1.9M", 2,000
     * gives "2K" and 1,234,567,890 gives "1.23B+".
     */
    public static String formatCompact(long viewCount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        String formatted = "0";
        BigDecimal temp = new BigDecimal(Long.toString(viewCount));
        if(viewCount >= 1E9) {
            formatter.applyPattern("0.##");
            formatted = String.format("%sB+", formatter.format(temp.divide(new BigDecimal(1E9), 2, RoundingMode.DOWN)));
        } else if (viewCount >= 1E6) {
            formatter.applyPattern("0.#");
            formatted = String.format("%sM", formatter.format(temp.divide(new BigDecimal(1E6), 1, RoundingMode.DOWN)));
        } else if (viewCount >= 1000) {
            formatter.applyPattern("0.#");
            formatted = String.format("%sK", formatter.format(temp.divide(new BigDecimal(1000), 1, RoundingMode.DOWN)));
        } else {
            if(viewCount < 0) {
                viewCount = 0;
            }
            formatted = String.valueOf(viewCount);
        }
        return formatted;
    }

    /**
     * The string is parsed as a double, so non-numeric text throws. ",###" shows no decimals and
     * rounds half-even: "1234567" gives "1,234,567".
     */
    public static String formatWithCommas(String originalString) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern(",###");

        return formatter.format(Double.parseDouble(originalString));
    }

    public static String formatCountAbbrev(long viewCount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern(",###");
        String formatted = "0";

        // From 100,000,000 up the count is shown in grouped thousands, rounded half-even:
        // 123,456,789 gives "123,457K". Below that the full count is grouped, e.g. "1,234,567".
        if(viewCount >= 100000000) {
            formatted = String.format("%sK", formatter.format(new BigDecimal(viewCount).divide(new BigDecimal(Double.toString(1000))).doubleValue()));
        } else {
            formatted = formatter.format(viewCount);
        }
        return formatted;
    }

    public static String formatCapped(long viewCount) {
        // Counts from 1,000,000 up are capped; negative counts pass through unchanged.
        if(viewCount >= 1000000) {
            return "999999+";
        } else {
            return String.valueOf(viewCount);
        }
    }

    public static String formatKilo(long viewCount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern("#.#");
        String formatted = "0";
        BigDecimal temp = new BigDecimal(Double.toString(viewCount));
        // Rounds to one decimal instead of truncating and has no larger tier: 1,260 gives "1.3K"
        // and 2,000,000 gives "2000K".
        if(viewCount >= 1000) {
            formatted = String.format("%sK", formatter.format(temp.divide(new BigDecimal(Double.toString(1000))).doubleValue()));
        } else {
            if(viewCount < 0) {
                viewCount = 0;
            }
            formatted = String.valueOf(viewCount);
        }
        return formatted;
    }

    /**
     * Uses the same tiers as formatCompact but rounds half-even to one decimal, so 1,260 gives
     * "1.3K" where formatCompact gives "1.2K". Rounding can reach a tier's top without moving to
     * the next tier: 999,960 gives "1000K".
     */
    public static String formatCompactDecimal(long viewCount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern("#.#");
        String formatted = "0";
        BigDecimal temp = new BigDecimal(Double.toString(viewCount));
        if(viewCount >= 1E9) {
            formatted = String.format("%sB+", formatter.format(temp.divide(new BigDecimal(Double.toString(1E9))).doubleValue()));
        } else if(viewCount >= 1E6) {
            formatted = String.format("%sM", formatter.format(temp.divide(new BigDecimal(Double.toString(1E6))).doubleValue()));
        } else if(viewCount >= 1000) {
            formatted = String.format("%sK", formatter.format(temp.divide(new BigDecimal(Double.toString(1000))).doubleValue()));
        } else {
            if(viewCount < 0) {
                viewCount = 0;
            }
            formatted = String.valueOf(viewCount);
        }
        return formatted;
    }

    public static String format(long viewCount) {
        return formatCompact(viewCount);
    }
}
