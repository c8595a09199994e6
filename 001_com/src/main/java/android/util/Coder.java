package android.util;

/*
 * Output buffer and write position shared by the base-64 encoder and decoder.
 */
abstract class Coder {
    /**
     * Buffer the coder writes into; its size is set by the caller.
     */
    public byte[] output;
    /**
     * Number of bytes written so far, which is also the next write index.
     */
    public int outputPos;
}
