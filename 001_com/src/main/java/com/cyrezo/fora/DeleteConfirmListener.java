package com.cyrezo.fora;

class DeleteConfirmListener implements BooleanListener {
    final LinkClickTask owner;

    DeleteConfirmListener(LinkClickTask owner) {
        this.owner = owner;
    }

    public void onChoice(boolean result) {
        // Opens the link with the platform only on a true result; false does nothing.
        if (result)
            owner.controller.platform.showDocument(owner.url);
    }
}
