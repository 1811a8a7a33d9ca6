package com.ibm.ts.citi.plugin.hamlet.visual;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas that plots head values of its MRHeadPanel between minDisplayValue and maxDisplayValue.
 */
public abstract class MRHeadPlot extends Canvas {
	/** The panel this plot is on, or null when it is on another composite. */
	MRHeadPanel parent;
	double minDisplayValue;
	double maxDisplayValue;
	/** Pixels per display unit. */
	double lengthOneMegaByte;
	double widthBlockSize;
	Rectangle minimumSize;

	public MRHeadPlot(Composite parent, int style) {
		super(parent, style);
		if (parent instanceof MRHeadPanel) {
			this.parent = (MRHeadPanel) parent;
		}
		// Once here, so that the display range a subclass sets is known before the first paint.
		calculateSizes();
		addPaintListener(e -> {
			calculateSizes();
			drawGraph(e);
		});
	}

	/**
	 * Takes the client area and the pixels per display unit.
	 */
	public void calculateSizes() {
		minimumSize = getClientArea();
		lengthOneMegaByte = minimumSize.height / (maxDisplayValue - minDisplayValue);
	}

	/**
	 * @return the horizontal zoom; this plot is not zoomed
	 */
	public double getScaleX() {
		return 1.0;
	}

	abstract void drawGraph(PaintEvent e);

	public abstract boolean showHead(int head);
}
