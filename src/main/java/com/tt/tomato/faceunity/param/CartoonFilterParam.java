package com.tt.tomato.faceunity.param;

/**
 * @Desc: 特效滤镜参数
 *
 */
public final class CartoonFilterParam {

}
