package com.cyrezo.fora;

/**
 * Action that opens the home page when executed.
 */
class HomeCallback implements Action
{
    final Actions host;

    HomeCallback(Actions host)
    {
        this.host = host;
    }

    @Override
    public void execute()
    {
        host.openHome();
    }
}
