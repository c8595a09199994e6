/*
 * A named group of options, where each option is an array of strings.
 */
package com.cyrezo.fora;

class OptionGroup {
    String name;
    String[][] choices;

    OptionGroup(String name, String[][] choices) {
        this.name = name;
        this.choices = choices;
    }
}
