/*
 * Lays out a four-column grid: a report chooser and eight buttons, then a full-width file table,
 * progress bar and two labels. Each control is also stored by name, and update, which UiCommand
 * calls on the UI thread under "UPDATE REPORT VIEW", changes controls by those names. Start reads
 * the paths from the table's first column and runs a LogAnalysisThread on a new thread, which
 * Abort cancels. Open Result and Open Folder launch the path held in the reportName label.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import com.ibm.ts.citi.model.DataBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The report view: a list of files that the log analysis report runs over, and its results.
 * Updated by name through UiCommand's "UPDATE REPORT VIEW" action.
 */
public class ReportView extends Composite {
	/**
	 * The keys are the names that update looks up. A content key that is not here is skipped.
	 */
	private final Map<String, Control> controls = new HashMap<String, Control>();
	Combo comboReportSelection;
	Table fileTable;
	ProgressBar progressBar;
	Label progressInfo;
	Label reportName;
	Button startReport, abortReport, openFileDialog, openDirDialog, clearAllFromList,
			clearSelectedFromList, openResult, openInExplorer;
	private LogAnalysisThread analysis;

	public ReportView(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(4, true));
		comboReportSelection = add("comboReportSelection", new Combo(this, SWT.READ_ONLY), 1);
		comboReportSelection.add("Log Analysis");
		comboReportSelection.select(0);
		startReport = button("startReport", "Start", e -> start());
		// analysis is set only by start(), so this handler needs a started run. The button starts
		// disabled and can be enabled through update.
		abortReport = button("abortReport", "Abort", e -> analysis.cancelAnalysis());
		abortReport.setEnabled(false);
		openFileDialog = button("openFileDialog", "Add Files...", e -> addFromFileDialog());
		openDirDialog = button("openDirDialog", "Add Folder...", e -> addFromDirDialog());
		clearAllFromList = button("clearAllFromList", "Clear All", e -> fileTable.removeAll());
		clearSelectedFromList = button("clearSelectedFromList", "Clear Selected",
				e -> fileTable.remove(fileTable.getSelectionIndices()));
		// reportName holds the report path, and both launch buttons start disabled until an update
		// enables them.
		openResult = button("openResult", "Open Result", e -> Program.launch(reportName.getText()));
		openInExplorer = button("openInExplorer", "Open Folder",
				e -> Program.launch(new File(reportName.getText()).getParent()));
		openResult.setEnabled(false);
		openInExplorer.setEnabled(false);

		fileTable = add("fileTable", new Table(this, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION), 4);
		fileTable.setHeaderVisible(true);
		for (String title : new String[] { "File", "Status", "Detail" }) {
			TableColumn column = new TableColumn(fileTable, SWT.NONE);
			column.setText(title);
			column.setWidth(250);
		}
		progressBar = add("progressBar", new ProgressBar(this, SWT.HORIZONTAL), 4);
		progressBar.setVisible(false);
		progressInfo = add("progressInfo", new Label(this, SWT.NONE), 4);
		reportName = add("reportName", new Label(this, SWT.NONE), 4);

		// The registry keeps one view per action, so the last ReportView built is the one that
		// receives the updates.
		UiCommand.getInstance().register("UPDATE REPORT VIEW", this::update);
	}

	private <T extends Control> T add(String name, T control, int columns) {
		// Only the table grabs extra vertical space, and each control spans the given number of
		// grid columns.
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, control instanceof Table, columns, 1));
		controls.put(name, control);
		return control;
	}

	private Button button(String name, String text, Listener listener) {
		Button button = add(name, new Button(this, SWT.PUSH), 1);
		button.setText(text);
		button.addListener(SWT.Selection, listener);
		return button;
	}

	/**
	 * Lists files for the report.
	 */
	public void addFiles(String... files) {
		for (String file : files) {
			// Only the File column is filled; Status and Detail stay empty until update sets them.
			new TableItem(fileTable, SWT.NONE).setText(0, file);
		}
	}

	private void addFromFileDialog() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
		if (dialog.open() != null) {
			for (String name : dialog.getFileNames()) {
				// getFileNames gives bare names, so each is joined to the dialog's filter path.
				addFiles(new File(dialog.getFilterPath(), name).getPath());
			}
		}
	}

	private void addFromDirDialog() {
		String dir = new DirectoryDialog(getShell()).open();
		// listFiles gives null for a cancelled dialog, a path that is not a directory or a read
		// error. Only plain files at the top level are added, with no descent into subfolders.
		File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
		if (files != null) {
			for (File file : files) {
				addFiles(file.getPath());
			}
		}
	}

	private void start() {
		TableItem[] items = fileTable.getItems();
		// An empty table starts nothing.
		if (items.length == 0) {
			return;
		}
		String[] files = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			files[i] = items[i].getText(0);
		}
		DataBean config = new DataBean();
		// The report goes beside the first listed file: "logs/a.log" gives LogAnalysisReport.txt
		// in the absolute logs folder.
		config.addValue("OUTPUT_FILE",
				new File(new File(files[0]).getAbsoluteFile().getParentFile(), "LogAnalysisReport.txt").getPath());
		reportName.setText("");
		progressInfo.setText("");
		// Each start makes a new thread and replaces the reference that Abort uses.
		analysis = new LogAnalysisThread(config, files);
		new Thread(analysis, "LogAnalysisThread").start();
	}

	/**
	 * Applies content to the controls it names, as config's UPDATE ACTION says. A value that
	 * does not fit a control under that action is passed over.
	 */
	void update(DataBean config, DataBean content) {
		// For example, action "SHOW" with content {progressBar: "enable"} makes the progress bar
		// visible. Action "SET VALUE" with fileTable values {path, status, detail} rewrites the
		// row whose first column equals path.
		String action = config.getStringValue("UPDATE ACTION", 0);
		for (String name : content.getKeys()) {
			Control control = controls.get(name);
			if (control == null) {
				continue;
			}
			Object value = content.getValue(name, 0);
			// Under SHOW and ENABLE DISABLE BUTTON, only the values "enable" and "disable" have an
			// effect.
			boolean on = "enable".equals(value);
			if ("SET VALUE".equals(action)) {
				// Only an Integer moves the progress bar, and only a String sets a label's text.
				if (control == progressBar && value instanceof Integer) {
					progressBar.setSelection((Integer) value);
				} else if (control instanceof Label && value instanceof String) {
					((Label) control).setText((String) value);
				} else if (control == fileTable) {
					for (TableItem item : fileTable.getItems()) {
						// Every row holding that path is rewritten, so a path listed twice gets
						// the same status on both rows.
						if (item.getText(0).equals(value)) {
							item.setText(new String[] { item.getText(0), content.getStringValue(name, 1),
									content.getStringValue(name, 2) });
						}
					}
				}
			} else if (on || "disable".equals(value)) {
				if ("SHOW".equals(action)) {
					control.setVisible(on);
				} else if ("ENABLE DISABLE BUTTON".equals(action)) {
					control.setEnabled(on);
				}
			}
		}
	}
}
