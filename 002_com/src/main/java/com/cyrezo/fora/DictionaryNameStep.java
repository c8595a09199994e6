package com.cyrezo.fora;

/**
 * First step of the dictionary properties wizard. A null name closes the dialog without storing
 * anything.
 */
class DictionaryNameStep implements TextListener {

    final PropertiesWizardCallback parent;

    DictionaryNameStep(PropertiesWizardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String name) {
        if (name != null) {
            parent.properties.putString("Name", name);
            // Prefills the next prompt with the stored description, or leaves it empty when there
            // is none.
            parent.dialog.owner.actions.showTextDialog(new DictionaryDescriptionStep(this), parent.title, parent.dialog.owner.actions.translate("dict_props_description") + ":", parent.properties.getString("Description", null));
        } else {
            parent.dialog.owner.actions.closeDialog();
        }
    }
}
