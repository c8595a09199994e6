/*
 * A ToolbarItem with label, key, value and hint, adding no behaviour of its own.
 */
package com.cyrezo.fora;

class SimpleItem extends ToolbarItem {
  SimpleItem(String label, String key, String value, String hint) {
    super(label, key, value, hint);
  }
}
