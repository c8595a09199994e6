/*
 * Holds a key and value pair and converts entries to and from a text chunk. Each entry is a header
 * line of key, tab and base64-encoded value length, followed by the value and a newline.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.format3.TextCleaner;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.EncodingConstants;

import java.util.ArrayList;

public class StoredEntry implements EncodingConstants {
	public StoredEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String key;
	public String value;
	
	
	/** Serializes an entry into a text chunk. */
	public static String serialize(String key, String value) {
		StringBuilder sb = new StringBuilder();
		// The key is whitespace-normalized before writing, while the value is written raw because
		// its char length, not a delimiter, marks its end.
		sb.append(TextCleaner.normalizeWhitespace(key))
			.append("\t")
			.append(Codecs.longToBase64(value.length()))
			.append("\n");
		sb.append(value).append("\n");
		return sb.toString();
	}
	
	/** Parses a text chunk into entries. */
	public static StoredEntry[] parse(String chunk) {
		ArrayList<StoredEntry> buffer = new ArrayList<StoredEntry>(8);
		int index = 0;
		while (index < chunk.length()) {
			int key_end = chunk.indexOf("\n", index);
			String key_len = chunk.substring(index, key_end);
			String[] tokens = key_len.split("\t");
			// The length is decoded from the text after the tab, and exactly that many chars are
			// taken as the value.
			int value_len = (int)Codecs.base64ToLong(tokens[1]);
			StoredEntry entry = new StoredEntry(
				tokens[0],
				chunk.substring(
					key_end + 1,
					key_end + 1 + value_len
				)
			);
			buffer.add(entry);
			// The next entry starts after the value and its newline: a header ending at index 5
			// with a 3-char value puts the next header at 5 + 1 + 3 + 1 = 10.
			index = key_end + 1 + entry.value.length() + 1;
		}
		return (StoredEntry[])buffer.toArray(new StoredEntry[0]);
	}
}
