package com.cyrezo.fora;

/**
 * Clears the cached state of the previously shown page.
 */
class ClearPageState implements Runnable
{
    final HomePageBuilder owner;

    ClearPageState(HomePageBuilder owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Runs through runWhenReady after the home page is built. It drops every cached piece of
        // the previous page so none is reused.
        owner.parent.task.owner.actions.lastQuery = null;
        owner.parent.task.owner.actions.resultChooser = null;
        owner.parent.task.owner.actions.cachedMeta = null;
        // searchResults is emptied in place rather than nulled, so it must be non-null here.
        owner.parent.task.owner.actions.searchResults.clear();
    }
}
