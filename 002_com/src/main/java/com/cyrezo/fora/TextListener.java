package com.cyrezo.fora;

/**
 * <code>TextListener</code> is called when the user confirms a text dialog.
 */
public interface TextListener {

    /**
     * Is called when the user confirms a text dialog.
     *
     * @param text the text filled in
     */
    void onText(String text);
}
