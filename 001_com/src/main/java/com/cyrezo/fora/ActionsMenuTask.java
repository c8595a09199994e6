/*
 * Builds the Customize > Actions chooser from controller.actionItems. Each available button adds a
 * tap row, and an enabled one adds two more rows. Each row also gets an entry in parallel lists
 * for the button and two flags, so index i of labels, buttons, secondaryFlags and tertiaryFlags
 * always describes the same press. The counter is sized to the press rows only. The summary and
 * defaults rows are appended after them in the displayed items, so ActionsDialogListener tells
 * them apart by index.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncCounter;

import java.util.ArrayList;

/**
 * Customize > Actions: one row per way of pressing each available button (tap; for enabled
 * buttons also tap and hold, and double tap), then the summary row and the defaults row.
 * ActionsDialogListener finds the last two by their offset from counter.
 */
class ActionsMenuTask implements Runnable {
    final MainController controller;

    ActionsMenuTask(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String tap = controller.getString("actions_button_tap");
        String tapAndHold = controller.getString("actions_button_tap_and_hold");
        String doubleTap = controller.getString("actions_button_double_tap");

        // The four lists are filled in step; a row added to one must be added to all, or the
        // button and flags would no longer match the label at the same index.
        ArrayList labels = new ArrayList(); // String
        ArrayList buttons = new ArrayList(); // ToolbarButtonItem
        ArrayList secondary = new ArrayList(); // Boolean
        ArrayList tertiary = new ArrayList(); // Boolean

        // The flags go to editActions as fullScreen and swipe: secondary is tap and hold, tertiary
        // is double tap, the same sections ToolbarButtonItem.describe names.
        for (ToolbarButtonItem item : controller.actionItems) {
            if (item.isAvailable()) {
                labels.add(item.label + ": " + tap);
                buttons.add(item);
                secondary.add(Boolean.FALSE);
                tertiary.add(Boolean.FALSE);

                // Example: two available buttons, one of them enabled, give 1 + 3 = 4 press rows.
                if (item.isEnabled()) {
                    labels.add(item.label + ": " + tapAndHold);
                    buttons.add(item);
                    secondary.add(Boolean.TRUE);
                    tertiary.add(Boolean.FALSE);

                    labels.add(item.label + ": " + doubleTap);
                    buttons.add(item);
                    secondary.add(Boolean.FALSE);
                    tertiary.add(Boolean.TRUE);
                }
            }
        }

        // counter holds the number of press rows, so its value is the index of the summary row and
        // the defaults row follows it; with 4 press rows, summary is at 4 and defaults at 5.
        SyncCounter counter = new SyncCounter(labels.size());

        boolean[] secondaryFlags = new boolean[counter.get()];
        boolean[] tertiaryFlags = new boolean[counter.get()];

        for (int i = 0; i < counter.get(); i++) {
            secondaryFlags[i] = ((Boolean) secondary.get(i)).booleanValue();
            tertiaryFlags[i] = ((Boolean) tertiary.get(i)).booleanValue();
        }

        // labelsPa keeps only the press rows, while itemsPa below adds the two trailing rows that
        // are shown in the dialog.
        String[] labelsPa = (String[]) labels.toArray(new String[0]);

        ArrayList items = new ArrayList(labels); // String
        items.add(controller.getString("actions_summary_title"));
        items.add(controller.getString("actions_default"));

        String[] itemsPa = (String[]) items.toArray(new String[0]);

        controller.showChoiceDialog(new ActionsDialogListener(this, counter, labelsPa,
                (ToolbarButtonItem[]) buttons.toArray(new ToolbarButtonItem[0]), secondaryFlags, tertiaryFlags),
                controller.getString("customize_actions"), itemsPa);
    }
}
