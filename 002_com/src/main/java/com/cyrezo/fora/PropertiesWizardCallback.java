/*
 * Wizard step action. It shows a name step whose prompt is the dict_props_name string plus a
 * colon, prefilled from the bag's Name, and hands the entry to DictionaryNameStep.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;

class PropertiesWizardCallback implements Action {
    final PropertyList bag;
    final String title;
    final PropertiesDialogBuilder builder;

    PropertiesWizardCallback(PropertiesDialogBuilder builder, PropertyList bag, String title) {
        this.builder = builder;
        this.bag = bag;
        this.title = title;
    }

    @Override
    public void execute() {
        builder.task.owner.showNameStep(new DictionaryNameStep(this),
                title, builder.task.owner.getString("dict_props_name") + ":",
                bag.getString("Name", null));
    }
}
