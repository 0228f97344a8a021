/*
 * Shared decode dimensions that GLView uses both to check the length of I420 frames and to convert
 * them.
 */
package com.sylato.vr;

/**
 * 当前解码画面的尺寸
 */
public class VRConfig {
    public static int width;
    public static int height;
}
