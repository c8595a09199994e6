/*
 * Acts on the reset-all confirmation. Yes deletes the customizations, reports it and refreshes the
 * page; no returns to the customize menu.
 */
package com.cyrezo.fora;

class ResetConfirmHandler implements BooleanListener {
    final CustomizeChoiceHandler parent;

    ResetConfirmHandler(CustomizeChoiceHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(boolean value) {
        if (value) {
            parent.parent.host.deleteCustomizations();
            parent.parent.host.showInfo(parent.parent.host.getString("customize_reset_all_defaults_message"));
            parent.parent.host.updatePage();
        } else {
            parent.parent.host.customize();
        }
    }

}
