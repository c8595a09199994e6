/*
 * On confirmation, clears the LicenseCode preference, calls loadLicense, sends
 * licenseStatusChanged through stringCallback and refreshes the page, in that order, so
 * loadLicense runs after the code is cleared.
 */
package com.cyrezo.fora;

class RemoveLicenseListener implements BooleanListener {
    
    RemoveLicenseListener(MainController actions){
        this.actions = actions;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            actions.platform.setPreference("LicenseCode", "");
            actions.loadLicense();
            MainController.stringCallback.showInfo("licenseStatusChanged");
            actions.updatePage();
        }
    }
    
    final MainController actions;
}
