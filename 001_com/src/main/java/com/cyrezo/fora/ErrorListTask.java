/*
 * Builds a pick list of the recent errors. It copies the shared error map into parallel id and
 * error arrays in ascending key order, and turns each error into a one-line label. The labels are
 * shown in a choice dialog whose callback receives all three arrays. With no errors, a "no
 * entries" notice is shown instead.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text.TextUtils;

import java.util.ArrayList;
import java.util.TreeMap;

class ErrorListTask implements Runnable {
    final MainController outer;

    ErrorListTask(MainController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        TreeMap<Long, Throwable> errors = CommonUtils.recentErrors;


        // Both lists are filled in the same pass over the keys, so the arrays stay aligned:
        // idSet[i] is the key of errorSet[i], and items[i] is its label.
        ArrayList<Long> idList =
            new ArrayList<Long>(

                errors.size()
            );

        ArrayList<Throwable> errorList =
            new ArrayList<Throwable>(

                errors.size()
            );


        for (Long id : errors.keySet()) {
            idList.add(id);

            errorList.add(errors.get(id));
        }


        final Long[] idSet = idList.toArray(
            new Long[0]
        );

        final Throwable[] errorSet =
            errorList.toArray(
                new Throwable[0]
            );


        if (idSet.length != 0) {
            String[] items = new String[idList.size()];

            for (int i = 0; i < items.length; i++) {
                Throwable error =

                    errorSet[i];


                // Example label: a RuntimeException wrapping an IOException with message "x" reads
                // "<time>: RuntimeException caused by IOException: x". The cause part is left out
                // when there is no cause or the cause is the error itself. The message part is
                // left out when allNotEmpty rejects it.
                items[i] = CommonUtils.formatDateTime(idSet[i]) + ": " +

                        error.getClass().getSimpleName()

                        + ((error.getCause() != null) &&
                                (error.getCause() != error) ?
                        " caused by " +

                        error.getCause().getClass().
                                    getSimpleName() : "")

                        + (TextUtils.allNotEmpty(
                                error.getMessage()) ? ": " +

                        error.getMessage() : "");
            }


            // The title adds the count; for example, 4 errors give the view-log option text
            // followed by " (4)".
            this.outer.showChoiceDialog(

                new ErrorChoiceCallback(

                    this,

                    idSet,
                    errorSet,

                    items
                ),

                MainController.optionViewLog + " (" +
                items.length + ")",

                items
            );

        } else {
                this.outer.showInfo(
                    this.outer.getString("no_entries")
            );
        }
    }
}
