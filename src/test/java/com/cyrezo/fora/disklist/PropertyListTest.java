/*
 * Saves a property list and loads it back, checking each value. The list has keys and values
 * holding markup characters, accented letters, a newline, an empty string and a nested list. It
 * then reads and writes single keys on the saved file. A second test parses a malformed document
 * into a list that already has content, and reads from a file that does not exist.
 */
package com.cyrezo.fora.disklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings and dictionary properties (Main.props) are stored as this XML. */
class PropertyListTest {

    @TempDir
    Path dir;

    @Test
    void aSavedListLoadsBackWithMarkupCharactersAndNestedLists() {
        PropertyList nested = new PropertyList();
        nested.putString("Title", "Fish & <Chips>");
        PropertyList list = new PropertyList();
        list.putString("Name", "Tom's \"Words\" <Ünïcödé> & more");
        list.putString("Description", "Line one\nline two");
        list.putString("Empty", "");
        // The key itself holds markup, so keys must survive the save as well as values.
        list.putString("a<b&c", "key with markup");
        list.putProperties("Nested", nested);
        File file = new File(dir.toFile(), "Main.props");

        PropertyList.save(file, list);
        PropertyList loaded = PropertyList.load(file);

        // Equality of the whole list shows that nothing was lost or changed, the empty value and
        // the nested list included.
        assertEquals(list, loaded);
        assertEquals("Tom's \"Words\" <Ünïcödé> & more", loaded.getString("Name", null));
        assertEquals("Line one\nline two", loaded.getString("Description", null));
        assertEquals("", loaded.getString("Empty", null));
        assertEquals("key with markup", loaded.getString("a<b&c", null));
        assertEquals("Fish & <Chips>", loaded.getProperties("Nested").getString("Title", null));
        // A key holding a nested list is not a string, and the other way round.
        assertEquals("def", loaded.getString("Nested", "def"));
        assertNull(loaded.getProperties("Name"));
        // writeProperty rewrites one key and keeps the rest.
        PropertyList.writeProperty(file, "Name", "Renamed");
        assertEquals("Renamed", PropertyList.readProperty(file, "Name", null));
        assertEquals("Fish & <Chips>", PropertyList.load(file).getProperties("Nested").getString("Title", null));
    }

    @Test
    void aBrokenDocumentKeepsTheOldContentAndAMissingFileGivesTheDefault() {
        PropertyList list = new PropertyList();
        list.putString("Kept", "yes");
        // The value element is closed by a key end tag, so the parse fails and returns false.
        assertFalse(list.parseXml("<dict version=\"1.0\"><key>Lost</key><value>half</key></dict>"));
        assertEquals("yes", list.getString("Kept", null));
        // The failed parse leaves the earlier key in place and adds nothing from the half-read
        // document.
        assertNull(list.getString("Lost", null));

        assertEquals("def", PropertyList.readProperty(new File(dir.toFile(), "missing.props"), "Name", "def"));
    }
}
