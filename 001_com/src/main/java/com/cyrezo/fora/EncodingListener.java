package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.disklist.PropertyList;

class EncodingListener implements ChoiceListener2 {
    final EncodingChoiceCallback task;

    EncodingListener(EncodingChoiceCallback task) {
        this.task = task;
    }

    @Override
    public void onChoice(int i) {
        // The chosen index picks the charset name from charsetNames, so that array must line up
        // with the shown options. The name goes into fresh default props applied to the dictionary
        // id. -1 clears the encoding instead.
        if (i != -1) {
            PropertyList props = LookupServer.createDefaultProps();
            props.storeString("Encoding", MainController.charsetNames[i]);
            task.parent.task.main.setImportResult(
                    task.parent.task.dictId, props);
        } else {
            task.parent.task.main.clearPendingTasks();
        }
    }
}
