/*
 * Checks that splitWords drops spaces, commas and a lone hyphen, and returns an empty array when
 * nothing else is left. keepAlphanumeric must remove punctuation and spaces while keeping the
 * two-char surrogate pair whole.
 */
package com.cyrezo.fora.text2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The lookup splits the typed query into words and keeps their letters and digits. */
class TextUtilsTest {

    @Test
    void wordsAreSplitAtSeparatorsAndKeepLettersOutsideTheBasicPlane() {
        assertArrayEquals(new String[] {"now", "\uD835\uDC00bc", "d"}, TextUtils.splitWords(" now \uD835\uDC00bc,, d"));
        assertArrayEquals(new String[0], TextUtils.splitWords(" - "));
        assertEquals("\uD835\uDC00b1", TextUtils.keepAlphanumeric("\uD835\uDC00-b 1!"));
    }
}
