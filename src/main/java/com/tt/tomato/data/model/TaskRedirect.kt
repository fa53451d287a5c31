/*
 * Three redirect targets; name() and valueOf() use these exact lowercase-first spellings.
 */
package com.tt.tomato.data.model

enum class TaskRedirect {
    ludo, createLudo, gameCenter
}
