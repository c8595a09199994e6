/*
 * A delayed suggestion request that CommandDispatcher schedules on each input change. It runs only
 * if its token is still the newest, the lookup server has no tasks and the search text still
 * equals the captured input.
 */
package com.cyrezo.fora;

class InputChangeTask implements Runnable {
    final long token;
    final String input;
    final CommandDispatcher dispatcher;

    InputChangeTask(CommandDispatcher dispatcher, long token, String input) {
        this.dispatcher = dispatcher;
        this.token = token;
        this.input = input;
    }

    @Override
    public void run() {
        if (dispatcher.owner.inputToken == token && !dispatcher.owner.lookupServer.hasTasks() && input.equals(dispatcher.owner.getSearchText())) {
            dispatcher.owner.requestSuggestions(input, false, false);
        }
    }
}
