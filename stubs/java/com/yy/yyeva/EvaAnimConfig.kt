// Stand-in for YYEVA's EvaAnimConfig: the size an effect video declares.
package com.yy.yyeva

class EvaAnimConfig(val width: Int, val height: Int)
