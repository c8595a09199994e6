/*
 * Resolves the current profile's dictionaries and keeps those that have a keys index file. It
 * reports their names and ids to the listener in one onHits call.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.HitsListener;
import java.util.ArrayList;

//*****************************************************************************
// class HitsNotifyTask
//
//*****************************************************************************
class HitsNotifyTask implements Runnable
{
    final HitsListener listener;
    final DictionaryManager manager;

    HitsNotifyTask(DictionaryManager manager, HitsListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    public void run()
    {
        Dictionary[] dicts = DictionaryManager.resolveDictionaries(manager,
            manager.getCurrentProfile().getIds(), true);
        ArrayList list = new ArrayList(dicts.length);
        for (Dictionary dict : dicts)
            if (dict.getKeysIndexFile() != null)
                list.add(dict);

        // names and ids are parallel arrays: slot i of each belongs to the same dictionary, in the
        // order resolveDictionaries returned them. When no dictionary qualifies, both are empty.
        String[] names = new String[list.size()];
        long[] ids = new long[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            Dictionary dict = (Dictionary) list.get(i);
            names[i] = dict.getName();
            ids[i] = dict.getId();
        }

        listener.onHits(names, ids);
    }
}
