/*
 * Groups a titled list of LiveMoreBean entries.
 */
package com.tt.tomato.data.model

import java.util.ArrayList

data class LiveMoreGroud(val bannerDataList: ArrayList<LiveMoreBean>, val title: String)
