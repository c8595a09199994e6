package com.cyrezo.fora;

/**
 * Deletes the currently loaded file when confirmation is received.
 */
class ConfirmDeleteListener implements BooleanListener
{
    final EncodingMenuListener owner;

    ConfirmDeleteListener(EncodingMenuListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean yes)
    {
        // Declining does nothing. Confirming calls loadViewer with true, true and no completion
        // task.
        if (yes) {
            MainController.loadViewer(owner.owner.host, true, true, null);
        }
    }
}
