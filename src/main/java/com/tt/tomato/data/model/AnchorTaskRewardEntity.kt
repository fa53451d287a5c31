/*
 * Groups three optional reminder flags; hasRemind is true when any flag is exactly true.
 */
package com.tt.tomato.data.model

data class AnchorTaskRewardEntity(
    val salaryFlag: Boolean?,
    val rankFlag: Boolean?,
    val taskFlag: Boolean?
) {
    fun hasRemind(): Boolean {
        return salaryFlag == true || rankFlag == true || taskFlag == true
    }
}
