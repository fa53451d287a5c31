package com.tt.tomato.faceunity;

/**
 * FaceUnity UI与Control层间的交互接口
 *
 */
public interface OnFUControlListener {

}
