/*
 * Wraps a nullable list of emoticons, so callers must handle a null list.
 */
package com.tt.tomato.data.model

data class EmoticonList(val list: List<EmoticonsEntity>?)
