/*
 * A StringTable built from a value and a table of option rows, adding nothing of its own.
 */
package com.cyrezo.fora;

class ChoiceItem extends StringTable {
  ChoiceItem(String value, String[][] options) {
    super(value, options);
  }
}
