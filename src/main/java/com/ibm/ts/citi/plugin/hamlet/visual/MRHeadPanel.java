/*
 * A composite whose first grid row is a RowLayout strip of radio buttons. A subclass adds its own
 * radios through radio() and then assigns plot. Selecting any radio redraws plot, which reads the
 * selections when it paints. "All heads" starts selected. Data carries the OpenShortageData that
 * the plot draws.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import com.ibm.ts.citi.plugin.hamlet.tapeMapFormatter.OpenShortageData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A panel with radio buttons that choose which heads its plot draws.
 */
public class MRHeadPanel extends Composite {
	static final Color COLOR_VPD_CAL_BLOCK = new Color(0, 0, 160);
	static final Color COLOR_VPD_MR_RESISTANCE = new Color(160, 0, 0);

	/**
	 * The data that the panel's plot draws.
	 */
	public static class Data {
		private final OpenShortageData chnScoreboardOpenShortageData;

		public Data(OpenShortageData chnScoreboardOpenShortageData) {
			this.chnScoreboardOpenShortageData = chnScoreboardOpenShortageData;
		}

		public OpenShortageData getChnScoreboardOpenShortageData() {
			return chnScoreboardOpenShortageData;
		}
	}

	final Data data;
	private final Composite radios;
	final Button radioAllHeads;
	final Button radioFwHeads;
	final Button radioBwHeads;
	/**
	 * plot stays null until the subclass constructor assigns it, so it must be set before any
	 * radio can be selected.
	 */
	MRHeadPlot plot;

	public MRHeadPanel(Composite parent, int style, Data data) {
		super(parent, style);
		this.data = data;
		setLayout(new GridLayout());
		radios = new Composite(this, SWT.NONE);
		radios.setLayout(new RowLayout());
		radioAllHeads = radio("All heads");
		radioAllHeads.setSelection(true);
		radioFwHeads = radio("FW heads");
		radioBwHeads = radio("BW heads");
	}

	/**
	 * Adds a radio button that redraws the plot.
	 */
	Button radio(String text) {
		Button radio = new Button(radios, SWT.RADIO);
		radio.setText(text);
		// The listener reads plot when it fires, not when it is added, so radios created before
		// plot exists still reach it.
		radio.addListener(SWT.Selection, e -> plot.redraw());
		return radio;
	}
}
