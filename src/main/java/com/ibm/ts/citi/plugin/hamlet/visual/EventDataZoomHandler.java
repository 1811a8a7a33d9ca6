package com.ibm.ts.citi.plugin.hamlet.visual;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

/**
 * Zooms the font of a text control in and out.
 */
public class EventDataZoomHandler {
	private Font font;

	/**
	 * Grows the font of text by step points, or shrinks it when step is negative.
	 */
	public void zoom(Control text, int step) {
		FontData[] fontData = text.getFont().getFontData();
		for (FontData data : fontData) {
			data.setHeight(Math.max(1, data.getHeight() + step));
		}
		Font old = font;
		font = new Font(text.getDisplay(), fontData);
		text.setFont(font);
		if (old != null) {
			old.dispose();
		} else {
			text.addDisposeListener(e -> font.dispose());
		}
	}
}
