/*
 * Holds the fields of a gzip-style member header and writes them to a d_2 state through a(d_2).
 * The order is a fixed two opening values, a flag byte, the four bytes of h, an extra-flag byte
 * and the OS byte b, followed by the optional extra, name and comment arrays. clone copies all
 * three arrays, so changing a clone's arrays does not change the original.
 */
package com.github.junrar.exception2;

public class g implements Cloneable {

    /**
     * set ASCII hint flag
     */
    boolean a = false;

    /**
     * set CRC16 flag
     */
    private boolean i = false;

    /**
     * operating system
     */
    int b = 255;

    /**
     * extra field, set to null to clear
     */
    byte[] c;

    /**
     * filename string, set to null to clear
     */
    byte[] d;

    /**
     * comment string, set to null to clear
     */
    byte[] e;

    long f;

    boolean g = false;

    /**
     * h is written as four bytes, low byte first, so only its low 32 bits reach the header.
     */
    long h = 0L;

    public void a(long modifiedTime) {
        this.h = modifiedTime;
    }

    void a(d_2 dstate) {
        // Flag bits are 1 for a, 2 for i, 4 for extra, 8 for name and 16 for comment; a header
        // with only a name and a comment gets 24.
        int flag = 0;
        if (a)
            flag |= 1;
        if (i)
            flag |= 2;
        if (c != null)
            flag |= 4;
        if (d != null)
            flag |= 8;
        if (e != null)
            flag |= 16;
        int xflag = 0;
        // The extra-flag byte depends only on dstate.G: 4 for 1, 2 for 9, and 0 for anything else.
        if (dstate.G == 1) {
            xflag |= 4;
        } else if (dstate.G == 9) {
            xflag |= 2;
        }
        dstate.a(-29921);
        dstate.a((byte) 8);
        dstate.a((byte) flag);
        // Example: h = 0x12345678 is written as 0x78, 0x56, 0x34, 0x12.
        dstate.a((byte) (h));
        dstate.a((byte) (h >> 8));
        dstate.a((byte) (h >> 16));
        dstate.a((byte) (h >> 24));
        dstate.a((byte) xflag);
        dstate.a((byte) b);

        if (c != null) {
            // The extra length is written as two bytes, low first, so it must fit in 16 bits.
            dstate.a((byte) c.length);
            dstate.a((byte) (c.length >> 8));
            dstate.a(c, 0, c.length);
        }

        if (d != null) {
            // The name and the comment are each ended with a zero byte, so neither may contain a
            // zero byte itself.
            dstate.a(d, 0, d.length);
            dstate.a((byte) 0);
        }

        if (e != null) {
            dstate.a(e, 0, e.length);
            dstate.a((byte) 0);
        }
    }

    // for cloninig
    @Override
    public Object clone() throws CloneNotSupportedException {

        // super.clone shares the arrays, so each non-null array is then replaced with a copy.
        g _clone = (g) super.clone();

        if (_clone.c != null) {
            byte[] foo = new byte[_clone.c.length];
            System.arraycopy(_clone.c, 0, foo, 0, foo.length);
            _clone.c = foo;
        }

        if (_clone.d != null) {
            byte[] foo = new byte[_clone.d.length];
            System.arraycopy(_clone.d, 0, foo, 0, foo.length);
            _clone.d = foo;
        }

        if (_clone.e != null) {
            byte[] foo = new byte[_clone.e.length];
            System.arraycopy(_clone.e, 0, foo, 0, foo.length);
            _clone.e = foo;
        }

        return _clone;
    }

}
