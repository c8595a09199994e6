/*
 * Formats the application version from the three numbers in VERSION_PARTS.
 */
package com.cyrezo.fora;

public class AppVersion {

    public static final int[] VERSION_PARTS = new int[]{5, 5, 0};

    public static String getVersionString() {
        return "Alpus v" + getVersionNumber(false);
    }

    public static String getVersionNumber(boolean majorMinorOnly) {
        // With parts 5, 5, 0 this gives "5.5.0", or "5.5" when majorMinorOnly is true.
        return VERSION_PARTS[0] + "." + VERSION_PARTS[1] + (majorMinorOnly ? "" : "." + VERSION_PARTS[2]) + "";
    }
}
