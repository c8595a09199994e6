/*
 * Abstract callback that receives one string value through onValue.
 */
package com.cyrezo.fora;

public abstract class StringCallback {
    public abstract void onValue(String value);
}
