/*
 * Final package-private class holding only a private static four-byte array.
 */
package com.github.junrar.exception2;

final class Inflate {

    private static byte[] a = { 0, 0, (byte) 0xff, (byte) 0xff };
}
