package com.cyrezo.fora.html;

import com.cyrezo.fora.format.MarkupCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WikiParser {
  // Self-closing references: <ref name="x" />
  private static final Pattern selfClosingRefPattern = Pattern.compile("<ref[^>]*?/>", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  private static final Pattern emptyTagPattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  // Template: text substitution: {{unicode|text}}
  private static final Pattern unicodeTemplatePattern = Pattern.compile("\\{\\{unicode[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: text substitution with lang: {{lang-en|text}}
  private static final Pattern langTemplatePattern = Pattern.compile("\\{\\{lang[-\\|]([a-z\\-]+?)[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: text substitution centered: {{center|text}}
  private static final Pattern centerTemplatePattern = Pattern.compile("\\{\\{center[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: text substitution smallcaps: {{smallcaps|text}}
  private static final Pattern smallCapsTemplatePattern = Pattern.compile("\\{\\{smallcaps[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern blankTemplatePattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: text substitution with explanation: {{abbr|text|explain}}
  private static final Pattern abbrTemplatePattern = Pattern.compile("\\{\\{(abbr|abbrlink)[\\s]*\\|([^{}]+?)[\\s]*\\|([^{}]+?)[\\s]*\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: text substitution with font style: {{small|text}}
  private static final Pattern fontStyleTemplatePattern = Pattern.compile("\\{\\{(small|big|huge|bold|italic|underline|invisible|sub|sup)[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern linkTemplatePattern = Pattern.compile("");
  private static final Pattern quoteTemplatePattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern codeTemplatePattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: respelling: {{respell|This|rime}}
  private static final Pattern respellTemplatePattern = Pattern.compile("\\{\\{respell[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: math template: {{math|text}}
  private static final Pattern mathTemplatePattern = Pattern.compile("\\{\\{math[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  // Template: nihongo template: {{nihongo|English|Kanji|Rōmaji}}
  private static final Pattern nihongoTemplatePattern = Pattern.compile("\\{\\{nihongo[\\s]*\\|([^{}]+?)\\}\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern cleanupTemplatePattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern templateTagPattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  private static final Pattern bareLinkPattern = Pattern.compile("");
  private static final Pattern refNamePattern = Pattern.compile("");
  private static final Pattern listBulletPattern = Pattern.compile("");
  // Horizontal Rule: ----
  private static final Pattern horizontalRulePattern = Pattern.compile("^----$");
  private static final Pattern externalLinkPattern = Pattern.compile("");
  private static final Pattern bareUrlPattern = Pattern.compile("");
  private static final Pattern headingPattern = Pattern.compile("");
  // Wiki link: (prefix)[[(topic)]](postfix)
  private static final Pattern wikiLinkPattern = Pattern.compile("([^\\s\\p{Punct}]*)\\[\\[([^\\[\\]]+?)\\]\\]([^\\s\\p{Punct}]*)");
  private static final Pattern tableCellPattern = Pattern.compile("");
  private static final Pattern imagePattern = Pattern.compile("");
  private static final Pattern sectionPattern = Pattern.compile("");
  private static final Pattern emptyLinePattern = Pattern.compile("", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  // Signature
  private static final Pattern signaturePattern = Pattern.compile("~~~~");
  private static final Pattern newlinePattern = Pattern.compile("");
  static final Pattern namespaceStripPattern = Pattern.compile("", Pattern.DOTALL);
  static final Pattern validTitlePattern = Pattern.compile("", Pattern.DOTALL);
  private static final Pattern extraSpacePattern = Pattern.compile("");
  public static final Pattern ignoredLinePattern = Pattern.compile("");
  public static final Pattern separatorLinePattern = Pattern.compile("");
  
  // [namespace]:[topic]
  static HashSet namespaces = new HashSet(16);
  static {
    namespaces.add("");
    namespaces.add("");
    namespaces.add("wikipedia");
    namespaces.add("");
    namespaces.add("wiktionary");
    namespaces.add("help");
    namespaces.add("");
    namespaces.add("mw:help");
  }
  // Tags whose content is escaped
  private static final String[] skipTags = {
    "nowiki",
    "math",
    "syntaxhighlight"
  };
  // Templates to replace
  // This template name: {{template}}
  private static final String [][] entityReplacements = {
    {
      "!",
      "&#124;"
    },
    {
      "!!",
      ""
    },
    {
      "(!",
      ""
    },
    {
      "!)",
      ""
    },
    {
      "!-",
      "&#124;&#45;"
    },
    {
      "-!",
      ""
    },
    {
      "!-!",
      ""
    },
    {
      ":!:",
      "&#58;"
    },
    {
      "",
      "&#34;"
    },
    {
      "'",
      "&#39;"
    },
    {
      "''",
      "&Prime;"
    },
    {
      "",
      ""
    }
  };
  /**
   * Parse the contents of a page.
   * @param data Raw page content, title on the first line.
   * @param callback Markup callback.
   * @return HTML rendering.
   */
  public static String parsePage(String data, MarkupCallback callback) {
    // Get the term
    int index = data.indexOf("\r\n");
    String title = data.substring(0, index);
    // Get the body
    String body = data.substring(index + "\r\n".length());
    return toHtml(title, body, false, callback);
  }
  /**
   * Process HTML links.
   * @param term Term used.
   * @param rawData Raw page content.
   * @param defaultToFirst Return null when no content is found?
   * @param callback Markup callback.
   * @return HTML, or null if there is no content and defaultToFirst is set.
   */
  public static String toHtml(String term, String rawData, boolean defaultToFirst, MarkupCallback callback) {
    // Remove self-closing references and <ref> tag content
    String out = replaceTagContent(selfClosingRefPattern.matcher(rawData).replaceAll(""), "ref", null);
    out = emptyTagPattern.matcher(out).replaceAll("");
    // Escape content in tags we do not use
    for(String curr : skipTags) {
      // Replace tags we skip
      out = replaceTagContent(out, curr, new PlainTextFilter());
    }
    // Replace templates
    out = replaceMatches(out, unicodeTemplatePattern, new PassThroughFormatter2());
    out = replaceMatches(out, langTemplatePattern, new DefinitionFormatter());
    out = replaceMatches(out, centerTemplatePattern, new CenteredDivFormatter());
    out = replaceMatches(out, smallCapsTemplatePattern, new SmallCapsFormatter());
    out = replaceMatches(out, blankTemplatePattern, new PaddingFormatter());
    out = replaceMatches(out, abbrTemplatePattern, new AbbreviationFormatter());
    out = replaceMatches(out, fontStyleTemplatePattern, new FontFormatter());
    out = replaceMatches(out, linkTemplatePattern, new PassThroughFormatter());
    out = replaceMatches(out, quoteTemplatePattern, new TemplateContentExtractor());
    out = replaceMatches(out, codeTemplatePattern, new ParenthesizedTextFormatter());
    out = replaceMatches(out, respellTemplatePattern, new PipeToDashReplacer());
    out = replaceMatches(out, mathTemplatePattern, new StrippedTextFormatter());
    out = replaceMatches(out, nihongoTemplatePattern, new RespellFormatter());
    out = replaceMatches(out, cleanupTemplatePattern, new MathFormatter());
    // Replace entities
    for(String entities[] : entityReplacements) {
      out = Pattern.compile("\\{\\{" + java.util.regex.Pattern.quote(entities[0]) + "\\}\\}").matcher(out).replaceAll(Matcher.quoteReplacement(entities[1]));
    }
    // Find ranges to eliminate
    ArrayList<TextRange> ranges = new ArrayList<TextRange>(32);
    // {{, {| ... |}
    ranges.addAll(TextRange.findMarkedRanges(out, new String[][] {{"{|", "|}"}, {"{|", "{{end}}"}, {"{{", "}}"}, {"<timeline>", "</timeline>"}}));
    // <!--...-->
    ranges.addAll(TextRange.findMarkedRanges(out, new String[][] {{"<!--", "-->"}}));
    // Wiki link ranges filtered by the template tag pattern
    ArrayList<TextRange> insideWikiLinks = TextRange.findMarkedRanges(out, new String[][] {{"[[", "]]"}});
    insideWikiLinks = TextRange.filterByPattern(out, insideWikiLinks, templateTagPattern);
    ranges.addAll(insideWikiLinks);
    // Clean ranges
    TextRange.removeNested(ranges);
    // Sort remaining ranges
    TextRange.sortRanges(ranges);
    // Strip everything
    out = TextRange.removeRanges(out, ranges);
    // Remove separator and ignored lines
    out = stripNoiseLines(out);
    // Find list lines (must be after sub range removal)
    out = applyLinePrefix(out, new char[] {}, new char[] {}, false, "", new BulletFormatter());
    // Find indent
    out = applyLinePrefix(out, new char[] {}, null, false, "", new IdentityWrapper());
    // Strip remaining line prefixes
    out = applyLinePrefix(out, new char[] {}, null, false, "", null);
    // Replace namespaced links
    out = replaceMatches(out, externalLinkPattern, new WordLinkFormatter());
    // Replace simple word links
    out = replaceMatches(out, bareUrlPattern, new SimpleWordLinkFormatter());
    // Replace namespace links
    out = replaceMatches(out, headingPattern, new NamespaceLinkFormatter());
    // Replace wiki links
    out = replaceMatches(out, wikiLinkPattern, new PrefixedLinkFormatter());
    // Replace external links
    out = replaceMatches(out, tableCellPattern, new ExternalLinkFormatter());
    // Replace bare links
    out = replaceMatches(out, imagePattern, new BareUrlFormatter());
    // Remove signature ~~~~
    out = replaceMatches(out, signaturePattern, null);
    // Compact blank lines
    out = compactBlankLines(out);
    // Removed blank lines
    out = collapseBlankLines(out);
    // Replace empty line pattern matches
    out = replaceMatches(out, emptyLinePattern, new LinkTextFormatter());
    out = bareLinkPattern.matcher(out).replaceAll("");
    out = refNamePattern.matcher(out).replaceAll("");
    out = listBulletPattern.matcher(out).replaceAll("");
    // Strip horizontal rules
    out = horizontalRulePattern.matcher(out).replaceAll("");
    // Replace sections
    out = replaceMatches(out, sectionPattern, new BoldHandler());
    out = newlinePattern.matcher(out).replaceAll("\n");
    out = extraSpacePattern.matcher(out).replaceAll("");
    // Check for empty content
    boolean noContent = isEmptyContent(out);
    // If we do not have content and null was requested, exit
    if(noContent && defaultToFirst) {
      // Return null
      return null;
    }
    if(noContent) {
      // Return mark-up
      out = "<span style=\"color:red;\">" + HtmlUtil.escapeHtml("No Content Found.") + "</span>";
    }
    // Render the title
    String title = callback.renderText(term);
    StringBuilder response = new StringBuilder(1024);
    response.append(title);
    response.append("");
    response.append(out.trim().replaceAll("\n",""));
    // Return response
    return response.toString();
  }
  /**
   * Replace all matches of a pattern using a transformer.
   * @param data Data to parse.
   * @param pattern Pattern to match.
   * @param transformer Transformer must transform the entire match.
   * @return Parsed data.
   */
  public static String replaceMatches(String data, Pattern pattern, TagRenderer transformer) {
    // Create matcher
    Matcher matcher = pattern.matcher(data);
    // Starting position
    int offset = 0;
    // Create new string builder with twice the data
    StringBuilder response = new StringBuilder(data.length() * 2);
    // While we have something to match
    while(matcher.find()) {
      // Append text before next match
      response.append(data.substring(offset, matcher.start()));
      // If we have a transformer
      if(transformer != null) {
        // Create new tag group array
        String groups[] = new String[matcher.groupCount() + 1];
        // Copy all groups
        for(int curr = 0; curr < groups.length; curr += 1) {
          // Copy match
          groups[curr] = matcher.group(curr);
        }
        // Append rendered text
        response.append(transformer.render(groups));
      }
      // Update offset to end of current match
      offset = matcher.end();
    }
    // Append trailing data
    response.append(data.substring(offset));
    // Return response
    return response.toString();
  }
  /**
   * Transform tag groups.
   * @param data Data to parse.
   * @param tagName Tag name WITHOUT "<", ">"
   * @param transformer TextTransform
   * @return Parsed data.
   */
  public static String replaceTagContent(String data, String tagName, TextTransform transformer) {
    // Create pattern
    Matcher matcher = Pattern.compile("<" + tagName + "" + tagName + ">", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(data);
    // Starting position
    int offset = 0;
    // Create new string builder with twice the data
    StringBuilder response = new StringBuilder(data.length() * 2);
    // While we have something to match
    while(matcher.find()) {
      // Append text before next match
      response.append(data.substring(offset, matcher.start()));
      // If we have a transformer
      if(transformer != null) {
        // Append transformed
        response.append(transformer.transform(matcher.group(1)));
      }
      // Update offset to end of current match
      offset = matcher.end();
    }
    // Append trailing data
    response.append(data.substring(offset));
    // Return response
    return response.toString();
  }
  /**
   * Application when prefix is present at the start of a line
   * @param data Data to parse
   * @param prefixCharacters Prefix characters that may start a line
   * @param allowedCharacters Characters allowed in the prefix run, or null to allow only the starting prefix
   * @param onceAndTrailing Prefix run MUST be followed by a space
   * @param replacement Replacement for each prefix character
   * @param transformer TextTransform
   * @return Line parsed
   */
  public static String applyLinePrefix(String data, char[] prefixCharacters, char[] allowedCharacters, boolean onceAndTrailing, String replacement, TextTransform transformer) {
    // Split into list
    String []lines = splitLines(data);
    // Create response buffer
    ArrayList<String> response = new ArrayList<String>(lines.length);
    // Process all lines
    for(String curr : lines) {
      // If current line is empty
      if(curr.trim().length() == 0) {
        // Add empty line
        response.add(curr);
        // Process next line
        continue;
      }
      // Get modified line
      String outLine = curr;
      // Process all allowed characters
      for(char prefix : prefixCharacters) {
        // Find if we have a prefix at start of line
        if(curr.charAt(0) == prefix) {
          // Find how many consecutive prefix where seen
          int consecutive = 0;
          for(consecutive = 0; consecutive < curr.trim().length(); consecutive += 1) {
            // If prefix is not allowed
            if(
                (allowedCharacters != null && !containsChar(allowedCharacters, curr.charAt(consecutive)))
                ||
                (allowedCharacters == null && curr.charAt(consecutive) != prefix)
            ) {
              // Stop here
              break;
            }
          }
          // If we have space after the prefix or no space is required
          if(
              (
                  onceAndTrailing && consecutive < curr.trim().length() && curr.charAt(consecutive) == ' '
              )
              ||
              (
                  !onceAndTrailing
              )
          ) {
            // Create out line
            StringBuilder sb = new StringBuilder(curr.length());
            // Insert copies of prefix
            for(int count = 0; count < consecutive; count += 1) {
              // Append text
              sb.append(replacement);
            }
            // Get remainder
            String remain = curr.substring(consecutive);
            // If we have a replacement unit
            if(transformer != null) {
              // Append transformed
              sb.append(transformer.transform(remain));
            } else {
              // Append character
              sb.append(remain);
            }
            // Set output
            outLine = sb.toString();
            // Found line
            break;
          }
        }
      }
      // Accept output line
      response.add(outLine);
    }
    // Join lines
    return joinLines(response);
  }
  /**
   * Collapse blank lines.
   * @param data Data to parse.
   * @return Updated data.
   */
  public static String collapseBlankLines(String data) {
    // Split into list
    String []lines = splitLines(data);
    // Create response buffer
    ArrayList<String> response = new ArrayList<String>(lines.length);
    // Mark all lines as accepted
    boolean mark[] = new boolean[lines.length];
    for(int curr = 0; curr < mark.length; curr += 1) {
      mark[curr] = true;
    }
    // Find all empty lines
    boolean empty[] = new boolean[lines.length];
    // Process all lines
    for(int curr = 0; curr < lines.length; curr += 1) {
      // Find if line is empty or not
      empty[curr] = emptyLinePattern.matcher(lines[curr]).matches();
      // If extra space exists
      if(empty[curr] && (curr + 1) < lines.length && lines[curr + 1].trim().length() == 0) {
        // Remove line
        mark[(curr + 1)] = false;
      }
    }
    // Process all lines
    for(int curr = 0; curr < lines.length; curr += 1) {
      // If current line is empty
      if(empty[curr]) {
        // See if distribute content exists
        boolean hasDistributeContent = false;
        // See where block ends
        int last = curr + 1;
        // Find any distribute content after this line or a possible end block
        for(; last < lines.length && empty[last] == false; last += 1) {
          // Check for letters or digits
          hasDistributeContent = (isPunctuationOnly(lines[last]) == false);
          // If distribute content was found
          if(hasDistributeContent) {
            // Break here
            break;
          }
        }
        // If block has no distribute content
        if(!hasDistributeContent) {
          // Mark all lines not to be added
          for(int skip = curr; skip < last; skip += 1) {
            // Mark line
            mark[skip] = false;
          }
          // Move current position 1 before next block
          curr = last - 1;
        }
      }
    }
    // For all valid lines
    for(int curr = 0; curr < lines.length; curr += 1) {
      // If line is marked
      if(mark[curr] == true) {
        // Append line
        response.add(lines[curr]);
      }
    }
    // Join lines
    return joinLines(response);
  }
  /**
   * Remove all lines matching the separator or ignored line patterns.
   * @param data Lines to parse.
   * @return Updated data.
   */
  public static String stripNoiseLines(String data) {
    // Split into list
    String []lines = splitLines(data);
    // Create response buffer
    ArrayList<String> response = new ArrayList<String>(lines.length);
    // Process all lines
    for(String currLine : lines) {
      // If line is a separator or ignored
      if(
          separatorLinePattern.matcher(currLine).matches()
          ||
          ignoredLinePattern.matcher(currLine).matches()
      ) {
        // Skip line
        continue;
      }
      // Accept line
      response.add(currLine);
    }
    // Join lines
    return joinLines(response);
  }
  /**
   * Compact blank lines.
   * @param data Data to parse
   * @return Updated data.
   */
  public static String compactBlankLines(String data) {
    // Split into list
    String []lines = splitLines(data);
    // Create response buffer
    ArrayList<String> response = new ArrayList<String>(lines.length);
    // Mark if previous line is empty or not
    boolean previousLineEmpty = false;
    // Process all lines
    for(String currLine : lines) {
      // If line is empty
      if(currLine.trim().length() == 0) {
        // If previous line is not empty
        if(previousLineEmpty == false) {
          // Add empty line
          response.add(currLine);
          // Mark empty line
          previousLineEmpty = true;
        }
        // Skip line
        continue;
      }
      // Not empty line
      previousLineEmpty = false;
      // If we have no content
      if(isEmptyContent(currLine)) {
        // If current line is not a separator
        if(!horizontalRulePattern.matcher(currLine).matches()) {
          // Skip line
          continue;
        }
      }
      // Accept line
      response.add(currLine);
    }
    // Join lines
    return joinLines(response);
  }
  /**
   * Find out if we have no content.
   * @param data Data to parse.
   * @return True if we have no distribute content.
   */
  static public boolean isEmptyContent(String data) {
    return HtmlUtil.isAccepted(data, new CheckFilter());
  }
  /**
   * Find out if string has punctuation or blanks.
   * @param line Line to parse.
   * @return True if parameter contains no letters or digits.
   */
  static public boolean isPunctuationOnly(String line) {
    // Split characters
    char[] characters = line.toCharArray();
    // Process all character
    for(char curr : characters) {
      // If we have a letter or digit
      if(Character.isLetterOrDigit(curr)) {
        // Not whitespace
        return false;
      }
    }
    // Has only whitespace
    return true;
  }
  /**
   * Verify if char is contained in array.
   * @param whitelist Array to parse.
   * @param match Character to match.
   * @return True if characters is in array, false otherwise.
   */
  static public boolean containsChar(char[] whitelist, char match) {
    for(char curr : whitelist) {
      if(curr == match) {
        return true;
      }
    }
    return false;
  }
  /**
   * Split into lines.
   * @param data String to split.
   * @return Split array.
   */
  private static String[] splitLines(String data) {
    // Process lines
    return data.split("\n");
  }
  /**
   * Join array into string.
   * @param array Array to join.
   * @return Joined array.
   */
  private static String joinLines(ArrayList array) {
    StringBuilder response = new StringBuilder();
    for(int curr = 0; curr < array.size(); curr += 1) {
      // Append line
      response.append((String)array.get(curr));
      // If we are not at the end of the array
      if(curr != array.size() - 1) {
        // Add newline
        response.append("\n");
      }
    }
    // Return response
    return response.toString();
  }
}
