/*
 * Runs the candidate search of one dictionary volume as a task. compute gives the volume the
 * stored terms, the inverted flag and the first task argument; FullTextSearchTask passes its
 * pattern list to execute.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.DictionaryVolume;
import com.cyrezo.fora.util.core.task.VoidTask;
import java.util.ArrayList;

class ArchiveSearchTask extends VoidTask
{
    final boolean flag;
    final DictionaryVolume volume;
    final ArrayList terms;
    final java.io.File file;
    final FullTextSearchTask owner;

    ArchiveSearchTask(FullTextSearchTask owner, boolean flag, DictionaryVolume volume, ArrayList terms, java.io.File file)
    {
        this.owner = owner;
        this.flag = flag;
        this.volume = volume;
        this.terms = terms;
        this.file = file;
    }

    public Object compute() 
    {
        // flag is true on an unordered pass, so ordered is false then; the owner's result cap,
        // monitor, the constant 32 * 1024 * 1024 (33554432) and the swap file go along.
        boolean ordered = !flag;
        return volume.findCandidates(terms, ordered, (java.util.ArrayList)getArg(0),
                owner.options.maxResults, owner.monitor, 32L * 1024 * 1024, this.file);
    }
}
