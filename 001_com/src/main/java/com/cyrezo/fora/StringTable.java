/*
 * Groups a name with a two-dimensional array of string rows.
 */
package com.cyrezo.fora;

class StringTable {
    String name;
    String[][] rows;

    StringTable(String n, String[][] r) {
        name = n;
        rows = r;
    }

}
