/*
 * Handles a choice from the license options menu. An index of -1 does nothing. Otherwise the
 * chosen label is compared with each option string: buy-now and license-manager are sent as info
 * strings through stringCallback, and remove-license asks the controller to confirm the removal.
 */
package com.cyrezo.fora;

class LicenseOptionListener implements ChoiceListener2 {

    LicenseOptionListener(MainController actions, String options[], String buyNowOption, String licenseManagerOption, String removeLicenseOption){
        this.actions = actions;
        this.options = options;
        this.buyNowOption = buyNowOption;
        this.licenseManagerOption = licenseManagerOption;
        this.removeLicenseOption = removeLicenseOption;
    }
    
    @Override
    public void onChoice(int index) {
        if (index == -1) {
            return;
        } else {
            String s = options[index];
            // The tests are independent, so a label equal to more than one option string triggers
            // every matching action.
            if (buyNowOption.equals(s))
                MainController.stringCallback.showInfo("buyNow");
            if (licenseManagerOption.equals(s))
                MainController.stringCallback.showInfo("launchLicenseManager");
            if (removeLicenseOption.equals(s))
                actions.confirmRemoveLicense();
          return;
        }
    }
    
    final String options[];
    final String buyNowOption;
    final String licenseManagerOption;
    final String removeLicenseOption;
    final MainController actions;
}
