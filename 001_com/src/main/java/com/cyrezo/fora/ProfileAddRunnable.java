/*
 * Hands the add-profile message to promptProfileName, which asks for the new name and handles it.
 */
package com.cyrezo.fora;

/**
 * Asks for the name of the new profile; the prompt starts empty.
 */
class ProfileAddRunnable implements Runnable {
    final MainController owner;

    ProfileAddRunnable(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.promptProfileName(owner.getString("option_profile_add_message"));
    }
}
