/*
 * Deletes one dictionary entry, but only after the user accepts the confirmation that
 * DictionaryEntryActions shows for its delete action.
 */
package com.cyrezo.fora;

class DeleteConfirmListener implements BooleanListener
{
    final DictionaryEntryActions entry;

    DeleteConfirmListener(final DictionaryEntryActions entry)
    {
        this.entry = entry;
    }

    @Override
    public void onChoice(final boolean accepted)
    {
        // A refusal does nothing. An acceptance passes the owner's entryFormat and two true flags
        // to deleteEntry.
        if (accepted)
            this.entry.owner.manager.deleteEntry(this.entry.owner.model.profileId, this.entry.entryId, true, true, this.entry.owner.entryFormat);
    }
}
