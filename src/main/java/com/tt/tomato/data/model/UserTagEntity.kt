/*
 * Nullable tag data: an agent label Boolean, its URL and a TagBean list.
 */
package com.tt.tomato.data.model

data class UserTagEntity(
    val jewelAgentLabel: Boolean?,
    val jewelAgentLabelUrl: String?,
    val listLabelData: List<TagBean>?
)
