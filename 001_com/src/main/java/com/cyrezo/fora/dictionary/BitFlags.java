/*
 * Wraps an int bit mask with one test per bit from 1 to 64. hasAnyCoreFlag checks bits 2 through
 * 32, and hasAnyFlag adds 64 but never bit 1, so flags = 1 gives isEmpty false yet hasAnyFlag
 * false.
 */
package com.cyrezo.fora.dictionary;

public class BitFlags {
    public int flags;

    public BitFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Tests the whole int, so a bit above 64, such as 128, also makes the flags non-empty.
     */
    public boolean isEmpty() {
        return flags == 0;
    }

    public boolean hasFlag1() {
        return (flags & 1) != 0;
    }

    public boolean hasAnyCoreFlag() {
        return hasFlag2() || hasFlag4() || hasFlag8() || hasFlag16() || hasFlag32();
    }

    public boolean hasAnyFlag() {
        return hasAnyCoreFlag() || hasFlag64();
    }

    public boolean hasFlag2() {
        return (flags & 2) != 0;
    }

    public boolean hasFlag4() {
        return (flags & 4) != 0;
    }

    public boolean hasFlag8() {
        return (flags & 8) != 0;
    }

    public boolean hasFlag16() {
        return (flags & 16) != 0;
    }

    public boolean hasFlag32() {
        return (flags & 32) != 0;
    }

    public boolean hasFlag64() {
        return (flags & 64) != 0;
    }
}
