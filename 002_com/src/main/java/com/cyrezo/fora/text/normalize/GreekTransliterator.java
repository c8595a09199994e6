/*
 * Replaces each char found in one of the variant groups with that group's base letter and copies
 * every other char unchanged. The output always has the same length as the input. Lookup scans the
 * groups in table order and stops at the first match.
 */
package com.cyrezo.fora.text.normalize;

import java.util.Arrays;

/**
 * Maps the accented and other variant forms of each Greek letter to a common
 * base letter.
 */
public class GreekTransliterator {
    /**
     * Each group's string begins with its own base char, so base letters map to themselves. Some
     * variants appear twice in a string; this is harmless, because sorting keeps duplicates
     * together and binarySearch only needs one hit.
     */
    private static final GreekCharMapping mappings[] = new GreekCharMapping[] {
            new GreekCharMapping("\u03b1\u03ac\u03ac\u1fb3\u1f00\u1f05\u1f04\u1f01\u1f70\u1f02\u1f03\u1f04\u1f84\u1f87\u1f86\u1fb7\u1f85\u1fb6\u1fb4\u1f81\u1f86\u1fb7\u1f07\u1f84\u1fb4\u1f81\u1f80\u1f05\u1f80\u1fb3\u1f85\u1f03\u1f02\u1f06\u1fb6\u1f70\u1f01\u1f00\u1f07\u1f06", '\u03b1'),
            new GreekCharMapping("\u0391\u0386\u0386\u1f8e\u1f8d\u1f8c\u1f89\u1f8c\u1f89\u1f0a\u1fba\u1f09\u1f88\u1fbc\u1fba\u1f0a\u1f0b\u1f08\u1f09\u1f0c\u1f8f\u1f8e\u1f8d\u1f0d\u1f0b\u1f0c\u1fbc\u1f0f\u1f0e\u1f89\u1f88\u1fbc\u1f8c\u1f8d\u1f88\u1f08\u1f8c\u1f8f\u1fbc\u1f0f\u1f0e\u1f0d\u1f8f\u1f89\u1f8e\u1f8d\u1f8e", '\u0391'),
            new GreekCharMapping("\u03b5\u03ad\u03ad\u1f14\u1f13\u1f12\u1f72\u1f11\u1f10\u1f11\u1f15\u1f72\u1f12\u1f13\u1f15\u1f14", '\u03b5'),
            new GreekCharMapping("\u0395\u0388\u0388\u1f1b\u1f18\u1f19\u1fc8\u1f18\u1f1a\u1fc8\u1f1d\u1f1c\u1f19\u1f1d\u1f1c\u1f1b\u1f1a", '\u0395'),
            new GreekCharMapping("\u03b7\u03ae\u03ae\u1f27\u1fc6\u1f26\u1fc6\u1f25\u1f96\u1f90\u1f27\u1fc7\u1f74\u1f24\u1f25\u1f21\u1f23\u1f20\u1f22\u1fc3\u1f91\u1f94\u1f97\u1f22\u1f74\u1f21\u1f20\u1f23\u1f24\u1f95\u1f96\u1f97\u1fc4\u1f91\u1f90\u1fc3\u1fc7\u1fc4\u1f94\u1f95", '\u03b7'),
            new GreekCharMapping("\u0397\u0389\u0389\u1f99\u1f98\u1f9f\u1fcc\u1f9c\u1f2c\u1f2b\u1f2a\u1f98\u1f9e\u1f98\u1f9d\u1f9f\u1f9e\u1fcc\u1f9f\u1f9e\u1f9d\u1f99\u1f9c\u1f9d\u1f2d\u1f2e\u1f2f\u1f2e\u1f99\u1f9e\u1fcc\u1f9d\u1fcc\u1f98\u1f99\u1f9c\u1f9f\u1f2d\u1f28\u1f29\u1fca\u1f2f\u1f29\u1fca\u1f2c\u1f28\u1f2b\u1f2a", '\u0397'),
            new GreekCharMapping("\u03b9\u03af\u03af\u03ca\u0390\u1f31\u1f30\u1f32\u1f30\u1f35\u1f34\u1f76\u1f31\u1f33\u1f32\u1f37\u1f34\u1f35\u1f36\u1fd6\u1f36\u1f33\u1fd6\u1f37", '\u03b9'),
            new GreekCharMapping("\u0399\u038a\u038a\u03aa\u1f3e\u1f3f\u1f38\u1f39\u1fda\u1f3a\u1f3f\u1f3c\u1f3d\u1f3b\u1f39\u1f38\u1fda\u1f3c\u1f3d\u1f3a\u1f3b\u1f3e", '\u0399'),
            new GreekCharMapping("\u03bf\u03cc\u03cc\u1f45\u1f40\u1f41\u1f78\u1f43\u1f44\u1f42\u1f44\u1f42\u1f43\u1f40\u1f45\u1f41\u1f78", '\u03bf'),
            new GreekCharMapping("\u039f\u038c\u038c\u1f49\u1f48\u1f4b\u1f4c\u1f4d\u1ff8\u1f4a\u1ff8\u1f49\u1f48\u1f4a\u1f4c\u1f4b", '\u039f'),
            new GreekCharMapping("\u03c1\u1fe4", '\u03c1'),
            new GreekCharMapping("\u03a1\u1fec", '\u03a1'),
            new GreekCharMapping("\u03c3\u03c2", '\u03c3'),
            new GreekCharMapping("\u03c5\u03cd\u03cd\u03cb\u03b0\u1f57\u1f51\u1f50\u1f51\u1f54\u1f53\u1f52\u1f53\u1f7a\u1f54\u1f55\u1f50\u1f7a\u1f56\u1f57\u1f56\u1fe6\u1f52\u1fe6", '\u03c5'),
            new GreekCharMapping("\u03a5\u038e\u038e\u03ab\u1f5b\u1fea\u1f59\u1f5d\u1fea\u1f5f\u1f5d\u1f5b\u1f5f", '\u03a5'),
            new GreekCharMapping("\u03c9\u03ce\u03ce\u1fa0\u1fa1\u1fa6\u1f65\u1ff6\u1f66\u1f67\u1ff3\u1ff7\u1fa5\u1f62\u1f7c\u1f61\u1f60\u1f63\u1f64\u1ff4\u1fa4\u1fa7\u1fa6\u1ff7\u1fa5\u1fa4\u1ff4\u1f61\u1f60\u1fa1\u1f7c\u1f62\u1f63\u1f67\u1f66\u1f64\u1ff6\u1fa0\u1f65\u1ff3", '\u03c9'),
            new GreekCharMapping("\u03a9\u038f\u038f\u1faf\u1fae\u1fad\u1fac\u1fa9\u1fa8\u1ffc\u1f6f\u1f6e\u1f68\u1f69\u1ffa\u1fac\u1fad\u1f6b\u1f6d\u1f6c\u1f6a\u1f6d\u1f6e\u1f6f\u1f6b\u1f6a\u1faf\u1ffa\u1f69\u1f68\u1ffc\u1fa8\u1fae\u1fa9\u1fac\u1fad\u1faf\u1fae\u1fa9\u1fa8\u1ffc\u1faf\u1fae\u1ffc\u1fad\u1fac\u1fa8\u1fa9", '\u03a9')
    };

    /**
     * Works on UTF-16 char units, so each input char is checked against up to 17 groups. An empty
     * string gives an empty string.
     */
    public String transliterate(String text) {
        char chars[] = text.toCharArray();
        char out[] = new char[chars.length];

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // The char is copied first, so it passes through unchanged when no group contains it.
            out[i] = c;
            for (GreekCharMapping mapping : mappings) {
                // Valid only because the GreekCharMapping constructor sorted variants. A
                // non-negative index means the char is present.
                if (Arrays.binarySearch(mapping.variants, c) >= 0) {
                    out[i] = mapping.base;
                    // Stopping at the first hit means table order decides the result if a char
                    // ever appears in two groups.
                    break;
                }
            }
        }

        return new String(out);
    }
}
