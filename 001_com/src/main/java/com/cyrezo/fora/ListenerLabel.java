/*
 * Pairs an Action with a name and a value string.
 */
package com.cyrezo.fora;

class ListenerLabel {
    Action listener;
    String name;
    String value;

    public ListenerLabel(Action l, String n, String v) {
        listener = l;
        name = n;
        value = v;
    }

}
