package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.disklist.PropertyList;

class EncodingListener implements ChoiceListener2 {
    final EncodingChoiceTask task;

    EncodingListener(EncodingChoiceTask task) {
        this.task = task;
    }

    @Override
    public void onChoice(int i) {
        // The chosen index picks the charset name from charsetNames, so that array must line up
        // with the shown options. The name goes into fresh default props applied to the command's
        // URL. -1 clears the encoding instead.
        if (i != -1) {
            PropertyList props = LookupServer.createDefaultProps();
            props.storeString("Encoding", MainController.charsetNames[i]);
            MainController.applyEncoding(task.dispatcher.command.owner,
                    task.dispatcher.command.url, props);
        } else {
            task.dispatcher.command.owner.clearEncoding();
        }
    }
}
