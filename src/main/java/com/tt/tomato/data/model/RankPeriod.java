/*
 * Five ranking periods, declared from shortest to longest, so ordinals follow duration.
 */
package com.tt.tomato.data.model;

public enum RankPeriod {
    HALF_HOURLY,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
}
