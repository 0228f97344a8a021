/*
 * Computes an HMAC-SHA1 digest of msg under keyString, using the project's SHA1 class for each
 * hash. The key is fitted to the 64-byte block, XORed into the inner and outer pads, and hashed as
 * SHA1(opad followed by SHA1(ipad followed by msg)). Both strings become bytes in the platform
 * default charset.
 */
package com.selvarel;

import com.sylato.http.SHA1;

/**
 * HmacSHA1
 */
public class HmacSha1 {
	public static byte[] hmacDigest(String msg, String keyString) {
		byte[] opad = new byte[64];
		byte[] ipad = new byte[64];
		byte[] key = new byte[64];
		int keyLen = keyString.getBytes().length;
		SHA1 sha1 = new SHA1();
		// Keys longer than the 64-byte block are hashed first. For example, a 100-byte key
		// becomes its 20-byte digest, and the other 44 bytes stay zero.
		if (keyLen > 64) {
			byte[] keyBytes = keyString.getBytes();
			byte[] sha1Hash = sha1.getDigestOfBytes(keyBytes);
			for (int i = 0; i < sha1Hash.length; i++) {
				key[i] = sha1Hash[i];
			}
			keyLen = sha1Hash.length;
		} else {
			byte[] keyBytes = keyString.getBytes();
			for (int i = 0; i < keyBytes.length; i++) {
				key[i] = keyBytes[i];
			}
		}
		for (int i = keyLen; i < 64; i++) {
			key[i] = 0;
		}
		// 0x36 and 0x5C are the standard HMAC inner and outer pad bytes, applied to all 64 key
		// bytes including the zero tail.
		for (int i = 0; i < 64; i++) {
			ipad[i] = (byte) (key[i] ^ 0x36);
			opad[i] = (byte) (key[i] ^ 0x5C);
		}
		byte[] temp;
		byte[] msg1 = msg.getBytes();
		temp = concat(ipad, msg1);
		temp = sha1.getDigestOfBytes(temp);
		temp = concat(opad, temp);
		return sha1.getDigestOfBytes(temp);
	}

	/**
	 * Returns a new array holding the second array appended after the first; it is used for both
	 * the inner and the outer hash input.
	 */
	private static byte[] concat(byte[] ipad, byte[] msg1) {
		byte[] temp = new byte[ipad.length + msg1.length];
		for (int i = 0; i < ipad.length; i++) {
			temp[i] = ipad[i];
		}
		for (int i = 0; i < msg1.length; i++) {
			temp[ipad.length + i] = msg1[i];
		}
		return temp;
	}
}
