/*
 * Empty interface; implementing it inherits the constants of EncodingConstants.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.util.EncodingConstants;

public interface IoHelper extends EncodingConstants {
}
