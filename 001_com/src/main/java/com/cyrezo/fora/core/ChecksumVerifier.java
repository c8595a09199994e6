/*
 * Checks a token of three hex fields separated by non-word characters. It parses the first and
 * third fields and accepts the token only when the absolute XOR of those two equals the middle
 * field. Any parse or index failure is logged and gives false.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.Codecs;

import java.util.Random;

public class ChecksumVerifier {
    public static final Random random = CommonUtils.getRandom();

    public static boolean verify(String hash) {
        try {
            String[] parts = Codecs.toUpper(hash).split("\\W");

            long x = Long.parseLong(parts[0], 16);
            long y = Long.parseLong(parts[2], 16);
            long z = Long.parseLong(parts[1], 16);

            // Example: "3-5-6" parses to x=3, y=6 and z=5; 3^6 is 5, so the token is accepted.
            long result = Math.abs(x ^ y);

            return result == z;
        }
        catch (Exception $) {
            CommonUtils.logException($);
            return false;
        }
    }
}
