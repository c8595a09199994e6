/*
 * Resolves colour names to hexadecimal RGB strings. A static table of named colours is built once
 * and sorted by name when the class loads. toHex normalises the requested name, wraps it in a
 * Color2 used only as a search key, binary-searches the table and formats the found channels as
 * six hex digits. Any string that is not a table name, such as an existing hex value, comes back
 * exactly as given.
 */
package com.cyrezo.fora.format3;

import com.cyrezo.fora.util.Codecs;

import java.util.Arrays;

public class NamedColors {

    /**
     * Shared lookup table, kept in ascending name order by the sort in the static block. toHex's
     * binary search is correct only while that order holds, and each name must appear once so that
     * a search has a single match.
     */
    public static final Color2[] COLORS;

    static {
        // Entries are grouped rather than listed alphabetically, which is why the sort below is
        // needed. Spelling variants such as gray and grey, and synonyms such as aqua and cyan or
        // fuchsia and magenta, are separate entries with equal channels, so each spelling
        // resolves. Every entry except transparent uses the four-argument constructor and gets
        // alpha 255; transparent passes alpha 0 explicitly, though toHex never prints alpha.
        COLORS = new Color2[]{
            new Color2( "black", 0, 0, 0 ),
            new Color2( "silver", 192, 192, 192 ),
            new Color2( "gray", 128, 128, 128 ),
            new Color2( "white", 255, 255, 255 ),
            new Color2( "maroon", 128, 0, 0 ),
            new Color2( "red", 255, 0, 0 ),
            new Color2( "purple", 128, 0, 128 ),
            new Color2( "fuchsia", 255, 0, 255 ),
            new Color2( "green", 0, 128, 0 ),
            new Color2( "lime", 0, 255, 0 ),
            new Color2( "olive", 128, 128, 0 ),
            new Color2( "yellow", 255, 255, 0 ),
            new Color2( "navy", 0, 0, 128 ),
            new Color2( "blue", 0, 0, 255 ),
            new Color2( "teal", 0, 128, 128 ),
            new Color2( "aqua", 0, 255, 255 ),
            new Color2( "orange", 255, 165, 0 ),

            // extended
            new Color2( "aliceblue", 240, 248, 255 ),
            new Color2( "antiquewhite", 250, 235, 215 ),
            new Color2( "aquamarine", 127, 255, 212 ),
            new Color2( "azure", 240, 255, 255 ),
            new Color2( "beige", 245, 245, 220 ),
            new Color2( "bisque", 255, 228, 196 ),
            new Color2( "blanchedalmond", 255, 235, 205 ),
            new Color2( "blueviolet", 138, 43, 226 ),
            new Color2( "brown", 165, 42, 42 ),
            new Color2( "burlywood", 222, 184, 135 ),
            new Color2( "cadetblue", 95, 158, 160 ),
            new Color2( "chartreuse", 127, 255, 0 ),
            new Color2( "chocolate", 210, 105, 30 ),
            new Color2( "coral", 255, 127, 80 ),
            new Color2( "cornflowerblue", 100, 149, 237 ),
            new Color2( "cornsilk", 255, 248, 220 ),
            new Color2( "crimson", 220, 20, 60 ),
            new Color2( "cyan", 0, 255, 255 ),
            new Color2( "darkblue", 0, 0, 139 ),
            new Color2( "darkcyan", 0, 139, 139 ),
            new Color2( "darkgoldenrod", 184, 134, 11 ),
            new Color2( "darkgray", 169, 169, 169 ),
            new Color2( "darkgreen", 0, 100, 0 ),
            new Color2( "darkgrey", 169, 169, 169 ),
            new Color2( "darkkhaki", 189, 183, 107 ),
            new Color2( "darkmagenta", 139, 0, 139 ),
            new Color2( "darkolivegreen", 85, 107, 47 ),
            new Color2( "darkorange", 255, 140, 0 ),
            new Color2( "darkorchid", 153, 50, 204 ),
            new Color2( "darkred", 139, 0, 0 ),
            new Color2( "darksalmon", 233, 150, 122 ),
            new Color2( "darkseagreen", 143, 188, 143 ),
            new Color2( "darkslateblue", 72, 61, 139 ),
            new Color2( "darkslategray", 47, 79, 79 ),
            new Color2( "darkslategrey", 47, 79, 79 ),
            new Color2( "darkturquoise", 0, 206, 209 ),
            new Color2( "darkviolet", 148, 0, 211 ),
            new Color2( "deeppink", 255, 20, 147 ),
            new Color2( "deepskyblue", 0, 191, 255 ),
            new Color2( "dimgray", 105, 105, 105 ),
            new Color2( "dimgrey", 105, 105, 105 ),
            new Color2( "dodgerblue", 30, 144, 255 ),
            new Color2( "firebrick", 178, 34, 34 ),
            new Color2( "floralwhite", 255, 250, 240 ),
            new Color2( "forestgreen", 34, 139, 34 ),
            new Color2( "gainsboro", 220, 220, 220 ),
            new Color2( "ghostwhite", 248, 248, 255 ),
            new Color2( "gold", 255, 215, 0 ),
            new Color2( "goldenrod", 218, 165, 32 ),
            new Color2( "greenyellow", 173, 255, 47 ),
            new Color2( "grey", 128, 128, 128 ),
            new Color2( "honeydew", 240, 255, 240 ),
            new Color2( "hotpink", 255, 105, 180 ),
            new Color2( "indianred", 205, 92, 92 ),
            new Color2( "indigo", 75, 0, 130 ),
            new Color2( "ivory", 255, 255, 240 ),
            new Color2( "khaki", 240, 230, 140 ),
            new Color2( "lavender", 230, 230, 250 ),
            new Color2( "lavenderblush", 255, 240, 245 ),
            new Color2( "lawngreen", 124, 252, 0 ),
            new Color2( "lemonchiffon", 255, 250, 205 ),
            new Color2( "lightblue", 173, 216, 230 ),
            new Color2( "lightcoral", 240, 128, 128 ),
            new Color2( "lightcyan", 224, 255, 255 ),
            new Color2( "lightgoldenrodyellow", 250, 250, 210 ),
            new Color2( "lightgray", 211, 211, 211 ),
            new Color2( "lightgreen", 144, 238, 144 ),
            new Color2( "lightgrey", 211, 211, 211 ),
            new Color2( "lightpink", 255, 182, 193 ),
            new Color2( "lightsalmon", 255, 160, 122 ),
            new Color2( "lightseagreen", 32, 178, 170 ),
            new Color2( "lightskyblue", 135, 206, 250 ),
            new Color2( "lightslategray", 119, 136, 153 ),
            new Color2( "lightslategrey", 119, 136, 153 ),
            new Color2( "lightsteelblue", 176, 196, 222 ),
            new Color2( "lightyellow", 255, 255, 224 ),
            new Color2( "limegreen", 50, 205, 50 ),
            new Color2( "linen", 250, 240, 230 ),
            new Color2( "magenta", 255, 0, 255 ),
            new Color2( "mediumaquamarine", 102, 205, 170 ),
            new Color2( "mediumblue", 0, 0, 205 ),
            new Color2( "mediumorchid", 186, 85, 211 ),
            new Color2( "mediumpurple", 147, 112, 219 ),
            new Color2( "mediumseagreen", 60, 179, 113 ),
            new Color2( "mediumslateblue", 123, 104, 238 ),
            new Color2( "mediumspringgreen", 0, 250, 154 ),
            new Color2( "mediumturquoise", 72, 209, 204 ),
            new Color2( "mediumvioletred", 199, 21, 133 ),
            new Color2( "midnightblue", 25, 25, 112 ),
            new Color2( "mintcream", 245, 255, 250 ),
            new Color2( "mistyrose", 255, 228, 225 ),
            new Color2( "moccasin", 255, 228, 181 ),
            new Color2( "navajowhite", 255, 222, 173 ),
            new Color2( "oldlace", 253, 245, 230 ),
            new Color2( "olivedrab", 107, 142, 35 ),
            new Color2( "orangered", 255, 69, 0 ),
            new Color2( "orchid", 218, 112, 214 ),
            new Color2( "palegoldenrod", 238, 232, 170 ),
            new Color2( "palegreen", 152, 251, 152 ),
            new Color2( "paleturquoise", 175, 238, 238 ),
            new Color2( "palevioletred", 219, 112, 147 ),
            new Color2( "papayawhip", 255, 239, 213 ),
            new Color2( "peachpuff", 255, 218, 185 ),
            new Color2( "peru", 205, 133, 63 ),
            new Color2( "pink", 255, 192, 203 ),
            new Color2( "plum", 221, 160, 221 ),
            new Color2( "powderblue", 176, 224, 230 ),
            new Color2( "rosybrown", 188, 143, 143 ),
            new Color2( "royalblue", 65, 105, 225 ),
            new Color2( "saddlebrown", 139, 69, 19 ),
            new Color2( "salmon", 250, 128, 114 ),
            new Color2( "sandybrown", 244, 164, 96 ),
            new Color2( "seagreen", 46, 139, 87 ),
            new Color2( "seashell", 255, 245, 238 ),
            new Color2( "sienna", 160, 82, 45 ),
            new Color2( "skyblue", 135, 206, 235 ),
            new Color2( "slateblue", 106, 90, 205 ),
            new Color2( "slategray", 112, 128, 144 ),
            new Color2( "slategrey", 112, 128, 144 ),
            new Color2( "snow", 255, 250, 250 ),
            new Color2( "springgreen", 0, 255, 127 ),
            new Color2( "steelblue", 70, 130, 180 ),
            new Color2( "tan", 210, 180, 140 ),
            new Color2( "thistle", 216, 191, 216 ),
            new Color2( "tomato", 255, 99, 71 ),
            new Color2( "turquoise", 64, 224, 208 ),
            new Color2( "violet", 238, 130, 238 ),
            new Color2( "wheat", 245, 222, 179 ),
            new Color2( "whitesmoke", 245, 245, 245 ),
            new Color2( "yellowgreen", 154, 205, 50 ),

            // CSS4
            new Color2( "rebeccapurple", 102, 51, 153 ),

            new Color2( "transparent", 0, 0, 0, 0 ),
        };

        // Sorting goes through Color2.compareTo, which compares lower-cased names only, so the
        // array ends up in exactly the order binarySearch needs; without this step lookups would
        // miss entries.
        Arrays.sort( COLORS );
    }

    public static String toHex( String colorName )
    {
        // A null colorName throws here. The Color2 constructor also trims and lower-cases, so the
        // lookup ignores case and surrounding spaces.
        String key = colorName.trim();
        key = Codecs.toLower( key );

        // The -1 channels are never read, because comparison depends only on the name.
        Color2 cc = new Color2( key, - 1, - 1, -1 );
        // binarySearch returns the matching index, or a negative value that encodes the insertion
        // point when the name is absent; only the sign is checked.
        int result = Arrays.binarySearch( COLORS, cc );
        if( 0 <= result ) {
            cc = COLORS[result];
            // Each channel prints as two zero-padded lower-case hex digits: orange with 255, 165,
            // 0 gives "#ffa500", and navy with 0, 0, 128 gives "#000080". Alpha is dropped, so
            // transparent yields "#000000".
            return String.format( "#%02x%02x%02x", cc.red, cc.green, cc.blue );
        }

        // The caller's original string is returned, not the trimmed key, so " Foo " comes back
        // with its spaces.
        return colorName;
    }

}
