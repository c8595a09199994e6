/*
 * Declares a package-private class with no members, fields or behavior.
 */
package com.cyrezo.fora.html;

class HtmlMarker {
}
