/*
 * Wraps one lookup of a query in one volume of one dictionary as a task. compute forwards the
 * stored manager, parameters, dictionary, volume and query text to
 * DictionaryManager.searchDictionary and returns its result unchanged. The search therefore runs
 * on whatever thread executes the task.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.DictionaryVolume;
import com.cyrezo.fora.search.model.SearchParams;
import com.cyrezo.fora.util.core.task.VoidTask;

//*****************************************************************************
// class SearchTask
//
//*****************************************************************************
class SearchTask extends VoidTask
{
    final SearchParams params;
    final Dictionary dictionary;
    final DictionaryVolume volume;
    final String text;
    final DictionaryManager manager;

    SearchTask(DictionaryManager manager, SearchParams params,
               Dictionary dictionary, DictionaryVolume volume,
               String query)
    {
        this.manager = manager;
        this.params = params;
        this.dictionary = dictionary;
        this.volume = volume;
        this.text = query;
    }

    public Object compute()
    {
        return DictionaryManager.searchDictionary(manager, params, dictionary, volume, text);
    }
}
