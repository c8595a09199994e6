/*
 * Small XML helpers: escaping text for markup, writing a pull parser's current attributes, and a
 * byte-by-byte search for an opening or closing tag in a random access file. findTag compares raw
 * bytes with chars, so tag names match only as single-byte characters.
 */
package com.cyrezo.fora.html;

import com.cyrezo.fora.cache.FileUtils;

import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class XmlUtils {

    /**
     * File filter built by FileUtils for names ending in .xml.
     */
    final public static FileFilter XML_FILTER = FileUtils.newFilter(new String[] { ".xml" }, null, true, true);

    /**
     * Replaces the five XML special characters with entities, so a<b & c becomes a&lt;b &amp; c;
     * all other characters pass through.
     */
    public static String escapeXml(String source) {
        StringBuilder builder = new StringBuilder(source.length() * 2);
        for(int k = 0; k < source.length(); k++) {
            char c = source.charAt(k);
            switch(c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    /** The current tag's attributes as markup: a space, name="value" with the value escaped, for each. */
    public static String attributes(org.xmlpull.v1.XmlPullParser parser) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            builder.append(' ').append(parser.getAttributeName(i)).append("=\"").append(escapeXml(parser.getAttributeValue(i))).append('"');
        }
        return builder.toString();
    }

    /**
     * Builds the pattern </tag> or <tag*>, where * stands for any run of characters other than <
     * and >, so <p> and <p class="x"> both match the open pattern for p. From startPos it tries a
     * match at each position, stepping backward when reverse is set, and never reads at or past
     * maxPos. It returns the position just past </tag>, the position of < for an open tag, or -1
     * once pos leaves 0..maxPos-1.
     */
    public static long findTag(RandomAccessFile file, long maxPos, long startPos, char[] tag, boolean findClose, boolean reverse) throws IOException {
        long pos = startPos;
        char[] myTag = new char[tag.length + 3];
        if (findClose) {
            myTag[0] = '<';
            myTag[1] = '/';
            System.arraycopy(tag, 0, myTag, 2, tag.length);
            myTag[myTag.length - 1] = '>';
        }
        else {
            myTag[0] = '<';
            System.arraycopy(tag, 0, myTag, 1, tag.length);
            myTag[myTag.length - 2] = '*';
            myTag[myTag.length - 1] = '>';
        }
        int tagLength = myTag.length;
        int tagPos = 0;
        long increment = reverse ? -1L : 1L;
        boolean found = false;
        do {
            // Each candidate position restarts matching at the first pattern character; count is
            // the offset being read.
            tagPos = 0;
            int count = -1;
            boolean match = true;
            do {
                count++;
                if (pos + count < maxPos) {
                    file.seek(pos + count);
                    int readChr = file.read();
                    char tagChr = myTag[tagPos];
                    // At a wildcard, only the character after it in the pattern advances the
                    // match; other characters are consumed unless they are < or >.
                    if (tagChr == '*') {
                        tagChr = myTag[tagPos + 1];
                        if (readChr == tagChr) {
                            tagPos++;
                            if (tagPos == tagLength - 1) {
                                found = tagChr == '>';
                                match = false;
                            }
                        }
                        else match = (readChr != '<') && (readChr != '>');
                    }
                    else {
                        if (tagChr == readChr) {
                            tagPos++;
                            if (tagPos == tagLength) {
                                found = tagChr == '>';
                                match = false;
                            }
                        }
                        else match = false;
                    }
                }
                else match = false;
            } while(match == true);
            if (!found) {
                pos += increment;
            }
        } while((0L <= pos && pos < maxPos) && found == false);
        // For "ab</p>" searched forward from 0 for p with findClose, the match is at 2, and 2 + 4
        // = 6 is returned.
        return found ? findClose ? pos + tagLength : pos : -1L;
    }

}
