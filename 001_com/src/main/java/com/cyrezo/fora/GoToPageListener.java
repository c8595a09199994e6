/*
 * Converts a typed 1-based page number into a moveHistoryPage argument. Null or empty text is
 * ignored, and unparsable text counts as 0.
 */
package com.cyrezo.fora;

class GoToPageListener implements TextListener {
    final DiskListMenuListener listener;

    GoToPageListener(DiskListMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onText(String text) {
        if (text != null && text.length() != 0) {
            int page = 0;
            try {
                page = Integer.parseInt(text);
            } catch (Exception e) {}
            // With 10 pages and current page 2, typing 5 gives 10 + 5 - 2 - 1 = 12.
            listener.owner.moveHistoryPage(listener.owner.getHistoryPageCount() + page - listener.owner.getHistoryPage() - 1);
        }
    }
}
