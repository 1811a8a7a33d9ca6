/*
 * Runs a batch report over a list of files and keeps the report view in step with it. run
 * configures a Blob2Report from the report configuration, locks the view's controls through
 * UiCommand, starts the report with this object as its GUI updater, then polls until the to-do
 * list empties or the inherited cancelled flag is set, and finally restores the controls.
 * updateGui marks each file's table row as processing, passed or failed and counts the outcomes
 * that run shows at the end.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import com.ibm.ts.citi.model.DataBean;
import com.ibm.ts.citi.plugin.hamlet.blobIO.Blob2Report;
import com.ibm.ts.citi.plugin.hamlet.blobIO.Blob2ReportUpdateGUI;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Runs the log analysis report and updates the report view GUI.
 */
public class LogAnalysisThread extends Blob2ReportUpdateGUI implements Runnable {
	private DataBean reportConfigBean = null;
	private String[] fileList = null;
	/**
	 * Outcome counters that updateGui increments and run turns into the final Passed/Failed text;
	 * the constructor resets both to zero.
	 */
	int failed = 0;
	int passed = 0;
	Blob2Report b2r = null;

	/**
	 * Constructor for the log analysis thread.
	 */
	public LogAnalysisThread( DataBean config, String[] list) {
		super();
		this.reportConfigBean = config;
		this.fileList= list;
		this.failed = 0;
		this.passed = 0;
	}

	@Override
	public void run() {
		b2r = new Blob2Report();
		b2r.setValues( this.reportConfigBean);

		// Each message is a pair of beans: config names the view and the update action, and
		// content maps widget names to values. The same content bean is reused, so every later
		// execute also resends the entries set before it.
		UiCommand uc = UiCommand.getInstance();
		DataBean config = new DataBean();
		DataBean content = new DataBean();
		// disable report button stuff
		config.addValue("ACTION", "UPDATE REPORT VIEW");
		config.setValue("UPDATE ACTION",0,"ENABLE DISABLE BUTTON");
		content.setValue("abortReport", 0, "enable");
		content.setValue("startReport", 0, "disable");
		content.setValue("openFileDialog", 0, "disable");
		content.setValue("openDirDialog", 0, "disable");
		content.setValue("comboReportSelection", 0, "disable");
		content.setValue("clearAllFromList", 0, "disable");
		content.setValue("clearSelectedFromList", 0, "disable");
		content.setValue("openResult", 0, "disable");
		content.setValue("openInExplorer", 0, "disable");
		
		uc.execute(config, content);
		config.setValue("UPDATE ACTION",0,"SHOW");
		content.setValue("progressBar", 0, "enable"); //show
		uc.execute(config, content);
		config.setValue("UPDATE ACTION",0,"SET VALUE");
		// This reset is not sent here; it stays in content and only goes out with the SET VALUE
		// execute after the wait loop.
		content.setValue("progressBar", 0, 0);
		LinkedList<String> ll = new LinkedList<String>(Arrays.asList(fileList));

		// run does not rely on this call finishing the work: completion is detected only by the
		// polling loop below.
		b2r.generateReport( ll, this);

		// Waits until every file is off the to-do list or the run is cancelled.
		while (b2r.getRemainingFromToDoList() > 0 && !cancelled) {
			try {
				// Polls every half second; an interrupt is only printed and the loop keeps
				// waiting.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		// enable report button stuff
		config.setValue("UPDATE ACTION",0,"SET VALUE");

		if(!cancelled) {
			// The output file name is published only for a run that was not cancelled, and the
			// result buttons below are enabled only in that case too.
			content.setValue("reportName", 0, reportConfigBean.getStringValue("OUTPUT_FILE", 0));
		}

		String ratio = "Passed:"+this.passed+"  Failed:"+this.failed;
		content.setValue("progressInfo", 0, ratio);
		uc.execute(config, content);
		config.setValue("UPDATE ACTION",0,"ENABLE DISABLE BUTTON");
		if(!cancelled) {
			content.setValue("openResult", 0, "enable");
			content.setValue("openInExplorer", 0, "enable");
		}
		content.setValue("abortReport", 0, "disable");
		content.setValue("startReport", 0, "enable");
		content.setValue("openFileDialog", 0, "enable");
		content.setValue("openDirDialog", 0, "enable");
		content.setValue("comboReportSelection", 0, "enable");
		content.setValue("clearAllFromList", 0, "enable");
		content.setValue("clearSelectedFromList", 0, "enable");
		uc.execute(config, content);
		//hide progress bar
		config.setValue("UPDATE ACTION",0,"SHOW");
		content.setValue("progressBar", 0, "disable");
		uc.execute(config, content);
		// The flag is left set once the view is restored.
		cancelled = true;

	}

	public void cancelAnalysis() {
		cancelled = true;
		
	}
	
	@Override
	public String updateGui(int index, DataBean result) {

		DataBean config = new DataBean();
		DataBean content = new DataBean();
		UiCommand uc = UiCommand.getInstance();
		config.setValue("UPDATE ACTION",0,"SET VALUE");
		config.addValue("ACTION", "UPDATE REPORT VIEW");
		// A result carrying a processing entry only announces that the file at index has started:
		// the row gets placeholder text and neither counter changes.
		if(result.getStringValue("processing", 0)!=null) {
			content.setValue("fileTable", 0, fileList[index]);
			content.setValue("fileTable", 1, "processing");
			content.setValue("fileTable", 2,"processing");
			uc.execute(config, content);
			return null;
		}
		content = new DataBean();
		int currentValueOfprocessedFiles = result.getIntegerValue("progressedFiles",0);
		
		content.setValue("progressBar", 0, result.getIntegerValue("progressBar",0));

		// The number shown is progressedFiles plus one: with progressedFiles 2 and five files the
		// text reads Processing 3 of 5.
		content.setValue("progressInfo", 0, "Processing " +(currentValueOfprocessedFiles+1) + " of " +fileList.length);
		uc.execute(config, content);

		// The second execute resends the progress entries together with the row. The row's status
		// depends only on whether an _EXCEPTIONS entry is present, and index must be a valid
		// position in fileList.
		content.setValue("fileTable", 0, fileList[index]);

		if(result.getStringValue("_EXCEPTIONS", 0)!=null) {
			content.setValue("fileTable", 1, "error");
			content.setValue("fileTable", 2,result.getStringValue("_EXCEPTIONS", 0));
			failed++;
		}	

		else { 
			content.setValue("fileTable", 1, "ok");
			content.setValue("fileTable", 2, "Passed");
			passed++;
		}
		uc.execute(config, content);
		return null;
	}
}
