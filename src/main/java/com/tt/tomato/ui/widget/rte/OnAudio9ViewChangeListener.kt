/*
 * Declares an empty interface with no methods to implement.
 */
package com.tt.tomato.ui.widget.rte

interface OnAudio9ViewChangeListener
