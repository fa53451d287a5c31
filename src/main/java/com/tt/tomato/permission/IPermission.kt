/*
 * Callback contract: grant() when the requested permissions are held, cancel() when they are
 * refused.
 */
package com.tt.tomato.permission

interface IPermission {
    fun grant()

    fun cancel()
}
