/*
 * Handles one XDXF parse event: it advances the parser, records the event in tagState, and updates
 * the shared buffers, flags and PropertyList. Header elements set the languages, the name and the
 * description. Other tags and text are copied back into articleBuffer, so each article is stored
 * as rebuilt XDXF markup. Each k element contributes its key, plus a variant that includes opt
 * text when the two differ. Closing an ar element writes the article under all its collected keys,
 * labelled by the first.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XdxfReadStep
	extends NullResultTask
{
	final SyncCounter tagState;
	final XmlPullParser parser;
	final PropertyList info;
	final SyncFlag inName;
	final StringBuilder nameBuffer;
	final StringBuilder articleBuffer;
	final ArrayList keys;
	final SyncFlag inKey;
	final StringBuilder keyBuffer;
	final StringBuilder altKeyBuffer;
	final SyncFlag inOpt;
	final TrackingInputStream input;
	final long fileLength;
	final XdxfImporter owner;

	XdxfReadStep (final XdxfImporter owner, final SyncCounter tagState, final XmlPullParser parser, final PropertyList info,
		final SyncFlag inName, final StringBuilder nameBuffer,
		final StringBuilder articleBuffer, final ArrayList keys, final SyncFlag inKey,
		final StringBuilder keyBuffer, final StringBuilder altKeyBuffer,
		final SyncFlag inOpt, final TrackingInputStream input, final long fileLength)
	{
		this.owner         = owner;
		this.tagState      = tagState;
		this.parser        = parser;
		this.info          = info;
		this.inName        = inName;
		this.nameBuffer    = nameBuffer;
		this.articleBuffer = articleBuffer;
		this.keys          = keys;
		this.inKey         = inKey;
		this.keyBuffer     = keyBuffer;
		this.altKeyBuffer  = altKeyBuffer;
		this.inOpt         = inOpt;
		this.input         = input;
		this.fileLength    = fileLength;
	}

	@Override
	public void exec () throws IOException, org.xmlpull.v1.XmlPullParserException
	{
		// Advancing first means the importer's END_DOCUMENT check sees the event this step just
		// handled.
		tagState.set (parser.next ());

		final String name = parser.getName ();
		// For TEXT events getName returns null, so test is false.
		final boolean test = "full_name".equalsIgnoreCase (name) || "title".equalsIgnoreCase (name)
			|| "full_title".equalsIgnoreCase (name) || "description".equalsIgnoreCase (name);

		if (tagState.get () == XmlPullParser.START_TAG)
		{
			if ("xdxf".equalsIgnoreCase (name))
			{
				// A missing lang_from or lang_to falls back to "eng" before Language.find maps it
				// to a code.
				String value = parser.getAttributeValue (null, "lang_from");
				if (value == null) value = "eng";
				info.storeString ("SourceLanguage", Language.find (value).code);

				value = parser.getAttributeValue (null, "lang_to");
				if (value == null) value = "eng";
				info.storeString ("TargetLanguage", Language.find (value).code);
			}
			// full_name, etc.
			else if (test)
			{
				inName.set (true);
				nameBuffer.setLength (0);
			}
			else if ("ar".equalsIgnoreCase (name))
			{
				// Resetting article text and keys at each ar start keeps nothing from the previous
				// article.
				articleBuffer.setLength (0);
				articleBuffer.append ("<ar>");

				keys.clear ();
			}
			else if ("k".equalsIgnoreCase (name))
			{
				inKey.set (true);

				keyBuffer.setLength (0);
				altKeyBuffer.setLength (0);
				articleBuffer.append ("<k>");
			}
			else if ("opt".equalsIgnoreCase (name))
			{
				inOpt.set (true);
				articleBuffer.append ("<opt>");
			}
			else
			{
				// Other elements are rebuilt with their attributes; elements outside ar are also
				// appended, until the next ar start clears the buffer.
				articleBuffer.append ("<").append (name).append (XmlUtils.attributes (parser)).append (">");
			}
		}
		else if (tagState.get () == XmlPullParser.END_TAG)
		{
			// full_name, etc.
			if (test)
			{
				// Trimmed text; full_title goes before the current description and description
				// after it, with a blank line between, e.g. full_title "A" then description "B"
				// gives "A\n\nB".
				final String value = nameBuffer.toString ().trim ();
				final String desc = info.lookupString ("Description", "").trim ();

				if ("full_name".equalsIgnoreCase (name) || "title".equalsIgnoreCase (name))
					info.storeString ("Name", value);

				if ("full_title".equalsIgnoreCase (name))
					info.storeString ("Description", (value + "\n\n" + desc).trim ());

				if ("description".equalsIgnoreCase (name))
					info.storeString ("Description", (desc + "\n\n" + value).trim ());

				inName.set (false);
			}
			else if ("ar".equalsIgnoreCase (name))
			{
				articleBuffer.append ("</ar>");
				final String text = articleBuffer.toString ();

				// Articles without any k element are neither stored nor counted.
				if (keys.size () != 0)
				{
					final String[] strings = new String[keys.size ()];
					for (int index = 0; index < strings.length; index++)
						strings[index] = Codecs.toLower ((String) keys.get (index));

					// Every key is lower-cased for lookup, while the first key in its original
					// case labels the entry, which is encoded with Codecs.CHARSET_NAME.
					owner.writer.addBytesWithKeys (strings,
						StoredEntry.serialize ((String) keys.get (0), text).getBytes (Codecs.CHARSET_NAME));

					// increment
					owner.articleCount++;
				}

				// Checked at every ar close, so keyless articles also report progress while the
				// count is a multiple of 1000.
				if (owner.articleCount % 1000 == 0)
				{
					owner.listener.onProgress (input.getBytesRead (), fileLength);
					owner.listener.checkAborted ();
				}
			}
			else if ("k".equalsIgnoreCase (name))
			{
				articleBuffer.append ("</k>");

				// keyBuffer lacks text inside opt and altKeyBuffer includes it; e.g.
				// <k>run<opt>s</opt></k> gives keys "run" and "runs".
				final String key = keyBuffer.toString ();
				final String altKey = altKeyBuffer.toString ();

				keys.add (key);

				// alternative and main keys are the same, then no need to add them twice
				if (!altKey.equals (key))
					keys.add (altKey);

				inKey.set (false);
			}
			else if ("opt".equalsIgnoreCase (name))
			{
				articleBuffer.append ("</opt>");
				inOpt.set (false);
			}
			else
			{
				articleBuffer.append ("</").append (name).append (">");
			}
		}
		else if (tagState.get () == XmlPullParser.TEXT)
		{
			final String value = parser.getText ();

			if (inName.get ()) nameBuffer.append (value);

			if (inKey.get () && !inOpt.get ()) keyBuffer.append (value);

			if (inKey.get ()) altKeyBuffer.append (value);

			// Text is XML-escaped so the rebuilt article stays well-formed, while the name and key
			// buffers keep the raw text.
			articleBuffer.append (XmlUtils.escapeXml (value));
		}
	}
}
