package com.tt.tomato.faceunity.param;

/**
 * @Desc: 美肤参数
 *
 */

public class BeautificationParam {

}
