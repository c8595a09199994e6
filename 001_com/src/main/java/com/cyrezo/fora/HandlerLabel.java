package com.cyrezo.fora;

/**
 * Pairs a boolean callback with a name and a value.
 */
class HandlerLabel {
    BooleanCallback handler;
    String name;
    String value;

    public HandlerLabel(BooleanCallback h, String n, String v) {
        handler = h;
        name = n;
        value = v;
    }

}
