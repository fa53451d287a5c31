package com.tt.tomato.util

/**
 * File-private map of stores keyed by string, reachable only from this file.
 */
private val stores = HashMap<String , VMStore>()
