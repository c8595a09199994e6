/*
 * Blocking task that asks the manager to look up a dictionary's folder and receives it through a
 * FileLookupCallback, which sets this task's result.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.BlockingTask;

class FileLookupTask extends BlockingTask {
   final long dictionaryId;
   final DictionaryManager manager;

   FileLookupTask(DictionaryManager manager, long dictionaryId) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
   }

   @Override
   public void doWork() {
      this.manager.lookupDirectory(new FileLookupCallback(this), this.dictionaryId);
   }
}
