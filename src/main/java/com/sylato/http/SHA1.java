/*
 * Computes a SHA-1 digest with MessageDigest and rethrows the missing-algorithm case unchecked, so
 * callers need no try block.
 */
package com.sylato.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
    //20 字节 SHA-1 摘要
    public byte[] getDigestOfBytes(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
