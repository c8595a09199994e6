/*
 * Dispatches a choice from the viewer document menu by comparing the chosen label string with each
 * action's label, so the order of options doesn't matter. Refresh and close act at once. The
 * encoding entry opens a charset list that ReloadWithEncodingListener handles, and delete asks for
 * confirmation through ConfirmDeleteListener.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.charset.Charsets;

/**
 * Handles selection within the document menu.
 */
class EncodingMenuListener implements ChoiceListener2
{
    final String[] options;
    final String refreshOption;
    final String closeOption;
    final String encodingOption;
    final String deleteOption;
    final ShowEncodingMenu owner;

    EncodingMenuListener(ShowEncodingMenu owner, String[] options, String refreshOption, String closeOption, String encodingOption, String deleteOption)
    {
        this.owner = owner;
        this.options = options;
        this.refreshOption = refreshOption;
        this.closeOption = closeOption;
        this.encodingOption = encodingOption;
        this.deleteOption = deleteOption;
    }

    @Override
    public void onChoice(int choice)
    {
        // -1 means the dialog was dismissed. Each label is then tested in a separate if block, so
        // two equal labels would run both actions.
        if (choice != -1) {
            String selectedOption = options[choice];
            if (refreshOption.equals(selectedOption)) {
                owner.host.refreshViewer();
            }
            if (closeOption.equals(selectedOption)) {
                // The document is forgotten before page 0 opens.
                owner.host.viewerStats = null;
                MainController.openPage(owner.host, 0);
            }
            if (encodingOption.equals(selectedOption)) {
                // The same names array feeds the dialog and the listener, so the chosen index maps
                // back to the charset name that was shown.
                String[] availableCharsets = Charsets.getNames(Charsets.availableCharsets());
                owner.host.showChoiceDialog(new ReloadWithEncodingListener(this, availableCharsets),
                                      owner.host.getString("viewer_navigation_reload_with_encoding_title"),
                                      availableCharsets,
                                      null,
                                      false);
            }
            // Delete is offered only while a document is loaded, and the confirmation text is
            // formatted with that document's title.
            if (deleteOption.equals(selectedOption) && owner.host.viewerStats != null) {
                owner.host.showConfirmDialog(new ConfirmDeleteListener(this),
                                       owner.host.getString("viewer_navigation_delete_title"),
                                       owner.host.formatString("viewer_navigation_delete_message", -1, new Object[] { owner.host.viewerStats.title }));
            }
            if (MainController.optionStatistics.equals(selectedOption)) {
                owner.host.showMessageDialog((Action) null, MainController.optionStatistics, owner.host.viewerStats.getStatisticsText());
            }
        }
    }
}
