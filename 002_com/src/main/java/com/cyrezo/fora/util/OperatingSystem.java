/*
 * Detects the running platform once, in the static initializer, from lowercased system properties,
 * and exposes it through current and the static is* checks. Type codes are 1 Windows, 2 Mac, 3
 * Linux, 4 Android and 5 iOS. A platform that matches none of these keeps the default -1 "Unknown"
 * instance, which counts as neither desktop nor mobile. The version fields of the chosen instance
 * are then parsed from os.version.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.core.util.StringUtils;

public class OperatingSystem {
    public static OperatingSystem current = new OperatingSystem(-1, "Unknown");
    
    public static OperatingSystem getCurrent() {
        return current;
    }
    
    public static boolean isDesktop() {
        return isWindows() || isMac() || isLinux();
    }
    
    public static boolean isWindows() {
        return getCurrent().type == 1;
    }
    
    public static boolean isMac() {
        return getCurrent().type == 2;
    }

    public static boolean isLinux() {
        return getCurrent().type == 3;
    }

    public static boolean isUnixLike() {
        return isMac() || isLinux();
    }

    public static boolean isAndroid() {
        return getCurrent().type == 4;
    }

    public static boolean isIos() {
        return getCurrent().type == 5;
    }

    public static boolean isMobile() {
        return isAndroid() || isIos();
    }
    
    public int type;
    public String name;
    
    public int majorVersion = 1;
    public int minorVersion = 0;
    public float version = 1.0f;
    
    public OperatingSystem(int platformType, String platformName) {
        this.type = platformType;
        this.name = platformName;
    }
    
    static {
        String[] systemProps = new String[]{"os.name", "java.vendor.url", "java.specification.vendor"};
        String[] systemPropVals = new String[systemProps.length];
        
        for (int i = 0; i < systemPropVals.length; i++) {
            // A null result becomes "Unknown", which matches none of the platform substrings
            // below.
            String prop = StringUtils.toLower(System.getProperty(systemProps[i]));
            if (prop == null) {
                prop = "Unknown";
            }
            systemPropVals[i] = prop;
        }
        
        boolean isWindows = systemPropVals[0].contains("windows");
        boolean isOsX     = systemPropVals[0].contains("mac");
        boolean isLinux   = systemPropVals[0].contains("linux");
        
        String allProps = systemPropVals[1] + "\n" + systemPropVals[2];
        
        // Android is recognised from the Java vendor URL or specification vendor, not from
        // os.name.
        boolean isAndroid = allProps.contains("android");

        // iOS is checked first, then Android; a desktop is picked only when exactly one of
        // windows, mac or linux appears in os.name, so an ambiguous name stays Unknown.
        if (systemPropVals[0].contains("iphone")) {
             current = new OperatingSystem(5, "iOS");
        } else if (isAndroid) {
            current = new OperatingSystem(4, "Android");
        } else if (!isWindows && !isOsX && isLinux) {
            current = new OperatingSystem(3, "Linux");
        } else if (!isWindows && isOsX && !isLinux) {
            current = new OperatingSystem(2, "Mac");
        } else if (isWindows && !isOsX && !isLinux) {
            current = new OperatingSystem(1, "Windows");
        }
        
        String fullVersion = System.getProperty("os.version", null);
        
        if (fullVersion != null) {
            try {
                // "10.15.7" gives major 10, minor 15 and version 10.15, while minor 10 and minor 1
                // both give 10.1. For "6" the missing second part raises an index error, which is
                // logged after majorVersion is already 6, and minorVersion stays 0.
                String[] versionComponents = fullVersion.split("\\.");
                
                current.majorVersion = Integer.parseInt(versionComponents[0]);
                current.minorVersion = Integer.parseInt(versionComponents[1]);
                current.version = Float.parseFloat(current.majorVersion + "." + current.minorVersion);
            } catch (Exception e) {
                CommonUtils.logError("Failed to parse os.version system property: " + fullVersion);
            }
        }
    }
}
