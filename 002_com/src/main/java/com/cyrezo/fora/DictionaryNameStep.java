/*
 * First step of the dictionary-properties prompts: it stores the entered name under "Name" and
 * asks for a description, prefilled with any description already in the bag; a null name closes
 * the properties dialog.
 */
package com.cyrezo.fora;

class DictionaryNameStep implements TextListener {

    final PropertiesWizardCallback parent;

    DictionaryNameStep(PropertiesWizardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String name) {
        if (name != null) {
            parent.bag.putString("Name", name);
            parent.builder.task.owner.showPromptDialog(new DictionaryDescriptionStep(this), parent.title, parent.builder.task.owner.getString("dict_props_description") + ":", parent.bag.getString("Description", null));
        } else {
            parent.builder.task.owner.closeProperties();
        }
    }
}
