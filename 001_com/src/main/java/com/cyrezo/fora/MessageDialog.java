/*
 * A ToolbarItem that hands its four strings straight to the superclass.
 */
package com.cyrezo.fora;

class MessageDialog extends ToolbarItem {
    MessageDialog(String t, String c, String k, String e) {
        super(t, c, k, e);
    }

}
