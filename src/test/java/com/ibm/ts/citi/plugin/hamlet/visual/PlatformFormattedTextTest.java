/*
 * Tests the PlatformFormattedText base through the desktop FormattedText. One test turns a
 * descriptor list into style ranges. One checks how xlateColor hands out shared system colours and
 * newly made ones. One checks that createInstance returns null until Example.startFramework has
 * run an OSGi framework, and then gives a widget whose search highlights, next match and count can
 * be checked.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.ts.citi.platform.FormattedText;

import java.util.Arrays;
import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

import example.Example;
import town.dataserver.blobdecoder.FieldFormattingData;

public class PlatformFormattedTextTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own shell, which close
	 * disposes.
	 */
	private final Shell shell = new Shell();

	@After
	public void close() {
		shell.dispose();
	}

	@Test
	public void descriptorGivesStyleRanges() {
		PlatformFormattedText text = new FormattedText(shell, SWT.NONE, null, null);
		// The asserts below fix how this field maps to start, length, font style, link underline,
		// foreground and background code.
		FieldFormattingData field = new FieldFormattingData(3, 4, 1, 9, 1, 5);
		HamletStyleRange ready = new HamletStyleRange();
		HamletStyleRange[] ranges = text.buildFormattingInformationFromDescriptor(
				new LinkedList<Object>(Arrays.asList(field, ready, "other")));
		assertEquals(3, ranges[0].start);
		assertEquals(4, ranges[0].length);
		assertEquals(SWT.BOLD, ranges[0].fontStyle);
		assertTrue(ranges[0].underline);
		assertEquals(SWT.UNDERLINE_LINK, ranges[0].underlineStyle);
		assertSame(field, ranges[0].data);
		assertSame(Display.getDefault().getSystemColor(SWT.COLOR_RED), ranges[0].foreground);
		assertEquals(9, ranges[0].backgroundColor);
		assertSame(ready, ranges[1]);
		assertNull(ranges[2]);
		assertNull(text.buildFormattingInformationFromDescriptor(new LinkedList<Object>()));
	}

	@Test
	public void xlateColorSharesSystemColorsAndAllocatesOthers() {
		// Code 2 returns the same shared instance each time, while code 4 makes a new Color on
		// each call. Codes 10 and 99 both fall back to black.
		assertSame(PlatformFormattedText.xlateColor(2), PlatformFormattedText.xlateColor(2));
		Color allocated = PlatformFormattedText.xlateColor(4);
		assertNotSame(allocated, PlatformFormattedText.xlateColor(4));
		assertEquals(new RGB(255, 255, 192), allocated.getRGB());
		Color black = Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
		assertSame(black, PlatformFormattedText.xlateColor(10));
		assertSame(black, PlatformFormattedText.xlateColor(99));
	}

	@Test
	public void createInstanceLoadsTheWidgetFromTheViewBundle() throws Exception {
		// Without a running framework, createInstance returns null.
		assertNull(PlatformFormattedText.createInstance(shell, SWT.NONE, null, null));
		Framework framework = Example.startFramework();
		try {
			PlatformFormattedText text = PlatformFormattedText.createInstance(shell, SWT.NONE, null, null);
			text.setText("one two one three one");
			text.setSearchInformation("one");
			StyleRange[] ranges = ((StyledText) text.getStyledTextObject()).getStyleRanges();
			// The three matches of "one" start at 0, 8 and 18, and each gets the yellow highlight
			// background.
			assertArrayEquals(new int[] { 0, 8, 18 }, Arrays.stream(ranges).mapToInt(r -> r.start).toArray());
			assertEquals(new RGB(255, 255, 0), ranges[1].background.getRGB());
			// Starting from offset 1 skips the match at 0, so the next one is at 8.
			assertEquals(8, text.setSearchInformation("one", 1));
			assertEquals(3, text.getSearchCount("one"));
		} finally {
			framework.stop();
			// The test waits up to ten seconds so the framework has stopped before the next test
			// runs.
			framework.waitForStop(10000);
		}
	}
}
