/*
 * Wraps an SWT StyledText as the desktop PlatformFormattedText, passing text, style ranges,
 * background, line count and disposal straight through to it. On top of that it renders the text
 * with its style ranges as HTML, finds search matches to highlight them all or select the next
 * one, and adds a context menu whose items zoom the font through EventDataZoomHandler. The private
 * matches method serves both full highlighting and getSearchCount, so the count always equals the
 * number of ranges that highlighting sets. broker and searchPosition are inherited fields that
 * this class fills in.
 */
package com.ibm.ts.citi.platform;

import com.ibm.ts.citi.plugin.hamlet.visual.EventDataZoomHandler;
import com.ibm.ts.citi.plugin.hamlet.visual.HamletStyleRange;
import com.ibm.ts.citi.plugin.hamlet.visual.PlatformFormattedText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The desktop formatted text widget, around a StyledText.
 */
public class FormattedText extends PlatformFormattedText {
	private final StyledText text;

	public FormattedText(Composite parent, int style, String model, IEventBroker ebroker) {
		text = new StyledText(parent, style);
		broker = ebroker;
	}

	/**
	 * Sets the ranges; null slots, which buildFormattingInformationFromDescriptor leaves, are skipped.
	 */
	@Override
	public void setStyleRanges(HamletStyleRange[] formattingStartRange) {
		// A null array clears every range. Null slots are dropped and the remaining ranges keep
		// their order.
		text.setStyleRanges(formattingStartRange == null ? new StyleRange[0]
				: Arrays.stream(formattingStartRange).filter(Objects::nonNull).toArray(StyleRange[]::new));
	}

	@Override
	public void replaceStyleRanges(int startElement, int length, HamletStyleRange[] formattingStartRange) {
		// Unlike setStyleRanges, the array goes through unfiltered, so it must not hold null
		// slots.
		text.replaceStyleRanges(startElement, length, formattingStartRange);
	}

	@Override
	public String getText() {
		return text.getText();
	}

	/**
	 * The text in a pre element, each style range as a span.
	 */
	@Override
	public String getHtmlText() {
		// StyledText returns its ranges sorted by start and not overlapping, so one forward pass
		// with position covers the text. For example, "abcdef" with one range at 2 of length 3
		// gives <pre>ab<span ...>cde</span>f</pre>.
		String plain = text.getText();
		StringBuilder html = new StringBuilder("<pre>");
		int position = 0;
		for (StyleRange range : text.getStyleRanges()) {
			// This is the unstyled gap between the end of the previous range and the start of this
			// one.
			html.append(escape(plain.substring(position, range.start))).append("<span style=\"color:")
					.append(css(range.foreground)).append(";background:").append(css(range.background))
					.append((range.fontStyle & SWT.BOLD) != 0 ? ";font-weight:bold" : "")
					.append((range.fontStyle & SWT.ITALIC) != 0 ? ";font-style:italic" : "")
					.append(range.underline ? ";text-decoration:underline" : "").append("\">");
			// position is moved to this range's end before the styled text is cut, so the same
			// value closes the span and opens the next gap.
			position = range.start + range.length;
			html.append(escape(plain.substring(range.start, position))).append("</span>");
		}
		return html.append(escape(plain.substring(position))).append("</pre>").toString();
	}

	private static String escape(String plain) {
		// The ampersand is replaced first, so the &lt; and &gt; entities added after it are not
		// escaped a second time.
		return plain.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String css(Color color) {
		// A null colour leaves the colour to the page. Otherwise each channel is written as two
		// hex digits, so 255, 0, 0 gives #ff0000.
		return color == null ? "inherit" : String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	@Override
	public void setText(String inString) {
		text.setText(inString);
	}

	/**
	 * Highlights every match of inString.
	 */
	@Override
	public void setSearchInformation(String inString) {
		// Each match gets the inherited highlight style, and setStyleRange replaces any styling it
		// overlaps.
		for (int start : matches(inString)) {
			text.setStyleRange(getHighlightStyle(start, inString.length()));
		}
	}

	/**
	 * @return the offsets of the matches of inString, which do not overlap
	 */
	private List<Integer> matches(String inString) {
		String plain = text.getText();
		List<Integer> matches = new ArrayList<Integer>();
		// The search resumes after the end of each match, so "aaa" searched for "aa" yields only
		// offset 0. An empty search string ends the loop at once and yields no matches.
		for (int i = plain.indexOf(inString); i >= 0 && !inString.isEmpty(); i = plain.indexOf(inString, i + inString.length())) {
			matches.add(i);
		}
		return matches;
	}

	/**
	 * Selects the next match of inString from startIndex and shows it.
	 * @return its offset, or -1 when there is none
	 */
	@Override
	public int setSearchInformation(String inString, int startIndex) {
		// Unlike matches, this may find a match that overlaps the previous one. A startIndex past
		// the end gives -1.
		int found = text.getText().indexOf(inString, startIndex);
		if (found >= 0) {
			// On a miss, searchPosition and the current selection stay as they were.
			searchPosition = found;
			text.setSelection(found, found + inString.length());
		}
		return found;
	}

	@Override
	public void setBackground(Color color) {
		text.setBackground(color);
	}

	@Override
	public Composite getStyledTextObject() {
		return text;
	}

	@Override
	public void addContextMenu(EventDataZoomHandler eventDataZoomHandler) {
		Menu menu = new Menu(text);
		MenuItem zoomIn = new MenuItem(menu, SWT.PUSH);
		zoomIn.setText("Zoom In");
		// The steps are ±2 points; the handler clamps every height to at least 1.
		zoomIn.addListener(SWT.Selection, e -> eventDataZoomHandler.zoom(text, 2));
		MenuItem zoomOut = new MenuItem(menu, SWT.PUSH);
		zoomOut.setText("Zoom Out");
		zoomOut.addListener(SWT.Selection, e -> eventDataZoomHandler.zoom(text, -2));
		text.setMenu(menu);
	}

	@Override
	public int getLineCount() {
		return text.getLineCount();
	}

	/**
	 * Scrolls the line that holds the character at index to the top.
	 */
	@Override
	public void scrollToIndex(int index) {
		// index must be a valid character offset of the text, because getLineAtOffset rejects
		// offsets outside it.
		text.setTopIndex(text.getLineAtOffset(index));
	}

	@Override
	public int getSearchCount(String inSearchString) {
		return matches(inSearchString).size();
	}

	@Override
	public void dispose() {
		text.dispose();
	}
}
