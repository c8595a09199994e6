/*
 * j subtype that creates a d_2 state in a(w, bits, nowrap) and then drives it through a(flush).
 * The no-argument constructor creates no state, so a(flush) returns -2 until a(w, bits, nowrap)
 * has run. The other constructors call that method and throw GZIPException on any nonzero result.
 */
package com.github.junrar.exception2;

public final class f extends j {

    private boolean m = false;

    public f() {
        super();
    }

    public f(int w, boolean nowrap) throws GZIPException {
        // This form passes 15 as bits.
        this(w, 15, nowrap);
    }

    public f(int w, int bits, boolean nowrap) throws GZIPException {
        int ret = a(w, bits, nowrap);
        if (ret != 0) {
            // The message combines the return code with the text in j's field i.
            throw new GZIPException(ret + ": " + this.i);
        }
    }

    public int a(int w, int bits, boolean nowrap) {
        m = false;
        j = new d_2(this);
        // nowrap is passed by negating bits, so bits 15 with nowrap becomes -15.
        return j.c(w, nowrap ? -bits : bits);
    }

    @Override
    public int a(int flush) {
        if (j == null) {
            return -2;
        }

        int ret = j.g(flush);
        if (ret == 1) {
            // m is set only when the call returns 1.
            m = true;
        }
        return ret;
    }

}
