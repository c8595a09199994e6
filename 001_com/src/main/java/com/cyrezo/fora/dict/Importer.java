/*
 * Marker type for importers, giving them the shared encoding constants.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.util.EncodingConstants;

public interface Importer
	extends EncodingConstants
{

}
