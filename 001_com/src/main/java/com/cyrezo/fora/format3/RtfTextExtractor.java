/*
 * Converts RTF input, given either as a string or as a stream, into plain text with the
 * rtfparserkit text converter. Both methods follow the same path: they feed a source to a fresh
 * converter and then read back the text it collected.
 */
package com.cyrezo.fora.format3;

import com.cyrezo.fora.util.CommonUtils;
import com.rtfparserkit.converter.text.StringTextConverter;
import com.rtfparserkit.parser.RtfStreamSource;
import com.rtfparserkit.parser.RtfStringSource;

import java.io.InputStream;

public class RtfTextExtractor {

    public static String fromRtfString( String rtf )
    {
        try {
            StringTextConverter converter = new StringTextConverter();
            converter.convert( new RtfStringSource( rtf ) );

            return converter.getText();
        }
        catch( Exception x ) {
            CommonUtils.logException( x );
            // Any failure is logged and turned into null, so callers must test for null instead of
            // catching.
            return null;
        }
    }

    public static String fromRtfStream( InputStream stream )
    {
        try {
            StringTextConverter converter = new StringTextConverter();
            converter.convert( new RtfStreamSource( stream ) );

            return converter.getText();
        }
        catch( Exception x ) {
            CommonUtils.logException( x );
            // The stream is never closed here; closing it stays with the caller.
            return null;
        }
    }

}
