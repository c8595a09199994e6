/*
 * One base letter with its variant chars, sorted so they can be binary searched.
 */
package com.cyrezo.fora.text.normalize;

import java.util.Arrays;

class GreekCharMapping {
    public char []variants;
    public char base;

    public GreekCharMapping(String variants, char base) {
        this.variants = variants.toCharArray();
        Arrays.sort(this.variants);
        this.base = base;
    }
}
