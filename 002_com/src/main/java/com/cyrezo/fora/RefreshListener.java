/*
 * Action run from a FatalErrorDialogTask that makes that task's owner update its page.
 */
package com.cyrezo.fora;

class RefreshListener implements Action
{
    final FatalErrorDialogTask window;

    RefreshListener(final FatalErrorDialogTask window)
    {
        this.window = window;
    }

    @Override
    public void execute()
    {
        this.window.owner.updatePage();
    }
}
