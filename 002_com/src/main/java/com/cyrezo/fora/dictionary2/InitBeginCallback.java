/*
 * Wraps the Runnable that InitTask runs before scanning; its prepare step runs that Runnable, and
 * the owner and manager references are kept alongside it.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.NullResultTask;

class InitBeginCallback extends NullResultTask {
   final Runnable callback;
   final InitTask owner;
   final DictionaryManager manager;

   InitBeginCallback(InitTask owner, DictionaryManager manager, Runnable callback) {
      this.owner = owner;
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void prepare() {
      this.callback.run();
   }
}
