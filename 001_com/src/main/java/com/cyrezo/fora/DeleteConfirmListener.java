package com.cyrezo.fora;

class DeleteConfirmListener implements BooleanListener {
    final LinkClickTask owner;

    DeleteConfirmListener(LinkClickTask owner) {
        this.owner = owner;
    }

    public void onChoice(boolean result) {
        // Deletes only on a true result; false does nothing.
        if (result)
            owner.owner.platform.delete(owner.text);
    }
}
