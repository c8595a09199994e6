/*
 * Runs after the focus delay and submits the current selection only if the suggestion list still
 * has focus.
 */
package com.cyrezo.fora.ui;

final class FocusCheckTask implements Runnable
{
    final ListFocusListener owner;

    FocusCheckTask(ListFocusListener owner)
    {
        this.owner = owner;
    }



    @Override
    public void run()
    {
        if (owner.host.suggestionList.isFocused())
            owner.host.submitSelection();

    }
}
