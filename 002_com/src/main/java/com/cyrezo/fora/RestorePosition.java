package com.cyrezo.fora;

/**
 * Clears the busy marker and resets the state to its initial value.
 */
class RestorePosition implements Runnable
{
    final HomePageBuilder owner;
    final long time;

    RestorePosition(HomePageBuilder owner, long time)
    {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void run()
    {
        // time must be the very token given to beginBusy, or the wrong busy marker would be
        // cleared. The page then scrolls back to the top.
        owner.parent.task.owner.actions.endBusy(time);
        owner.parent.task.owner.actions.scrollTo(0, 0);
    }
}
