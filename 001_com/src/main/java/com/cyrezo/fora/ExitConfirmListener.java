package com.cyrezo.fora;

class ExitConfirmListener implements BooleanCallback {
    final ExitCheckTask owner;

    ExitConfirmListener(ExitCheckTask owner) {
        this.owner = owner;
    }

    public void onResult(boolean result) {
        // Exits only on confirmation; a false result leaves the app running.
        if (result)
            owner.owner.exit();
    }
}
