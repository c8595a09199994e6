/*
 * Wraps the Runnable that InitTask runs when it finishes. InitTask calls it after its try block,
 * so it runs even when initialisation failed.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.NullResultTask;

class InitEndCallback extends NullResultTask {
   final Runnable callback;
   final InitTask owner;
   final DictionaryManager manager;

   InitEndCallback(InitTask owner, DictionaryManager manager, Runnable callback) {
      this.owner = owner;
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void prepare() {
      this.callback.run();
   }
}
