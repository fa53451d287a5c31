/*
 * Wraps one nullable audit flag, so callers must handle null.
 */
package com.tt.tomato.data.model

data class AuditStatusEntity(
    val audit: Boolean?
)
