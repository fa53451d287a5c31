/*
 * Holds a mutable start point, end point and count.
 */
package com.tt.tomato.ui.widget.multigift

data class PathStatus(var fromX: Int,
                      var fromY: Int,
                      var toX: Int,
                      var toY: Int,
                      var count: Int)
