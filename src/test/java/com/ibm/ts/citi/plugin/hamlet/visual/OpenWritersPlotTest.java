/*
 * Draws the open writers plot for a fixed data set onto a 350 by 200 image and checks pixel
 * colours at the centres of columns and rows. One check uses the initial "All heads" selection,
 * and one uses other radio choices. draw() calls calculateSizes and drawGraph itself with a GC on
 * the image, so the shell never needs to be opened or painted.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import static org.junit.Assert.assertEquals;

import com.ibm.ts.citi.plugin.hamlet.tapeMapFormatter.OpenShortageData;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OpenWritersPlotTest {
	/**
	 * NONE is the white fill that draw() lays down first, so a NONE pixel means nothing was drawn
	 * there.
	 */
	static final RGB OK = new RGB(0, 192, 0), ERROR = new RGB(224, 0, 0), WARNING = new RGB(255, 204, 0),
			NONE = new RGB(255, 255, 255);
	private Shell shell;
	private MRHeadChnScorebordOpenWritersPanel panel;

	@Before
	public void createPanel() {
		shell = new Shell();
		// 4 writer heads, 4 readers: 7 columns of 50 px on a 350 x 200 plot, rows at y 50, 100, 150
		panel = new MRHeadChnScorebordOpenWritersPanel(shell, SWT.NONE, new MRHeadPanel.Data(new OpenShortageData(
				Arrays.asList("NO", "YES", "xy", "...."), Arrays.asList("....", "DS.X", "ab", "...."),
				Arrays.asList("....", "SO.."), 4, 4, 6)));
		// The size sets the client area that calculateSizes turns into pixels per display unit.
		panel.plot.setSize(350, 200);
	}

	@After
	public void close() {
		shell.dispose();
	}

	private ImageData draw() {
		Image image = new Image(shell.getDisplay(), 350, 200);
		GC gc = new GC(image);
		// A white fill makes every pixel the plot leaves untouched read as NONE.
		gc.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 350, 200);
		Event event = new Event();
		event.gc = gc;
		event.widget = panel.plot;
		event.display = shell.getDisplay();
		// The paint listener does not run here, so the sizes are taken by hand before drawing.
		panel.plot.calculateSizes();
		panel.plot.drawGraph(new PaintEvent(event));
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}

	private static RGB at(ImageData data, int x, int y) {
		// The palette converts the raw pixel to an RGB whatever the image depth is.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	@Test
	public void allHeadsDrawsWritersReadersAndServo() {
		ImageData data = draw();
		assertEquals(OK, at(data, 75, 50));
		assertEquals(ERROR, at(data, 125, 50));
		assertEquals(WARNING, at(data, 125, 150));
		assertEquals(ERROR, at(data, 125, 100));
		assertEquals(WARNING, at(data, 175, 100));
		assertEquals(ERROR, at(data, 275, 50));
	}

	@Test
	public void radioButtonsChooseWhatIsDrawn() {
		// setSelection on a radio does not clear the others, so the test clears the old choice
		// itself.
		panel.radioAllHeads.setSelection(false);
		panel.radioFwHeads.setSelection(true);
		ImageData data = draw();
		assertEquals(OK, at(data, 75, 50));
		assertEquals(NONE, at(data, 125, 100));
		assertEquals(NONE, at(data, 25, 50));

		panel.radioFwHeads.setSelection(false);
		panel.radioServo.setSelection(true);
		data = draw();
		assertEquals(NONE, at(data, 75, 50));
		assertEquals(OK, at(data, 25, 50));
		assertEquals(ERROR, at(data, 275, 50));
	}
}
