package com.ibm.ts.citi.plugin.hamlet.blobIO;

import com.ibm.ts.citi.model.DataBean;

/**
 * Receives the per-file results of a Blob2Report run.
 */
public abstract class Blob2ReportUpdateGUI {
	/**
	 * Set to stop the run; Blob2Report checks it before each file.
	 */
	public volatile boolean cancelled = false;

	/**
	 * Called with {processing} when file index starts, then with its result.
	 */
	public abstract String updateGui(int index, DataBean result);
}
