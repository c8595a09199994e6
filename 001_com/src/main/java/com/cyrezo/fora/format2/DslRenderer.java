package com.cyrezo.fora.format2;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.dict.DslImporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts DSL format to HTML.
 */
public class DslRenderer extends MarkupFormat {
	
	/**
	 * Eight spaces appended after the text so the character scans below can look several positions
	 * past i without bounds checks; the loops stop before this padding.
	 */
	public static final String PADDING = TextUtils.repeat(8, ' ');
	
	static final HashSet KNOWN_TAGS;
	
	static {
	  KNOWN_TAGS = new HashSet(8);
	  KNOWN_TAGS.add("trs");
	  KNOWN_TAGS.add("xtrs");
	  KNOWN_TAGS.add("lang");
	}

	/** The only other tags that reach the page, without attributes. */
	static final List RENDERED_TAGS = Arrays.asList(new String[] {"div", "b", "i", "u", "sub", "sup"});

	/**
	 * Matches <<target>> with word characters glued on either side: foo<<bar>>s gives display text
	 * foobars (groups 1+2+3) and target bar (group 2).
	 */
	public static final Pattern LINK_PATTERN =
			Pattern.compile("([\\w]*)<<([^<>]+?)>>([\\w]*)", Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE );
	
	/**
	 * Runs of U+200B, the marker used below for characters that must vanish; all of them are
	 * deleted in one pass after the tag conversion.
	 */
	public static final Pattern ZERO_WIDTH_PATTERN =
	  Pattern.compile("[\u200b]+", Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE );
	
	/**
	 * An <mN>...</m> block with a single-digit depth; the lazy body ends at the nearest </m>.
	 */
	public static final Pattern INDENT_BLOCK_PATTERN =
	  Pattern.compile("<m([0-9])>(.+?)</m>", Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE );
	
	/**
	 * Opening <mN> tags left without a block, each replaced by N pairs of non-breaking spaces.
	 */
	public static final Pattern INDENT_PATTERN =
		Pattern.compile("<m([0-9])>", Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE );
	
	/**
	 * Any <m> or </m> still left after the two indentation passes, removed outright.
	 */
	public static final Pattern TAG_PATTERN =
		Pattern.compile("</?m>", Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE );
	
	/**
	 * Fallback renderer that format uses whenever convert returns null.
	 */
	static final BbCodeFormat linker = new BbCodeFormat();
	
	public String getName() {
		return "DSL";
	}
	
  /**
   * Does not throw any exceptions, uses fallback renderer instead
   */
	
	@Override
	public String format(String word, String definition, FormatHelper helper) {
		String html = convert(word, definition, helper);
		return html != null ? html : linker.format(word, definition, helper);
	}
	
	/**
	 * Returns the HTML, or null when a step throws or the parse yields nothing; the passes must
	 * run in this order because later ones rely on markers left by earlier ones.
	 */
	static String convert(String word, String dsl, FormatHelper helper) {
		
		try {
			// map holds alias to full display text (prefix, target, suffix) and alt holds alias to
			// the bare target; WordLinker reads both back after parsing.
			HashMap map = new HashMap(32);
			HashMap alt = new HashMap(32);
			
			Matcher m = LINK_PATTERN.matcher(dsl);
			StringBuilder h = new StringBuilder();

			int last = 0;
			for (; m.find(); ) {
				
				// replace the link with an alias

				String a = CommonUtils.randomLetters();
				// The text before the match is copied, then the alias is put in its place, so the
				// link markup is not touched by the escaping and tag passes.
				h.append(dsl, last, m.start());
				h.append(a);
				last = m.end();
				
				// store original link based on alias

				map.put(a, m.group(1) + m.group(2) + m.group(3));
				alt.put(a, m.group(2));
			}
			// Appends the tail after the last link, or the whole text when there were no links.
			h.append(dsl.substring(last));
			
			// wrap unindented lines in label tags
						
			StringBuilder dsl2 = new StringBuilder();
			String[] lines = h.toString().split("\n");
			
			// Empty lines are dropped, and each kept line ends with a newline.
			for (String l : lines) {
				if (l != null && l.length() != 0) {
					// Lines that DslImporter treats as indented are kept as they are; all others
					// go inside [k]...[/k].
					if (DslImporter.isIndented(l)) {
						dsl2.append(l);
					}
					else {
						dsl2.append("[k]").append(l).append("[/k]");
					}
					dsl2.append("\n");
				}
			}
			
			// escape HTML, keeping << and >> pairs for the links

			dsl2.append(PADDING);
			
			// count includes the padding, which is copied through unchanged because spaces are not
			// special here.
			int count = dsl2.length();
			StringBuilder dsl3 = new StringBuilder(2*count);
			
			for (int i=0; i<count; i++) {
				switch (dsl2.charAt(i)) {
					case '<':
						// A doubled << or >> is kept so link markers survive, while a single
						// bracket becomes an entity; the i+1 < count check guards the last
						// character.
						if (i+1 < count && dsl2.charAt(i+1) == '<') {
							dsl3.append("<<");
							i++;
						}
						else {
							dsl3.append("&lt;");
						}
						break;
					case '>':
						if (i+1 < count && dsl2.charAt(i+1) == '>') {
							dsl3.append(">>");
							i++;
						}
						else {
							dsl3.append("&gt;");
						}
						break;
					case '&':
						dsl3.append("&amp;");
						break;
					default:
						dsl3.append(dsl2.charAt(i));
				}
			}
			
			char[] c = dsl3.toString().toCharArray();
			// n excludes the padding, so lookahead from any i below n stays inside the array.
			int n = c.length - PADDING.length();
			
			// rewrite [c color]...[/c] as [c c='color']...[/c]
			
			dsl3 = new StringBuilder();
			
			for (int i=0; i<n; i++) {
				// For [c red]hot[/c], j=6 lands on the first ] and k=10 lands on [/c], producing
				// [c c='red']hot[/c]; i then jumps past the closing tag, while [c] with no space
				// passes through unchanged.
				if (c[i] == '[' && c[i+1] == 'c' && c[i+2] == ' ') {
					int j=0;
					while (i+j < n && c[i+j] != ']') { j++; }
					int k=j+1;
					while (i+k < n && (c[i+k] != '[' || c[i+k+1] != '/' || 
									c[i+k+2] != 'c' || c[i+k+3] != ']')) { k++; }
					
					dsl3.append("[c c='").append(new String(c, i+3, j-3)).append("']");
					dsl3.append(new String(c, i+j+1, k-j-1)).append("[/c]");
					i += k+3;
				}
				else {
					dsl3.append(c[i]);
				}
			}
			// Fresh padding is needed because the rebuilt buffer did not keep the earlier one.
			dsl3.append(PADDING);
			c = dsl3.toString().toCharArray();
			n = c.length - PADDING.length();
			
			// turn DSL tags into XML tags and hide unsupported markup
			
			ArrayList atPos = new ArrayList();
								
			for (int i=0; i<n; i++) {
				
				// hide the backslash and skip the escaped character
				
				if (c[i] == '\\') {
					// The i++ means an escaped [, ] or @ keeps its literal meaning: it is neither
					// converted nor recorded.
					c[i++] = '\u200b'; // zero width space
				}
				else {
					if (c[i] == '@') {
						atPos.add(i);
					}
					if (c[i] == '[') {
						// [ becomes <, and in [!name] or [/!name] the ! is changed to x so the
						// result parses as an XML tag name.
						c[i] = '<';
						if (c[i+1] == '!') {
							c[i+1] = 'x';
						}
						if (c[i+1] == '/' && c[i+2] == '!') {
							c[i+2] = 'x';
						}
						// In [ref ...] and [lang ...], everything from the space up to ] is
						// blanked, so only the bare tag name remains once zero-width spaces are
						// removed.
						if (c[i+1] == 'r' && c[i+2] == 'e' && c[i+3] == 'f' && c[i+4] == ' ') {
							int j=4; // break on ]
							while (i+j<n && c[i+j] != ']') {
								c[i+(j++)] = '\u200b';
							}
						}
						if (c[i+1] == 'l' && c[i+2] == 'a' && c[i+3] == 'n' && c[i+4] == 'g' && c[i+5] == ' ') {
							int j=5; // break on ]
							while (i+j<n && c[i+j] != ']') {
								c[i+(j++)] = '\u200b';
							}
						}
						// [*] and ['], and their closing forms, are blanked entirely: three or
						// four characters each.
						if ((c[i+1] == '*' || c[i+1] == '\'') && c[i+2] == ']') {
							for (int k=i; k<i+3; k++) {
								c[k] = '\u200b';
							}
						}
						if (c[i+1] == '/' && (c[i+2] == '*' || c[i+2] == '\'') && c[i+3] == ']') {
							for (int k=i; k<i+4; k++) {
								c[k] = '\u200b';
							}
						}
					}
					// For {{x}} at i, the scan stops at depth 3 on }}, and all five characters are
					// blanked; if no }} appears before n, the text is left alone.
					if (c[i] == '{' && c[i+1] == '{') {
						boolean ok;
						int depth = -1;
						do {
							depth++;
							ok = c[i+depth] == '}' && c[i+depth+1] == '}';
						} while (i+depth+1 < n && !ok);
						if (ok) {
							for (int k=i; k<i+depth+2; k++) {
								c[k] = '\u200b';
							}
						}
					}
					// Any << or >> not taken as a link earlier becomes a { or } next to a
					// zero-width space, so only braces remain in the output.
					if (c[i] == '<' && c[i+1] == '<') {
						c[i] = '\u200b';
						c[i+1] = '{';
					}
					if (c[i] == '>' && c[i+1] == '>') {
						c[i] = '}';
						c[i+1] = '\u200b';
					}
					// ] closes the converted tag as >.
					if (c[i] == ']') {
						c[i] = '>';
					}
				}
			}
			
			// The heading pass runs only when an @ was recorded; otherwise the character array is
			// used as it stands.
			if (atPos.size() != 0) {
			  
				// text from @ up to the end of the line becomes a bold subheading
				
				StringBuilder formatted = new StringBuilder();
				
				for (int i=0; i<n; i++) {
					int atIndex = atPos.indexOf(i);
					if (atIndex != -1) {
						int j=0;
						// For "@ see" followed by a newline, j stops on the newline and is
						// decremented to 4, giving <b>see</b>; i += j leaves the newline to be
						// copied next.
						while (i+j < n && c[i+j] != '\n') { j++; }
						j--;
						String heading = new String(c, i+1, j).trim();
						if (heading.length() != 0) {
						  formatted.append("<b>").append(heading).append("</b>");
						}
						i += j;
					}
					else {
					  formatted.append(c[i]);
					}
				}
				dsl = formatted.toString();
			}
			else {
			  dsl = new String(c);
			}
			
			// remove zero width spaces
			
			Matcher h2 = ZERO_WIDTH_PATTERN.matcher(dsl);
			dsl = h2.replaceAll("");
			
			// now parse the <m> blocks
						
			h2 = INDENT_BLOCK_PATTERN.matcher(dsl);
			StringBuilder formatted = new StringBuilder();
			
			last = 0;
			
			// Each block becomes its trimmed non-empty lines, each prefixed by N pairs of U+00A0
			// and joined by newlines: <m2> a </m> gives four non-breaking spaces then a.
			while (h2.find()) {

			  formatted.append(dsl, last, h2.start());
				
			  // group(1) is a single digit, so parseInt cannot fail here.
			  int depth = Integer.parseInt(h2.group(1));
				String[] lines2 = h2.group(2).split("(\r\n|\r|\n)");
				
				for (int i=0; i<lines2.length; i++) {
					String k = lines2[i].trim();
					if (k.length() != 0) {
						for (int j=0; j<depth; j++) {
							formatted.append('\u00a0').append('\u00a0');	
						}
						formatted.append(k);
						if (i != lines2.length - 1) {
							formatted.append("\n");
						}
					}
				}
		    last = h2.end();
			}
			formatted.append(dsl.substring(last));
			dsl = formatted.toString().trim();
			
			// format indented text
			
			h2 = INDENT_PATTERN.matcher(dsl);
			formatted = new StringBuilder();
		  last = 0;
			
			// The tag is replaced by N pairs of non-breaking spaces, and the text after it is
			// kept.
			while (h2.find()) {
			  formatted.append(dsl, last, h2.start());
			  int depth = Integer.parseInt(h2.group(1));
				for (int j=0; j<depth; j++) {
					formatted.append('\u00a0').append('\u00a0');	
				}
		    last = h2.end();
			}
			formatted.append(dsl.substring(last));
			dsl = formatted.toString().trim();
			
			// strip remaining <m> tags
			
		  h2 = TAG_PATTERN.matcher(dsl);
			dsl = h2.replaceAll("");
		  
			// The div wrapper gives the parser a single root element; a null result skips the
			// rest, and convert returns null.
			String html = parseXml("<div>"+dsl+"</div>", helper);
			
			if (html != null) {
			  // Each alias is replaced in the parsed HTML, so the anchor markup never passes
			  // through the escaping and tag passes above.
			  Set<String> keys = map.keySet();
			  for (String k : keys) {
			    html = new WordLinker(map, alt).invokeAsString(html, k);
			  }
			  // The ^~ form is handled before the bare ~, since ~ alone would also match inside
			  // ^~.
			  html = replaceRefs(html, "\\^~", swapCase(word));
			  html = replaceRefs(html, "~", word);
			  return html;
			}
		}
		catch (Exception e) { }
		
		return null;
	}
	
	// parses the markup, returns null on failure
	
	static String parseXml(String dslDoc, FormatHelper helper) {
	  return new XmlTextExtractor(dslDoc, helper).invokeAsString();
	}
	
	static String replaceRefs(String text, String pattern, String replacement) {
	  return new RegexReplaceTask(text, pattern, replacement).invokeAsString();
	}
	
	/**
	 * Only the first character's case is flipped, so Word becomes word and word becomes Word; null
	 * and empty input are returned as given.
	 */
	static String swapCase(String text) {
    if (text == null || text.length() == 0) {
      return text;
    }
    char[] c = text.toCharArray();
    char p = c[0];
    if (Character.isUpperCase(p)) {
      c[0] = Character.toLowerCase(p);
    }
    if (Character.isLowerCase(p)) {
      c[0] = Character.toUpperCase(p);
    }
    return new String(c);	  
	}
}
