/*
 * Finds a key among aliases ignoring case and returns its value, e.g. "RED" matches key "red".
 * With no match it returns the key itself.
 */
package com.cyrezo.fora;

class NameAlias {
    String value;
    String key;

    NameAlias(String v, String k) {
        value = v;
        key = k;
    }

    static String resolveAlias(NameAlias[] aliases, String key) {
        for (NameAlias alias : aliases) {
            if (alias.key.equalsIgnoreCase(key)) {
                return alias.value;
            }
        }

        return key;
    }

}
