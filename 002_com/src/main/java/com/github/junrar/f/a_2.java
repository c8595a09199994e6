package com.github.junrar.f;

public class a_2 {
	
	/**
	 * Cascading rename main method for .partN.rar and .rXX volumes style.
	 * 
	 * @param name
	 *            name of current volume file
	 * @param oldStyle
	 *            boolean flag for .rXX style
	 * @return renamed next volume or null if current is last
	 */
	public static String a(String name, boolean oldStyle) {
		// Increments the last run of digits, e.g. "a.part1.rar" to "a.part2.rar", "part09" to
		// "part10".
		if (!oldStyle) {
			int length = name.length();
			int nameEnd = length - 1;
			// nameEnd ends on the last digit in the name, or -1 if there is none.
			while (nameEnd >= 0 && !a(name.charAt(nameEnd)))
				nameEnd--;
			int nameStart = nameEnd - 1;
			// Walks back over the digit run; reaching index 0 means there is no prefix.
			while (nameStart >= 0 && a(name.charAt(nameStart)))
				nameStart--;
			// Returns null when the name has no digits or starts with its counter digits.
			if (nameStart < 0)
				return null; // in this case single volume name without any
								// counters
			nameStart++;
			StringBuilder newName = new StringBuilder(length);
			newName.append(name, 0, nameStart);
			char[] nameChars = new char[nameEnd - nameStart + 1];
			name.getChars(nameStart, nameEnd + 1, nameChars, 0);
			int pos = nameChars.length - 1;
			// The character after '9' is ':', so that value marks a carry into the next digit.
			while (pos >= 0 && (++nameChars[pos] == ':')) {
				nameChars[pos] = '0';
				pos--;
			}
			// Every digit carried, so a leading 1 widens the counter, e.g. "99" to "100".
			if (pos < 0) {
				newName.append('1'); // 999->1000
			}
			newName.append(nameChars).append(name, nameEnd + 1, length);
			return newName.toString();
		} else { // .rXX style
			int length = name.length();
			// Needs a dot four characters from the end and at least one character before it.
			if (length <= 4 || name.charAt(length - 4) != '.')
				return null;
			StringBuilder newName = new StringBuilder();
			int pos = length - 3;
			newName.append(name, 0, pos);
			// Only the last two characters are checked; the first extension character takes the
			// final carry, e.g. "r99" to "s00".
			if (a(name.charAt(pos + 1))
					&& a(name.charAt(pos + 2))) {
				char[] nameChars = new char[3];
				name.getChars(pos, length, nameChars, 0);
				pos = nameChars.length - 1;
				while ((++nameChars[pos]) == ':') {
					nameChars[pos] = '0';
					pos--;
				}
				newName.append(nameChars);
			} else {
				// A non-numeric extension such as ".rar" is followed by ".r00".
				newName.append("r00");
			}
			return newName.toString();
		}
	}

	/**
	 * Accepts only the ASCII digits '0' to '9'.
	 */
	private static boolean a(char ch) {
		return ch >= '0' && ch <= '9';
	}
	
}
