/*
 * Checksum contract used by j: a(buf, index, len) adds bytes, a() resets, and b() returns the
 * current value; a_2 and b_2 implement it.
 */
package com.github.junrar.exception2;

interface c_2 {

    public void a(byte[] buf, int index, int len);

    public void a();

    public long b();

}
