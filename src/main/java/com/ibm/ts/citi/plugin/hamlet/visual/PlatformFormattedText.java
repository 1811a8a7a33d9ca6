package com.ibm.ts.citi.plugin.hamlet.visual;

import java.lang.reflect.Constructor;
import java.util.LinkedList;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

import town.dataserver.blobdecoder.FieldFormattingData;

/**
 * This abstract class represents a platform independent formatted text widget.
 */
public abstract class PlatformFormattedText {


	/**
	 * Search data.
	 */
	public int searchPosition = 0;

	public boolean usingLineNumbers = false;

	public IEventBroker broker;

	/**
	 * Set Style Ranges into the text.
	 * 
	 */
	public abstract void setStyleRanges(HamletStyleRange[] formattingStartRange);

	/**
	 * Replace Styles.
	 * 
	 */
	public abstract void replaceStyleRanges(int startElement, int length,
			HamletStyleRange[] formattingStartRange);

	/**
	 * Get Text.
	 * 
	 */
	public abstract String getText();

	/**
	 * Get Text as HTML.
	 * 
	 */
	public abstract String getHtmlText();
	/**
	 * Set Text.
	 * 
	 */
	public abstract void setText(String inString);

	/**
	 * Set Search Information.
	 * 
	 */
	public abstract void setSearchInformation(String inString);

	/**
	 * Set Search Information.
	 * 
	 */
	public abstract int setSearchInformation(String inString, int startIndex);

	/**
	 * Set Background
	 * 
	 */
	public abstract void setBackground(Color color);

	/**
	 * Get the contained styled text object.
	 * 
		 */
	public abstract Composite getStyledTextObject();

	public abstract void addContextMenu(EventDataZoomHandler eventDataZoomHandler);

	public abstract int getLineCount();

	public abstract void scrollToIndex(int index);

	public abstract int getSearchCount(String inSearchString);

	/**
	 * Builds the finalStartRange[] array based on the fmtInfoList.
	 */
	public HamletStyleRange[] buildFormattingInformationFromDescriptor(
			LinkedList fmtInfoList) {

		HamletStyleRange finalStartRange[] = null;

		// Null or empty input gives null, not an empty array.
		if (fmtInfoList == null || fmtInfoList.size() == 0) {
			return null;
		}

		finalStartRange = new HamletStyleRange[fmtInfoList.size()];
		// Entries that are neither FieldFormattingData nor HamletStyleRange leave a null slot at
		// their position in the result.
		for (int i = 0; i < fmtInfoList.size(); i++) {
			if (fmtInfoList.get(i) instanceof FieldFormattingData) {
				FieldFormattingData ffd = (FieldFormattingData) fmtInfoList
						.get(i);

				finalStartRange[i] = new HamletStyleRange();
				finalStartRange[i].start = ffd.getStartOffset();
				finalStartRange[i].length = ffd.getLength();

				finalStartRange[i].foreground = xlateColor(ffd
						.getForegroundColor());
				finalStartRange[i].background = xlateColor(ffd
						.getBackgroundColor());
				finalStartRange[i].foregroundColor = ffd
						.getForegroundColor();
				finalStartRange[i].backgroundColor = ffd
						.getBackgroundColor();

				// Font style codes outside 0 to 3 keep the HamletStyleRange default.
				switch (ffd.getFontStyle()) {
				case 0:
					finalStartRange[i].fontStyle = SWT.NORMAL;
					break;
				case 1:
					finalStartRange[i].fontStyle = SWT.BOLD;
					break;
				case 2:
					finalStartRange[i].fontStyle = SWT.ITALIC;
					break;
				case 3:
					finalStartRange[i].fontStyle = SWT.BOLD | SWT.ITALIC;
					break;
				}

				// list fields are hyperlinks, simply underline them.
				if (ffd.getType() == 5) {
					finalStartRange[i].underlineStyle = SWT.UNDERLINE_LINK;
					finalStartRange[i].underline = true;
					// The source field is kept on the range so link handling can find it.
					finalStartRange[i].data = ffd;
				}
			}
			// Use this format when building the style ranges...they are already built.
			if (fmtInfoList.get(i) instanceof HamletStyleRange) {
				// The prebuilt range object itself is stored.
				finalStartRange[i]=(HamletStyleRange)fmtInfoList.get(i);
			}

		} /* end of for loop to process fmtInfoList */

		return finalStartRange;
	}

	/**
	 * Translates the color index to a real SWT color value.
	 * @param configColor
	 * @return The SWT color for the SWT.COLOR_BLACK type constants
	 */
	public static Color xlateColor(int configColor) {
		// Codes 4, 8 and 14 return a newly allocated Color; all other codes return shared system
		// colors, which must not be disposed. Code 10 and unknown codes fall back to black.
		switch (configColor) {

		case 0:
			return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);

		case 1:
			return Display.getDefault().getSystemColor(SWT.COLOR_RED);

		case 2:
			return Display.getDefault().getSystemColor(SWT.COLOR_BLUE);

		case 3:
			return Display.getDefault().getSystemColor(SWT.COLOR_GREEN);

		case 4:
			return new Color(Display.getDefault(), 255, 255, 192);

		case 5:
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);

		case 6:
			return Display.getDefault().getSystemColor(SWT.COLOR_CYAN);

		case 7:
			return Display.getDefault().getSystemColor(SWT.COLOR_MAGENTA);
		case 8:
			return new Color(Display.getDefault(), 255, 165, 0);

		case 9:
			return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

		case 11:
			return Display.getDefault().getSystemColor(SWT.COLOR_DARK_RED);

		case 12:
			return Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE);

		case 13:
			return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN);

		case 14:
			return new Color(Display.getDefault(), 240, 230, 140);

		case 15:
			return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY);

		case 16:
			return Display.getDefault().getSystemColor(
					SWT.COLOR_DARK_MAGENTA);

		// Code 255 uses the widget background color.
		case 255:
			return Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);

		default:
			return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
		}
	}

	/**
	 * A highlight is bold black text on yellow.
	 */
	protected HamletStyleRange getHighlightStyle(int start, int length) {
		HamletStyleRange styleRange = new HamletStyleRange();
		styleRange.start = start;
		styleRange.length = length;

		styleRange.background = Display.getDefault().getSystemColor(
				SWT.COLOR_YELLOW);
		styleRange.foreground = Display.getDefault().getSystemColor(
				SWT.COLOR_BLACK);
		styleRange.fontStyle = SWT.BOLD;
		return styleRange;

	}

	/**
	 * Loads the platform specific FormattedText implementation from the RAP bundle,
	 * or from the view bundle if the RAP bundle is not available.
	 * @param comp
	 * @param style
	 * @param model
	 * @param ebroker
	 * @return the created instance, or null if it could not be created
	 */
	public static PlatformFormattedText createInstance(Composite comp, int style,
			String  model,  IEventBroker ebroker) {
		PlatformFormattedText eventdata = null;

		Bundle platformBundle;
		String className = "com.ibm.ts.citi.platform.FormattedText";

		// figure out which bundle to get the class from
		platformBundle = Platform.getBundle("com.ibm.ts.citi.rap");
		// The RAP bundle is preferred; the view bundle is used only when RAP is not installed.
		if (platformBundle == null)
			platformBundle = Platform.getBundle("com.ibm.ts.citi.view");

		if (platformBundle != null) {
			Class<?> fTextClass;
			try {
				fTextClass = platformBundle.loadClass(className);

				if (fTextClass != null) {

					// The platform class must have a public constructor with exactly these
					// parameter types (Composite, int, String, IEventBroker).
					Constructor<?> c = fTextClass.getConstructor(
							new Class[] { Composite.class, int.class,
									String.class, IEventBroker.class });
					// style is boxed here and unboxed by reflection to match the int parameter.
					eventdata = (PlatformFormattedText) c.newInstance(new Object[] { comp, style, model, ebroker });

				} else {

					System.err.println("PlatformFormattedText failed to load class!");
				}
			} catch (Exception e) {

				System.err.println("PlatformFormattedText:" + e.getMessage());
			}
		}

		return eventdata;
	}
	/**
	 * Overridden in platform specific classes.
	 */
	public void dispose() {

	}

}
