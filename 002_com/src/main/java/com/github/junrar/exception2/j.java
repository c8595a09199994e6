package com.github.junrar.exception2;

/**
 * Stream state: a, b, c for input; e, f, g for output; d, h totals.
 */
public class j {

    public byte[] a; // next input byte
    public int b;
    public int c; // number of bytes available at next_in
    public long d; // total nb of input bytes read so far

    public byte[] e; // next output byte should be put there
    public int f;
    public int g; // remaining free space at next_out
    public long h; // total nb of bytes output so far

    public String i;

    d_2 j;

    int k;

    c_2 l;

    public j() {
        this(new a_2());
    }

    public j(c_2 checksum) {
        this.l = checksum;
    }

    public int a(int flush) {
        if (j == null) {
            return -2;
        }

        return j.g(flush);
    }

    /**
     * Moves pending output from j.c at j.e into e at f, at most g bytes.
     */
    void a() {
        int len = j.f;

        if (len > g)
            len = g;
        if (len == 0)
            return;

        if (j.c.length > j.e
                && e.length > f
                && j.c.length >= j.e + len
                && e.length < f + len) {
        }

        // All five counters advance together by the same len.
        System.arraycopy(j.c, j.e, e, f, len);

        f += len;
        j.e += len;
        h += len;
        g -= len;
        j.f -= len;
        // Once everything pending has been copied, the read position starts again at 0.
        if (j.f == 0) {
            j.e = 0;
        }
    }

    /**
     * Takes up to len input bytes; returns 0 when none are available.
     */
    int a(byte[] buf, int index, int len) {
        int length = c;

        if (length > len) {
            length = len;
        }
        if (length == 0)
            return 0;

        c -= length;

        // The checksum sees the bytes before they are copied, and only when j.g is nonzero.
        if (j.g != 0) {
            l.a(a, b, length);
        }
        System.arraycopy(a, b, buf, index, length);

        b += length;
        d += length;
        return length;
    }

}
