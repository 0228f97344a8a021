package com.selvarel;

import static org.junit.Assert.assertEquals;

import com.sylato.util.StringUtils;

import org.junit.Test;

public class HmacSha1Test {
    @Test
    public void matchesRfc2202Vectors() {
        assertEquals("b617318655057264e28bc0b6fb378c8ef146be00",
                StringUtils.bytesToHexString(HmacSha1.hmacDigest("Hi There", new String(new char[20]).replace('\0', '\u000b'))));
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                StringUtils.bytesToHexString(HmacSha1.hmacDigest("what do ya want for nothing?", "Jefe")));
    }

    @Test
    public void keysAreMeasuredInBytes() throws Exception {
        // 4 and 40 Cyrillic letters: 8 and 80 bytes in UTF-8
        for (String key : new String[]{"ключ", "ключ".repeat(10)}) {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(), "HmacSHA1"));
            assertEquals(StringUtils.bytesToHexString(mac.doFinal("msg".getBytes())),
                    StringUtils.bytesToHexString(HmacSha1.hmacDigest("msg", key)));
        }
    }
}
