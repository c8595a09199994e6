package com.cyrezo.fora;

/**
 * Pairs a void callback with a name and a value.
 */
class ListenerLabel {
    VoidCallback listener;
    String name;
    String value;

    public ListenerLabel(VoidCallback l, String n, String v) {
        listener = l;
        name = n;
        value = v;
    }

}
