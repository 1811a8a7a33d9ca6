package com.ibm.ts.citi.plugin.hamlet.visual;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the open writers scoreboard, with a servo radio button beside the head choices.
 */
public class MRHeadChnScorebordOpenWritersPanel extends MRHeadPanel {
	final Button radioServo;

	public MRHeadChnScorebordOpenWritersPanel(Composite parent, int style, Data data) {
		super(parent, style, data);
		radioServo = radio("Servo");
		plot = new MRHeadChnScoreboradOpenWritersPlot(this, SWT.NONE);
		plot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}
}
