/*
 * CRC-32 checksum driven by a 256-entry table built once when the class loads; the running value
 * starts at 0, a() resets it, and b() returns it unsigned.
 */
package com.github.junrar.exception2;

public final class b_2 implements c_2 {

    private int a = 0;

    private static int[] b = null;

    static {
        b = new int[256];
        // Entry n is n shifted right eight times, with 0xedb88320 XORed in whenever the bit
        // shifted out was 1.
        for (int n = 0; n < 256; n++) {
            int c = n;
            int k = 8;
            while (--k >= 0) {
                if ((c & 1) != 0)
                    c = 0xedb88320 ^ (c >>> 1);
                else
                    c = c >>> 1;
            }
            b[n] = c;
        }
    }

    @Override
    public void a(byte[] buf, int offset, int len) {
        // The value is inverted before the loop and again after it, so the stored value can be
        // carried into the next call and one CRC can span several buffers.
        int c = ~a;
        while (--len >= 0) {
            c = b[(c ^ buf[offset++]) & 0xff] ^ (c >>> 8);
        }
        a = ~c;
    }

    @Override
    public void a() {
        a = 0;
    }

    @Override
    public long b() {
        // Masking keeps the result unsigned, so a stored -1 reads as 4294967295.
        return a & 0xffffffffL;
    }

}
