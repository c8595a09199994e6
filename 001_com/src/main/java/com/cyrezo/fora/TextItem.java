/*
 * A NameAlias built from a key and a value, adding nothing of its own.
 */
package com.cyrezo.fora;

class TextItem extends NameAlias {
  TextItem(String key, String value) {
    super(key, value);
  }
}
