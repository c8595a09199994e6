package android.util;

import java.io.UnsupportedEncodingException;

/**
 * Utility to encode a byte array into a {@link String} in Base-64
 * format, and vice versa.
 */
public class Base642 {

    /**
     * Decodes a Base-64 {@link String} into a byte array.
     *
     * @param input the input string to decode
     *
     * @return the input decoded as byte array
     *
     * @throws IllegalArgumentException if the input is not valid Base-64
     */
    public static byte[] decode(final String input, final int flags) {
        // getBytes() with no charset uses the platform default; Base-64 characters are ASCII, so
        // any ASCII-compatible default gives the same bytes.
        return decode(input.getBytes(), flags);
    }

    /**
     * Decodes a byte array containing containing characters in the Base-64
     * alphabet.
     *
     * @param input the input array to decode
     *
     * @return the input decoded as byte array
     *
     * @throws IllegalArgumentException if the input is not valid Base-64
     */
    public static byte[] decode(final byte[] input, final int flags) {
        // Decodes the whole array, from offset 0 for input.length bytes.
        return decode(input, 0, input.length, flags);
    }

    /**
     * Decodes a byte array containing containing characters in the Base-64
     * alphabet.
     *
     * @param input the input array to decode
     *
     * @return the input decoded as byte array
     *
     * @throws IllegalArgumentException if the input is not valid Base-64
     */
    public static byte[] decode(final byte[] input, final int offset, final int len,
            final int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        final Decoder decoder = new Decoder(flags, new byte[len * 3 / 4]);

        // A false result from process() means the input is not valid Base-64; no partial result is
        // returned.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputPos == decoder.output.length) {
            // Returned without copying when every allocated byte was written, for example 8
            // characters with no padding decode to exactly 6 bytes.
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        final byte[] temp = new byte[decoder.outputPos];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputPos);
        return temp;
    }
    
    /**
     * Base64-encode the given data and return a newly allocated
     * String with the result.
     *
     * @param input  the data to encode
     * @param flags  controls certain features of the encoded output.
     */
    public static String encodeToString(final byte[] input, final int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (final UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param input  the data to encode
     * @param flags  controls certain features of the encoded output.
     */
    public static byte[] encode(final byte[] input, final int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(final byte[] input, final int offset,
                            final int len, final int flags) {
        // The output array is left null here and assigned below, once its exact length is known.
        final Encoder encoder = new Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int outputLen = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.addPadding) {
            // With padding, any leftover 1 or 2 bytes become a full 4-character group, so 5 bytes
            // give 4 + 4 = 8.
            if (len % 3 > 0) {
                outputLen += 4;
            }
        } else {
            // Without padding, leftovers take only the characters they need, so 5 bytes give 4 + 3
            // = 7.
            switch (len % 3) {
                case 0: break;
                case 1: outputLen += 2; break;
                case 2: outputLen += 3; break;
            }
        }

        // Account for the newlines, if any.
        if (encoder.breakLines && len > 0) {
            // Adds one line end for each started block of 57 input bytes; a line end is 2 bytes
            // when urlSafe is set, else 1. For example, 58 bytes add 2 line ends.
            outputLen += ((len - 1) / 57 + 1) *
                (encoder.urlSafe ? 2 : 1);
        }

        encoder.output = new byte[outputLen];
        encoder.process(input, offset, len, true);

        // Checked only when assertions are enabled, and holds only if the length computed above
        // matches what process() writes.
        assert encoder.outputPos == outputLen;
        
        return encoder.output;
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private Base642() {}
}
