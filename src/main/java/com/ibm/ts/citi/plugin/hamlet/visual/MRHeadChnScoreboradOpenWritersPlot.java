/*
 * Paints a status board for a head block. Each forward writer, backward writer, reader and servo
 * entry gets an ok, warning or error icon chosen from its code string. Icons sit on three rows at
 * the offset fractions of lengthOneMegaByte and in columns widthBlockSize wide, a width that
 * calculateSizes derives from the reader head count. The parent panel's radio buttons decide which
 * groups drawGraph paints, and every icon image is created and disposed within the same draw.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import com.ibm.ts.citi.plugin.hamlet.tapeMapFormatter.OpenShortageData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Paint open writer, reader data and servo events on a blob.
 */
public class MRHeadChnScoreboradOpenWritersPlot extends MRHeadPlot {
	static final String OPEN_WRITER_FWD = "Open Writers FWD";
	static final String OPEN_WRITER_BWD = "Open Writers BWD";
	static final String DATA_PROBLEMS = "Reader Data Problems";
	
	/**
	 * Half the ok icon width, used to centre icons in a column. It is measured once in the
	 * constructor from an image that is disposed right after.
	 */
	private int halfImageWidth;

	public MRHeadChnScoreboradOpenWritersPlot(Composite parent, int style) {
		super(parent, style);
		Image img;
		img = ImgUtil.createImage("/icons/ok_tsk.png");
		halfImageWidth = img.getBounds().width / 2;
		img.dispose();
	}

	/**
	 * Row centres as multiples of lengthOneMegaByte, indexed by the INDEX constants: forward
	 * writers 0.5, readers 1.0, backward writers 1.5. The servo loop indexes this array by entry
	 * pair, so more than six servo entries would run past its end.
	 */
	public static final double[] offset = new double[] { 0.5, 1.0, 1.5 };
	static final int INDEX_WRITER_FWD = 0;
	static final int INDEX_READER = 1;
	static final int INDEX_WRITER_BWD = 2;

	@Override
	void drawGraph( PaintEvent e) {
		String[] openWriters = null;
		String[] readerData = null;
		String[] servoProblems = null;
		minDisplayValue = 0;
		maxDisplayValue = 2.0;

		// get the open writer information
		OpenShortageData openShortageData = parent.data
				.getChnScoreboardOpenShortageData();
		openWriters = openShortageData.getOpenWriters().toArray(new String[0]);
		readerData = openShortageData.getConsoludatedReaderData().toArray(new String[0]);
		servoProblems = openShortageData.getServoDataProblemes().toArray(new String[0]);
		// The first half of the writer heads is drawn on the forward row and the second half on
		// the backward row. openWriters must hold at least writerHeads entries.
		int writerHeads = openShortageData.getOpenWritersHeadCount();

		// Write some information to describe the drawing of the image.
		if (openWriters != null) {

			Font font = new Font(e.display, "Courier New", 10, SWT.BOLD);
			e.gc.setFont(font);
			Point pt;
			pt = e.gc.stringExtent(OPEN_WRITER_FWD);
			e.gc.setForeground(MRHeadPanel.COLOR_VPD_CAL_BLOCK);
			// Labels are centred horizontally. The forward and reader labels sit 25 pixels above
			// their rows, and the backward label sits 10 pixels below its row.
			e.gc.drawText(OPEN_WRITER_FWD, getClientArea().width / 2 - pt.x / 2, (int) (lengthOneMegaByte * offset[INDEX_WRITER_FWD]) - 25);

			pt = e.gc.stringExtent(OPEN_WRITER_BWD);
			e.gc.drawText(OPEN_WRITER_BWD, getClientArea().width / 2 - pt.x / 2, (int) (lengthOneMegaByte * offset[INDEX_WRITER_BWD]) + 10);

			pt = e.gc.stringExtent(DATA_PROBLEMS);
			e.gc.setForeground(MRHeadPanel.COLOR_VPD_MR_RESISTANCE);
			e.gc.drawText(DATA_PROBLEMS, getClientArea().width / 2 - pt.x / 2, (int) (lengthOneMegaByte * offset[INDEX_READER]) - 25);


			font.dispose();

			// Starts centred in column 1: the centre is at 1.5 blocks, minus half the icon width.
			double x1 = 1.5 * widthBlockSize - halfImageWidth;
			Image img;
			
			// Writers
			if (parent.radioAllHeads.getSelection() || parent.radioFwHeads.getSelection()) {
				for (int i = 0; i < writerHeads; i++) {
					// NO or .... is ok. YES, or a code longer than three characters containing O,
					// c or C, is an error, because && binds tighter than ||. Anything else is a
					// warning.
					if (openWriters[i].equalsIgnoreCase("NO") || openWriters[i].equalsIgnoreCase("....")) {
						img = ImgUtil.createImage("/icons/ok_tsk.png");
					} else {
						if ((openWriters[i].length() > 3)
								&& (openWriters[i].contains("O") || openWriters[i].contains("c") || openWriters[i].contains("C"))
								|| openWriters[i].equalsIgnoreCase("YES")) {
							img = ImgUtil.createImage("/icons/error_tsk.gif");
						} else {
							img = ImgUtil.createImage("/icons/warn_tsk.gif");
						}
					}
					double y1 = lengthOneMegaByte * offset[INDEX_WRITER_FWD] - img.getBounds().height / 2;
					// The first writerHeads/2 heads go on the forward row; the rest go one
					// lengthOneMegaByte lower, on the backward row, where x restarts at column 2.
					// With 8 heads, heads 0 to 3 centre on columns 1 to 4 of the forward row and
					// heads 4 to 7 on columns 2 to 5 of the backward row. With 5 heads, only heads
					// 0 and 1 stay forward.
					if (i >= writerHeads / 2)
						y1 += lengthOneMegaByte;
					if (i == writerHeads / 2) {
						x1 = 0.5 * widthBlockSize - img.getBounds().width / 2 + 2.0 * widthBlockSize;
					}
					e.gc.drawImage(img, (int) x1, (int) y1);
					img.dispose();
					x1 += widthBlockSize;
				}
			}

		}

		// The cast is evaluated only when all-heads is not selected, and in that case parent must
		// be an MRHeadChnScorebordOpenWritersPanel.
		if (servoProblems != null && (parent.radioAllHeads.getSelection() || ((MRHeadChnScorebordOpenWritersPanel) parent).radioServo.getSelection())) {
			e.gc.setForeground(MRHeadPanel.COLOR_VPD_MR_RESISTANCE);
			double x1 = 0.5 * widthBlockSize - halfImageWidth;
			e.gc.setLineWidth(1);
			Image img;
			for (int i = 0; i < servoProblems.length; i++) {
				// Entries come in pairs: i/2 picks the row and the parity picks the side. Entries
				// 0 and 1 go on the forward row at the left and right edge columns, 2 and 3 on the
				// reader row, and 4 and 5 on the backward row.
				int index = i/2;
				if (servoProblems[i].equalsIgnoreCase("....")) {
					img = ImgUtil.createImage("/icons/ok_tsk.png");
				} else {
					// Error needs more than three characters and an O, D or S. A code of .... is
					// ok, and any other code is a warning; readers below use the same rule.
					if ((servoProblems[i].length() > 3)
							&& (servoProblems[i].contains("O") || servoProblems[i].contains("D") || servoProblems[i].contains("S"))) {
						img = ImgUtil.createImage("/icons/error_tsk.gif");
					} else {
						img = ImgUtil.createImage("/icons/warn_tsk.gif");
					}
				}
				double y1 = lengthOneMegaByte * offset[index] - img.getBounds().height / 2;
				if (i % 2 == 0)  // every even index (first, third) plot to left part
					x1 = 0.5 * widthBlockSize - halfImageWidth;
				else
					x1 = (openShortageData.getNumberOfPhysicalHeadsRows() - 0.5f) * widthBlockSize - halfImageWidth;
				
				e.gc.drawImage(img, (int) x1, (int) y1);
				img.dispose();
			}
			// Two dark gray separators run from 0.4 to 1.8 lengthOneMegaByte, at the right edge of
			// column 0 and the left edge of the last column, setting the servo icons apart from
			// the head columns.
			double y1 = lengthOneMegaByte * offset[INDEX_WRITER_FWD] * 0.8f;
			double y2 = lengthOneMegaByte * offset[INDEX_WRITER_BWD] * 1.2f;
			x1 = widthBlockSize;
			e.gc.setForeground(e.display.getSystemColor(SWT.COLOR_DARK_GRAY));
			e.gc.drawLine((int)x1, (int) y1, (int) x1, (int) y2);
			x1 = (openShortageData.getNumberOfPhysicalHeadsRows() - 1.0) * widthBlockSize;
			e.gc.drawLine((int)x1, (int) y1, (int) x1, (int) y2);


		}
		if (readerData != null && (parent.radioAllHeads.getSelection() || parent.radioBwHeads.getSelection())) {
			e.gc.setForeground(MRHeadPanel.COLOR_VPD_MR_RESISTANCE);
			double x1 = 1.5 * widthBlockSize - halfImageWidth;
			for (int i = 0; i < readerData.length; i++) {
				Image img;

				if (readerData[i].equalsIgnoreCase("....")) {
					img = ImgUtil.createImage("/icons/ok_tsk.png");
				} else {
					if ((readerData[i].length() > 3)
							&& (readerData[i].contains("O") || readerData[i].contains("D") || readerData[i].contains("S"))) {
						img = ImgUtil.createImage("/icons/error_tsk.gif");
					} else {
						img = ImgUtil.createImage("/icons/warn_tsk.gif");
					}
				}
				// x is recomputed for each reader, centring reader i in column i+1, so the start
				// value set above is never used. Every reader sits on the middle row.
				x1 = (i + 1.5F) * widthBlockSize - img.getBounds().width / 2;

				double y1 = lengthOneMegaByte * offset[INDEX_READER] - img.getBounds().height / 2;

				e.gc.drawImage(img, (int) x1, (int) y1);
				img.dispose();
			}

		} // reader
	}

	@Override
	public void calculateSizes() {
		super.calculateSizes();

		if (parent == null)
			return;

		minDisplayValue = 0;
		maxDisplayValue = 2.0;

		// Splits the minimum width into the reader-forward-head count plus three columns, then
		// applies the horizontal scale. With width 900 and 27 heads, each block is 30 pixels
		// before scaling.
		widthBlockSize = minimumSize.width / (double) (parent.data.getChnScoreboardOpenShortageData().getReaderFWDHeads() + 3);
		widthBlockSize *= getScaleX();
	}

	@Override
	public boolean showHead(int head) {
		// Every head passes this filter; which groups are drawn is decided by the radio buttons in
		// drawGraph.
		return true;
	}

	@Override
	public void dispose() {

	}
}
