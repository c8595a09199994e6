/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrezo.fora.format;

class Placeholder {
}
