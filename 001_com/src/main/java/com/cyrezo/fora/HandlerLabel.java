/*
 * Pairs a boolean listener with a name and a value string.
 */
package com.cyrezo.fora;

class HandlerLabel {
    BooleanListener handler;
    String name;
    String value;

    public HandlerLabel(BooleanListener h, String n, String v) {
        handler = h;
        name = n;
        value = v;
    }

}
