/*
 * Runs the action the user picks from the menu for one dictionary entry. The chosen index is read
 * from items and compared with each action label. Matching work goes to the owner's lookupServer
 * or to MainController helpers. Requests that answer later, such as info and reload, use callbacks
 * that post back to the UI thread.
 */
package com.cyrezo.fora;

import lib.collections.LongLists;

import java.util.ArrayList;

class DictionaryEntryActions implements ChoiceListener2
{
    final String showPathAction;

    /**
     * Labels in the order the menu showed them; the chosen index is read from this list.
     */
    final ArrayList items;

    final String infoAction;

    final String enableAction;

    final String removeFromProfileAction;

    final String addToProfileAction;

    final String disableAction;

    final String pinAction;

    final String unpinAction;

    final String toggleAction;

    /**
     * Id of the entry that every action in this menu applies to.
     */
    final long entryId;

    /**
     * Index of this entry in dictionarySet's flags and names arrays; the toggle and delete actions
     * read it.
     */
    final int position;

    final String reloadAction;

    final String exportAction;

    final String deleteAction;

    final MainController owner;

    DictionaryEntryActions(final MainController owner, final ArrayList items, final String infoAction, final long entryId, final String enableAction, final String disableAction, final String addToProfileAction, final String removeFromProfileAction, final String toggleAction, final int position, final String reloadAction, final String pinAction, final String unpinAction, final String showPathAction, final String exportAction, final String deleteAction)
    {
        this.owner = owner;
        this.items = items;
        this.infoAction = infoAction;
        this.entryId = entryId;
        this.enableAction = enableAction;
        this.disableAction = disableAction;
        this.addToProfileAction = addToProfileAction;
        this.removeFromProfileAction = removeFromProfileAction;
        this.toggleAction = toggleAction;
        this.position = position;
        this.reloadAction = reloadAction;
        this.pinAction = pinAction;
        this.unpinAction = unpinAction;
        this.showPathAction = showPathAction;
        this.exportAction = exportAction;
        this.deleteAction = deleteAction;
    }

    @Override
    public void onChoice(final int n)
    {
        // -1 means the menu was closed without a choice.
        if (n == -1)
            return;
        final String s = (String) this.items.get(n);
        // These checks are separate ifs rather than else-ifs, so every action whose label equals
        // the chosen one runs.
        if (this.infoAction.equals(s))
            this.owner.lookupServer.requestWord(this.entryId, new InfoRequestCallback(this));
        if (this.enableAction.equals(s))
        {
            // The owner is marked as waiting for a refresh before the enable request is sent.
            this.owner.pendingRefresh = true;
            this.owner.lookupServer.enableEntry(this.owner.dictionarySet.profileId, this.entryId);
        }
        if (this.disableAction.equals(s))
        {
            this.owner.pendingRefresh = true;
            this.owner.lookupServer.disableEntry(this.owner.dictionarySet.profileId, this.entryId);
        }
        // Adding passes false and removing passes true to setEntriesFlag, each with a one-element
        // list holding entryId.
        if (this.addToProfileAction.equals(s))
            MainController.setEntriesFlag(this.owner, new ArrayList(LongLists.asList(new Long[] {Long.valueOf(this.entryId)})), false);
        if (this.removeFromProfileAction.equals(s))
            MainController.setEntriesFlag(this.owner, new ArrayList(LongLists.asList(new Long[] {Long.valueOf(this.entryId)})), true);
        if (this.toggleAction.equals(s))
        {
            // The local flag is flipped first, and its new value is what gets sent, committed and
            // redrawn. For example, a flag of true becomes false and the entry is set not enabled.
            this.owner.dictionarySet.flags[this.position] = !this.owner.dictionarySet.flags[this.position];
            this.owner.lookupServer.setEntryEnabled(this.owner.dictionarySet.profileId, this.entryId, this.owner.dictionarySet.flags[this.position]);
            this.owner.lookupServer.commit();
            this.owner.updateDictionaryList();
        }
        if (this.reloadAction.equals(s))
        {
            // When the refresh finishes, ReloadRunnable moves the entry reload onto the UI thread.
            this.owner.lookupServer.refreshEntry(this.entryId, new ReloadRunnable(this));
        }
        if (this.pinAction.equals(s))
        {
            final ArrayList ids = new ArrayList();
            ids.add(Long.valueOf(this.entryId));
            MainController.pinEntries(this.owner, ids);
        }
        if (this.unpinAction.equals(s))
        {
            final ArrayList ids = new ArrayList();
            ids.add(Long.valueOf(this.entryId));
            MainController.unpinEntries(this.owner, ids);
        }
        if (this.showPathAction.equals(s))
            MainController.platformInfo.copyToClipboard(this.owner.lookupServer.entryFile(this.entryId).getAbsolutePath());
        if (this.exportAction.equals(s))
            this.owner.lookupServer.exportEntry(this.owner.dictionarySet.profileId, this.entryId, true, true, this.owner.entryFormat);
        // Nothing is deleted here. The confirm dialog names the entry from names[position], and
        // DeleteConfirmListener performs the delete if the user accepts.
        if (this.deleteAction.equals(s))
            this.owner.showConfirm(new DeleteConfirmListener(this), this.deleteAction, this.owner.formatString("delete_permanently_confirm_message", -1, new Object[] {this.owner.dictionarySet.names[this.position]}));
    }
}
