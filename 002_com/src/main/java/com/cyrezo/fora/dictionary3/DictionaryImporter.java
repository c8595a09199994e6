/*
 * Marker type for importers that gives them EncodingConstants' constants and declares no methods.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.util.EncodingConstants;

public interface DictionaryImporter extends EncodingConstants {
}
