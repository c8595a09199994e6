/*
 * Static helpers shared across the application: native-library detection, resource loading, random
 * tokens, timestamped logging, base-directory file lookup, human-readable formatting and error
 * recording. The static initializer calls loadNative once and fixes isNativeAvailable, which then
 * selects how resourcePath and openResource find files. Logging routes any Throwable argument into
 * recordException, which keeps it in the shared recentErrors map, while buildErrorMessage and
 * findInterruptedException turn throwables into user text. setBaseDirectory must run before
 * getFile or getOrCreateFile for paths to resolve under the intended folder.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ThrowableWrapper;
import com.cyrezo.fora.disklist.SerialWorker;
import com.cyrezo.fora.archive.index.IndexSource;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.text2.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TreeMap;

import org.tukaani.xz.MemoryLimitException;

public class CommonUtils implements IndexSource {
    public static final SerialWorker nativeLoaded = new SerialWorker("DelayedExecWorker");

    public static final boolean isNativeAvailable;

    public static native boolean loadNative();

    static {
        boolean t;
        // Any Throwable, including an UnsatisfiedLinkError when no native implementation is bound,
        // leaves native support off instead of failing class initialization.
        try {
            t = loadNative();
        } catch (Throwable th) {
            t = false;
        }
        isNativeAvailable = t;
    }

    public static boolean isNativeLoaded() {
        return isNativeAvailable;
    }

    public static void collectGarbage() {
        Runtime.getRuntime().gc();
    }

    /**
     * All scheduled tasks share the single SerialWorker created above.
     */
    public static void schedule(Runnable runnable, long delay) {
        nativeLoaded.submitDelayed(runnable, delay);
    }

    public static String resourcePath(String resource) {
        if (isNativeAvailable) {
            // Keeps only the text after the last '/' of the joined path, so any folder part of the
            // resource name is dropped.
            String[] path = FileUtils.joinWithSeparator(resource, "/").split("/");
            return path[path.length - 1];
        } else {
            // Without native support the resource is looked up on the system class path under
            // resources/.
            return "resources/" + resource;
        }
    }

    public static InputStream openResource(String resource) {
        try {
            if (isNativeAvailable) {
                // Any exception while resolving or opening the file is logged and null is
                // returned; the class-path lookup also returns null when nothing is found, so
                // callers must check for null.
                return new LimitedInputStream(new File(resolveNativePath(resource)));
            } else {
                return ClassLoader.getSystemResourceAsStream(resourcePath(resource));
            }
        } catch (Exception fnf) {
            logException(fnf);
            return null;
        }
    }

    private static native String resolveNativePath(String resource);

    /**
     * Keyed by the millisecond time of recording, so firstKey is the oldest entry; recordException
     * caps it at 1000 entries.
     */
    public static final TreeMap recentErrors = new TreeMap();
    private static final Random random = new SecureRandom();
    /**
     * Null until setBaseDirectory runs; new File(null, name) then resolves name against the
     * working directory.
     */
    private static File baseDirectory = null;

    public static Random getRandom() {
        return random;
    }

    public static long randomLong() {
        return random.nextLong();
    }

    public static String randomToken() {
        // Hex MD5 of a random long; randomShortId keeps its first 8 characters.
        return StringUtils.md5Hex(String.valueOf(randomLong()));
    }

    public static String randomShortId() {
        return randomToken().substring(0, 8);
    }

    public static String randomLetters() {
        StringBuilder sb = new StringBuilder(16);

        for (int i = 0; i < 16; i++) {
            // l lies in [0, 52): 0-25 map to 'A'-'Z' and 26-51 to 'a'-'z', so 3 gives 'D' and 30
            // gives 'e'.
            int l = random.nextInt(26 + 26);
            if (l < 26) {
                sb.append((char) ('A' + l));
            } else {
                sb.append((char) ('a' + l - 26));
            }
        }

        return sb.toString();
    }

    public static String randomHexColor() {
        Random r = getRandom();
        // Each channel from 0 to 255 becomes two lowercase hex digits: 255, 0, 16 gives "#ff0010".
        return String.format("#%02x%02x%02x", r.nextInt(256), r.nextInt(256), r.nextInt(256));
    }

    public static void log(Object... args) {
        logTo(System.out, args);
    }

    public static void logError(Object... args) {
        logTo(System.err, args);
    }

    private static void logTo(PrintStream stream, Object[] args) {
        // Null or empty args print a blank line; otherwise each argument gets its own line, all
        // with one shared timestamp.
        if (args != null && args.length != 0) {
            String t = timestamp();

            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    // Throwables are also recorded, with their stack printed, before their
                    // toString is logged.
                    logException((Throwable) arg);
                }

                stream.println(t + ": " + arg);
            }
        } else {
            stream.println();
        }
    }

    public static String timestamp() {
        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy"; the first 19 characters keep
        // the weekday, month, day and time and drop the zone and year.
        return Calendar.getInstance(Locale.getDefault()).getTime().toString().substring(0, 19);
    }

    public static File getBaseDirectory() {
        return baseDirectory;
    }

    public static void setBaseDirectory(File runDir) {
        baseDirectory = runDir;
    }

    public static File getFile(String argument) {
        return getOrCreateFile(argument, false);
    }

    public static File getOrCreateFile(String name, boolean randomSubdir) {
        File f = new File(getBaseDirectory(), name);

        if (randomSubdir) {
            // randomToken gives a fresh subfolder name on each call.
            f = new File(f, randomToken());
        }

        // getFile also comes through here, so both methods pass the final path, including any
        // random subfolder, to FileUtils.mkdirs.
        FileUtils.mkdirs(f);

        return f;
    }

    public static String formatDuration(long start, long end) {
        // Uses whole seconds, truncated, so anything under 1000 ms yields the localized
        // duration_zero text.
        long delta = (end - start) / 1000;

        if (delta == 0) {
            return MainController.getInstance().getString("duration_zero");
        }

        StringBuilder sb = new StringBuilder();

        // Example: 3725000 ms is 3725 s, which gives 1 hour and leaves 125, then 2 minutes and
        // leaves 5, producing "1 <hour>, 2 <minutes>, 5 <seconds>"; the singular keys are used
        // when a count is 1.
        if (delta / 3600 != 0) {
            sb.append(delta / 3600).append(" ");
            sb.append(delta / 3600 != 1 ? MainController.getInstance().getString("duration_hours") : MainController.getInstance().getString("duration_hour"));
            delta %= 3600;
        }

        if (delta / 60 != 0) {
            if (sb.length() != 0) sb.append(", ");
            sb.append(delta / 60).append(" ");
            sb.append(delta / 60 != 1 ? MainController.getInstance().getString("duration_minutes") : MainController.getInstance().getString("duration_minute"));
            delta %= 60;
        }

        if (delta != 0) {
            if (sb.length() != 0) sb.append(", ");
            sb.append(delta).append(" ");
            sb.append(delta != 1 ? MainController.getInstance().getString("duration_seconds") : MainController.getInstance().getString("duration_second"));
        }

        return sb.toString();
    }

    public static String formatPercent(long part, long total) {
        // The divisor is at least 1, so a total of 0 cannot divide by zero; 1 of 3 gives 33.33,
        // which rounds to "33%".
        double percent = 100.0 * part / Math.max(1.0, total);

        return Math.round(percent) + "%";
    }

    public static String formatGigabytes(long bytes) {
        // Up to two decimals, with trailing zeros dropped and the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("#.## GB");
        return df.format(bytes / (double) (1024 * 1024 * 1024));
    }

    public static String formatMegabytes(long bytes) {
        DecimalFormat df = new DecimalFormat("#.## MB");
        return df.format(bytes / (double) (1024 * 1024));
    }

    public static String formatKilobytes(long bytes) {
        DecimalFormat df = new DecimalFormat("#.## KB");
        return df.format(bytes / (double) 1024);
    }

    public static String formatBytes(long bytes) {
        // The sign is stripped, the unit is chosen from the magnitude, and the sign is put back:
        // -1536 gives "-1.5 KB".
        boolean negative = bytes < 0;

        if (negative) {
            bytes = -bytes;
        }

        String sign = "";

        if (negative) {
            sign = "-";
        }

        if (bytes >= 1024 * 1024 * 1024) {
            return sign + formatGigabytes(bytes);
        }

        if (bytes >= 1024 * 1024) {
            return sign + formatMegabytes(bytes);
        }

        if (bytes >= 1024) {
            return sign + formatKilobytes(bytes);
        }

        // Below 1024 the raw count is shown, e.g. 512 gives "512 B".
        return sign + bytes + " B";
    }

    public static String formatDateTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Formats with the default locale, style and time zone, as do formatTime and formatDate.
        DateFormat format = DateFormat.getDateTimeInstance();
        return format.format(cal.getTime());
    }

    public static String formatTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        DateFormat format = DateFormat.getTimeInstance();
        return format.format(cal.getTime());
    }

    public static String formatDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        DateFormat format = DateFormat.getDateInstance();
        return format.format(cal.getTime());
    }

    public static long truncateToDay(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Zeroing these fields in the default time zone gives local midnight at the start of the
        // same day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static void logException(Throwable t) {
        recordException(t, true);
    }

    public static void logExceptionSilently(Throwable t) {
        recordException(t, false);
    }

    public static void recordException(Throwable t, boolean printStack) {
        // Wrappers are peeled off first, so the underlying throwable is what gets stored and
        // compared.
        t = unwrapThrowable(t);
        // The same throwable instance is stored, and its stack printed, only once.
        if (!recentErrors.containsValue(t)) {
            // At 1000 entries the oldest one, with the smallest time key, is dropped to make room.
            if (recentErrors.size() >= 1000) {
                recentErrors.remove(recentErrors.firstKey());
            }
            // Two errors recorded in the same millisecond share a key, so the later one replaces
            // the earlier.
            recentErrors.put(System.currentTimeMillis(), t);
            // Stack traces are suppressed when the cause chain holds a user interruption.
            if (printStack && findInterruptedException(t) == null) {
                t.printStackTrace();
            }
        }
    }

    public static Throwable unwrapThrowable(Throwable t) {
        // Follows getCause through any depth of wrappers; a wrapper with no cause yields null.
        while (t instanceof ThrowableWrapper) {
            t = t.getCause();
        }
        return t;
    }

    public static String describeError(Throwable t) {
        return buildErrorMessage(null, t, null);
    }

    public static String buildErrorMessage(String message, Throwable t, String additionalInfo) {
        t = unwrapThrowable(t);

        // An interruption within the first 10 causes replaces the whole message: a
        // MessageException supplies its own text, and otherwise the localized aborted_by_user
        // string is used.
        Throwable interrupted = findInterruptedException(t);
        if (interrupted != null) {
            return interrupted instanceof MessageException ?
                    interrupted.getMessage() : MainController.getInstance().getString("aborted_by_user");
        }

        // Memory failures, including the XZ library's MemoryLimitException, get one fixed label;
        // other throwables use their simple class name.
        String name = t instanceof java.lang.OutOfMemoryError || t instanceof MemoryLimitException ?
                "Insufficient Memory" :
                t.getClass().getSimpleName();

        String msg = t.getLocalizedMessage();
        // The localized message is appended only when TextUtils.allNonEmpty accepts it, e.g. an
        // IOException with "disk full" becomes "IOException: disk full".
        msg = TextUtils.allNonEmpty(new String[]{msg}) ? (name + ": " + msg) : name;

        // The optional message goes above and additionalInfo below, each separated by a newline.
        return (message != null ? (message + '\n') : "") + msg + (additionalInfo != null ? ('\n' + additionalInfo) : "");
    }

    public static Throwable findInterruptedException(Throwable t) {
        // Walks at most 10 levels of the cause chain
        for (int i = 0; i < 10 && t != null; t = t.getCause(), i++) {
            // Matches the application's own InterruptedException type, not
            // java.lang.InterruptedException.
            if (t instanceof com.cyrezo.fora.core.InterruptedException) {
                return t;
            }
        }
        return null;
    }

    public static String getMemoryUsage() {
        // A garbage collection runs first so that used heap, total minus free, counts less
        // collectable garbage.
        collectGarbage();
        return formatBytes(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
    }
}
