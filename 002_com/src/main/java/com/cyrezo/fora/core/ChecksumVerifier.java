/*
 * Checks a three-field hex checksum: the value is upper-cased and split on non-word characters,
 * and it passes when the absolute XOR of the first and third fields equals the second.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.CommonUtils;

import java.util.Random;

public class ChecksumVerifier {
	public static final Random random = CommonUtils.getRandom();

	public static boolean verify(String checksum) {
		try {
			checksum = StringUtils.toUpper(checksum);
			String[] parts = checksum.split("\\W");
			// Fewer than three fields, a null input or non-hex text throws, which is logged and
			// reported as false.
			return (Math.abs(Long.parseLong(parts[0], 16) ^ Long.parseLong(parts[2], 16)) == Long.parseLong(parts[1], 16));
		} catch (Exception e) {
			CommonUtils.logException(e);
			return false;
		}
	}
}
