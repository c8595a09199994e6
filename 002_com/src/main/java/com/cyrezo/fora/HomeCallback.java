/*
 * An Action whose execute sends the host back to its home page through goHome.
 */
package com.cyrezo.fora;

class HomeCallback implements Action
{
    final MainController host;

    HomeCallback(MainController host)
    {
        this.host = host;
    }

    @Override
    public void execute()
    {
        host.goHome();
    }
}
