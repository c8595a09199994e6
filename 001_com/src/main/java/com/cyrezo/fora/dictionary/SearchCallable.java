/*
 * Wraps one call to the manager's buildResult for a dictionary volume and query as a VoidTask, so
 * it can run through the task framework; execute returns that call's value unchanged.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.model.DictionaryConfig;
import com.cyrezo.fora.util.task.VoidTask;

class SearchCallable extends VoidTask {

    final LookupServer manager;
    final DictionaryConfig request;

    final Dictionary dictionary;
    final DictionaryVolume options;
    final String query;

    SearchCallable(LookupServer manager, DictionaryConfig request, Dictionary dictionary,
        DictionaryVolume options, String query) {
        this.manager = manager;
        this.request = request;
        this.dictionary = dictionary;
        this.options = options;
        this.query = query;
    }

    public Object execute() {
        return manager.buildResult(request, dictionary, options, query);
    }
}
