/*
 * Callback that receives a single yes-or-no answer from a choice.
 */
package com.cyrezo.fora;

public interface BooleanListener {
    void onChoice(boolean result);
}
