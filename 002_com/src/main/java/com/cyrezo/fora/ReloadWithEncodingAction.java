package com.cyrezo.fora;

/**
 * Executes the actual reload operation once the user interface is ready.
 */
class ReloadWithEncodingAction implements Runnable
{
    final ReloadWithEncodingTask owner;

    ReloadWithEncodingAction(ReloadWithEncodingTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The index is resolved to a charset name only now, against the same array the user picked
        // from.
        MainController.openContent(owner.owner.owner.owner.host, false, owner.name, owner.file, owner.owner.encodings[owner.encodingIndex]);
    }
}
