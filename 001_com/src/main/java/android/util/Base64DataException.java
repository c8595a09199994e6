package android.util;

import java.io.IOException;

/**
 * An exception indicating that base-64 encoded data was somehow invalid.
 */
public class Base64DataException extends IOException {
}
