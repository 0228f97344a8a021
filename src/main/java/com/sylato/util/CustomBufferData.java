/*
 * Pairs a CustomBufferHead with its byte payload.
 */
package com.sylato.util;

public class CustomBufferData {
    public CustomBufferHead head;
    public byte[] data;
}
