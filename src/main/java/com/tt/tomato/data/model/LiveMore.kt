/*
 * A list of LiveMoreGroud groups, typed as its own class.
 */
package com.tt.tomato.data.model

class LiveMore : ArrayList<LiveMoreGroud>() {

}
