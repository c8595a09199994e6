/*
 * A string-keyed tree of properties whose values are strings or nested PropertyLists, kept in a
 * TreeMap so keys come out sorted. parseXml reads the key/value/properties tag layout that
 * serialize writes, using a stack of lists for nesting, and replaces the contents only when the
 * whole document parses. toXml wraps serialize's output in a dict root. readProperty and
 * writeProperty load and parse the file on each call, treating a missing or unparseable file as
 * empty, and writeProperty saves the whole list back. Equality and hash both compare the
 * serialized XML.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.html.XmlUtils;
import org.kxml2.io.KXmlParser;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class PropertyList {
    
    // Internal property map
    private TreeMap map = new TreeMap();
    
    // Generic accessors
    public String getString(String key, String def) {
        // Returns def when the key is absent or holds a nested list.
        Object value = map.get(key);
        return value instanceof String ? (String)value : def;
    }
    
    public void putString(String key, String value) {
        map.put(key, value);
    }
    
    public PropertyList getProperties(String key) {
        // Returns null when the key is absent or holds a string.
        Object value = map.get(key);
        return value instanceof PropertyList ? (PropertyList)value : null;
    }
    
    public void putProperties(String key, PropertyList value) {
        map.put(key, value);
    }
    
    public Object removeKey(String key) {
        // Returns the removed value, or null if the key was absent.
        return map.remove(key);
    }
    
    public String[] keys() {
        // Only the top-level keys, in ascending order because the map is a TreeMap.
        Set set = map.keySet();
        return (String[])set.toArray(new String[0]);
    }
    
    // XML reader/writer
    public boolean parseXml(String xml) {        
    
        XmlPullParser parser = new KXmlParser();
        
        try {
        
            // Data structures for parsing
            ArrayList stackKey = new ArrayList();
            // stackKey and stackProperties move in step. Index 0 holds the root list with an empty
            // key, and each properties start tag pushes the last key read together with a fresh
            // list to fill.
            ArrayList stackProperties = new ArrayList();
            stackKey.add("");
            stackProperties.add(new PropertyList());
        
            parser.setInput(new StringReader(xml));
            
            boolean insideKey = false, insideValue = false;
            String key = null, value = null;
            
            for (int eventType = parser.getEventType();
                eventType != XmlPullParser.END_DOCUMENT;
                eventType = parser.next()) {
                
                String tag = parser.getName();
                
                if (eventType == XmlPullParser.START_TAG) {
                
                    // Tag names match regardless of case. The text seen until the matching end tag
                    // accumulates into key.
                    if ("key".equalsIgnoreCase(tag)) {
                        insideKey = true;
                        key = "";
                    }
                    
                    if ("value".equalsIgnoreCase(tag)) {
                        insideValue = true;
                        value = "";
                    }
                    
                    if ("properties".equalsIgnoreCase(tag)) {
                        // Pushes the key read most recently, so the expected layout is a key
                        // element followed by its properties block.
                        stackKey.add(key);
                        stackProperties.add(new PropertyList());
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                
                    if ("key".equalsIgnoreCase(tag)) {
                        insideKey = false;
                    }
                    
                    // The value is stored under the current key in the innermost open list. A
                    // value before any key has a null key, which TreeMap rejects, so parsing fails
                    // and returns false.
                    if ("value".equalsIgnoreCase(tag)) {
                        ((PropertyList)stackProperties
                            .get(stackProperties.size() - 1))
                            .putString(key, value);
                        insideValue = false;
                    }
                    
                    // Pops the finished nested list and stores it in its parent under the key
                    // saved at push. For example,
                    // <key>a</key><properties><key>b</key><value>1</value></properties> yields a
                    // root of {a: {b: "1"}}.
                    if ("properties".equalsIgnoreCase(tag)) {
                        int idx = stackKey.size() - 1;
                        String parentKey = (String)stackKey.get(idx);
                        stackKey.remove(idx);
                        PropertyList plist = (PropertyList)stackProperties.get(idx);
                        stackProperties.remove(idx);
                        ((PropertyList)stackProperties
                            .get(stackProperties.size() - 1))
                            .putProperties(parentKey, plist);
                    }
                    
                } else if (eventType == XmlPullParser.TEXT) {
                
                    // Text is appended because it can arrive in several events. Text outside key
                    // or value, such as whitespace between tags, is ignored.
                    String t = parser.getText();
                    
                    if (insideKey) {
                        key += t;
                    }
                    
                    if (insideValue) {
                        value += t;
                    }
                }
            }
            
            // Only the bottom list of the stack becomes this list's contents, and it replaces
            // whatever the map held before.
            map = ((PropertyList)stackProperties.get(0)).map;
            return true;
        
        } catch (Exception ex) {
            CommonUtils.logException(ex);
            return false;
        }
    }
    
    public String toXml() {
        // The top level is indented four spaces inside the dict root.
        return wrapXml(serialize(this, 4));
    }
    
    public String lookupString(String key, String def) {
        return getString(key, def);
    }
    
    public void storeString(String key, String value) {
        putString(key, value);
    }
    
    ////////////////////////////////////////////////////
    // Read/write with default property list support //
    //////////////////////////////////////////////////
    
    public static String readProperty(File f, String key, String def) {
        // Each call reads and parses the whole file again.
        PropertyList pl = load(f);
        return pl.lookupString(key, def);
    }
    
    public static void writeProperty(File f, String key, String value) {
        // Load, change and save rewrite the whole file with every key, not only the changed one.
        PropertyList pl = load(f);
        pl.storeString(key, value);
        save(f, pl);
    }
    
    public static PropertyList fromXml(String xml) {
        PropertyList result = new PropertyList();
        
        // A null string yields an empty list. Parse errors are caught inside parseXml, which logs
        // them and leaves the new list empty.
        if (xml != null) {
            try {
                result.parseXml(xml);
            } catch (Exception ex) {
                CommonUtils.logException(ex);
                result = new PropertyList();
            }
        }
        
        return result;
    }
    
    public static PropertyList load(File f) {
        PropertyList result = new PropertyList();
        
        // A missing file yields an empty list, and so does unparseable content.
        if (f.isFile()) {
            try {
                result.parseXml(FileUtils.readText(f));
            } catch (Exception ex) {
                CommonUtils.logException(ex);
                result = new PropertyList();
            }
        }
        
        return result;
    }
    
    public static void save(File f, PropertyList list) {
        // A null list is saved as an empty dict.
        if (list == null) list = new PropertyList();
        FileUtils.writeText(list.toXml(), f);
    }    
    
    ////////////////
    // Utilities //
    //////////////
    
    public static String wrapXml(String inner) {
        return
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "<dict version=\"1.0\">\n" +
            inner +
            "</dict>";
    }    
    
    /**
     * Each key is written on a key line, followed by either a value line or a properties block
     * whose children are indented four more spaces. For example, {a: {b: "1"}} at indent 4 gives "
     * <key>a</key>", "    <properties>", "        <key>b</key>", "        <value>1</value>", "
     * </properties>". Keys and string values are escaped.
     */
    public static String serialize(PropertyList list, int indent) {
        
        // Serialize key/value properties
        char[] indentChars = new char[indent];
        Arrays.fill(indentChars, ' ');
        String indentText = new String(indentChars);
        
        StringBuilder outBuffer = new StringBuilder();                
        for (String key : (Set<String>)list.map.keySet()) {
            outBuffer.append(indentText).append(openTag("key"))
                .append(XmlUtils.escapeXml(key)).append(closeTag("key")).append("\n");
                
            Object value = list.map.get(key);
            
            if (value instanceof String) {
                outBuffer.append(indentText).append(openTag("value"))
                    .append(XmlUtils.escapeXml((String)value)).append(closeTag("value")).append("\n");
            }
            
            if (value instanceof PropertyList) {
                outBuffer.append(indentText).append(openTag("properties")).append("\n");
                outBuffer.append(PropertyList.serialize((PropertyList)value, indent + 4));
                outBuffer.append(indentText).append(closeTag("properties")).append("\n");
            }
        }
        
        return outBuffer.toString();
    }
    
    private static String openTag(String tagName) {
        return "<" + tagName + ">";
    }
    
    private static String closeTag(String tagName) {
        return "</" + tagName + ">";
    }
    
    //////////////////////
    // Conversions etc //
    ////////////////////
    
    @Override
    public String toString() {
        return toXml();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PropertyList that = (PropertyList)o;
        // Because TreeMap orders the keys, two lists with the same contents serialize alike
        // whatever order they were filled in. Each call serializes both lists in full.
        return this.toXml().equals(that.toXml());
    }
 
    @Override
    public int hashCode() {
        return this.toXml().hashCode();
    }
}
