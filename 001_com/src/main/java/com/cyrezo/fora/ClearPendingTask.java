/*
 * Starts a lookup that was held back until startup finished, then drops it.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.text.TextUtils;

class ClearPendingTask implements Runnable {
        final StartupFinisher parent;

        ClearPendingTask(StartupFinisher parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // A lookup starts only for a pending text that allNotEmpty accepts.
            if (TextUtils.allNotEmpty(
                this.parent.parent.parent.parent.owner.outer.pendingLookup)) {
                this.parent.parent.parent.parent.owner.outer.lookup(
                    this.parent.parent.parent.parent.owner.outer.pendingLookup);
                // Cleared after the call, so a later run of this task does not repeat the same
                // lookup.
                this.parent.parent.parent.parent.owner.outer.pendingLookup = null;
            }

        }
    }
