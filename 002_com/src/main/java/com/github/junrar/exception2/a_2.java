/*
 * Adler-32 checksum kept as two running sums. a starts at 1 and adds each byte, b adds a after
 * each byte, and both are reduced modulo 65521. b() packs b into the bits above the low 16 and a
 * into the low 16; a() restores the starting pair.
 */
package com.github.junrar.exception2;

public final class a_2 implements c_2 {

    private long a = 1;
    private long b = 0;

    @Override
    public void a() {
        a = 1;
        b = 0;
    }

    @Override
    public long b() {
        return ((b << 16) | a);
    }

    @Override
    public void a(byte[] buf, int index, int len) {
        // A single byte is added and reduced at once, skipping the block arithmetic.
        if (len == 1) {
            a += (buf[index++] & 0xff);
            b += a;
            a %= 65521;
            b %= 65521;
            return;
        }

        // Longer input is summed in blocks of 5552 bytes with one reduction per block. Example:
        // len 12000 gives two full blocks and a remainder of 896 bytes, which is summed and
        // reduced last.
        int len1 = len / 5552;
        int len2 = len % 5552;

        while (len1-- > 0) {
            int k;
            k = 5552;
            len -= k;
            for (; k-- > 0; a += (buf[index++] & 0xff), b += a) {
                // do nothing
            }
            a %= 65521;
            b %= 65521;
        }

        len1 = len2;
        len -= len2;

        for (; len1-- > 0; a += (buf[index++] & 0xff), b += a) {
            // do nothing
        }

        a %= 65521;
        b %= 65521;
    }

}
