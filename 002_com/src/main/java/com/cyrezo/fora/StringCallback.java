/*
 * Callback that receives a single string.
 */
package com.cyrezo.fora;

public interface StringCallback {
    public void accept(String text);
}
