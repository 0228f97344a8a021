/*
 * Header carrying a payload length and a startcode integer.
 */
package com.sylato.util;

public class CustomBufferHead {
    public int length;
    public int startcode;
}
