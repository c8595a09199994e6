/*
 * Declares the dialogs the controller can raise. Each dialog reports its outcome to a listener or
 * callback instead of returning it, so the caller's follow-up work lives in that listener.
 */
package com.cyrezo.fora;

public abstract class DialogController
{
    public abstract void showInfo(String message);

    public abstract void showMessage(Action callback, String title, String message);

    public abstract void showConfirm(BooleanListener listener, String title, String message);

    /**
     * Choice listeners in this package treat an index of -1 as no choice and any other value as a
     * position in the offered labels.
     */
    public abstract void showChoice(ChoiceListener2 listener, String title, String[] items, String itemName, boolean skipNull);

    public abstract void showInput(TextListener listener, String title, String message, String value, boolean requireValidPath);
}
