/*
 * Holds an MD5 digest as a non-negative BigInteger and converts it back to exactly 16 bytes,
 * whatever its numeric width.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.util.EncodingConstants;

import java.math.BigInteger;

import org.bouncycastle.crypto.digests.MD5Digest;

public class Md5Hash extends BigInteger implements EncodingConstants {

    public Md5Hash(byte[] value) {
        // Signum 1 keeps the value positive even when the digest's top bit is set.
        super(1, value);
    }

    public static Md5Hash hashOf(byte[] value, int offset, int length) {
        byte[] digest = new byte[16];
        MD5Digest md = new MD5Digest();
        md.update(value, offset, length);
        md.doFinal(digest, 0);
        return new Md5Hash(digest);
    }

    @Override
    public byte[] toByteArray() {
        byte[] data = super.toByteArray();

        // BigInteger gives the shortest two's-complement form. A high top bit adds a leading zero
        // byte (17 bytes), and leading zero bytes are dropped (for example 14 bytes), so the
        // result is right-aligned or trimmed to 16.
        if (data.length == 16)
            return data;

        byte[] bytes = new byte[16];

        if (data.length < 16)
            System.arraycopy(data, 0, bytes, 16 - data.length, data.length);
        else
            System.arraycopy(data, data.length - 16, bytes, 0, 16);

        return bytes;
    }
}
