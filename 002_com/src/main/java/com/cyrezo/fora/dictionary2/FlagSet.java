/*
 * Wraps an int of bit flags and tests the single bits 0x1 through 0x40.
 */
package com.cyrezo.fora.dictionary2;

public class FlagSet {
	public int flags;

	public FlagSet(int flags) {
		this.flags = flags;
	}

	public boolean isEmpty() {
		return this.flags == 0;
	}

	public boolean hasFlag1() {
		return (this.flags & 0x1) != 0;
	}

	/**
	 * Checks bits 0x2 to 0x20 only; bit 0x1 is left out, so flags = 1 gives false here and in
	 * hasAnyFlag while isEmpty is also false.
	 */
	public boolean hasAnyLowFlag() {
		return hasFlag2() || hasFlag4() || hasFlag8() || hasFlag16() || hasFlag32();
	}

	public boolean hasAnyFlag() {
		return hasAnyLowFlag() || hasFlag64();
	}

	public boolean hasFlag2() {
		return (this.flags & 0x2) != 0;
	}

	public boolean hasFlag4() {
		return (this.flags & 0x4) != 0;
	}

	public boolean hasFlag8() {
		return (this.flags & 0x8) != 0;
	}

	public boolean hasFlag16() {
		return (this.flags & 0x10) != 0;
	}

	public boolean hasFlag32() {
		return (this.flags & 0x20) != 0;
	}

	public boolean hasFlag64() {
		return (this.flags & 0x40) != 0;
	}
}
