/*
 * Accepts a tag exactly when WikiParser.isPunctuationOnly accepts it.
 */
package com.cyrezo.fora.html;

final class CheckFilter implements TextFilter {

    @Override
    public boolean accept(String tag) {
        return WikiParser.isPunctuationOnly(tag);
    }

}
