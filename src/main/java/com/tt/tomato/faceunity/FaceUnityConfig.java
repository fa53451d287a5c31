/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.tt.tomato.faceunity;

public final class FaceUnityConfig {

}
