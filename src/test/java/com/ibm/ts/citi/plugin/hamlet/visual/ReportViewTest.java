/*
 * Tests the report view inside a live SWT shell. Before each test, a fresh view is given two
 * temporary logs, one holding four bytes and one empty, and the shell is disposed afterwards. Two
 * tests press start with synthesized selection events and pump the display until the summary
 * appears; one of them presses abort straight after start. The third drives the view through the
 * UiCommand singleton with config and content beans.
 */
package com.ibm.ts.citi.plugin.hamlet.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ts.citi.model.DataBean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Shell shell;
	private ReportView view;
	/**
	 * Holds the four bytes of "data", which gives the expected report line "4 bytes".
	 */
	private File good;

	@Before
	public void listFiles() throws Exception {
		good = folder.newFile("good.log");
		Files.write(good.toPath(), "data".getBytes());
		shell = new Shell();
		view = new ReportView(shell, SWT.NONE);
		view.addFiles(good.getPath(), folder.newFile("empty.log").getPath());
	}

	@After
	public void close() {
		shell.dispose();
	}

	private void runToEnd(boolean abort) throws Exception {
		// Bounds both wait loops at 20 seconds, so a stuck run fails its assertions instead of
		// hanging the test.
		long deadline = System.currentTimeMillis() + 20000;
		view.startReport.notifyListeners(SWT.Selection, new Event());
		if (abort) {
			view.abortReport.notifyListeners(SWT.Selection, new Event());
		} else {
			// A busy UI slows each file down: the summary must still wait for all of them.
			while (!view.progressBar.getVisible() && System.currentTimeMillis() < deadline) {
				Display.getCurrent().readAndDispatch();
			}
			Thread.sleep(1500);
		}
		// Stops only once the label starts with "Passed" and the bar is hidden again, or when the
		// deadline passes.
		while ((!view.progressInfo.getText().startsWith("Passed") || view.progressBar.getVisible())
				&& System.currentTimeMillis() < deadline) {
			// readAndDispatch returns false when no event is pending, so the short sleep keeps the
			// loop from spinning.
			if (!Display.getCurrent().readAndDispatch()) {
				Thread.sleep(5);
			}
		}
	}

	@Test
	public void runGivesEachFileItsResultAndTheSummary() throws Exception {
		runToEnd(false);
		assertEquals("ok", view.fileTable.getItem(0).getText(1));
		assertEquals("Passed", view.fileTable.getItem(0).getText(2));
		assertEquals("error", view.fileTable.getItem(1).getText(1));
		assertTrue(view.fileTable.getItem(1).getText(2).contains("empty file"));
		assertEquals("Passed:1  Failed:1", view.progressInfo.getText());
		// The report is expected in the temporary folder, beside the input logs.
		File report = new File(folder.getRoot(), "LogAnalysisReport.txt");
		assertEquals(report.getPath(), view.reportName.getText());
		List<String> lines = Files.readAllLines(report.toPath());
		assertEquals(2, lines.size());
		assertEquals(good + ": 4 bytes", lines.get(0));
		assertTrue(lines.get(1).contains("empty file"));
		assertTrue(view.openResult.getEnabled() && view.startReport.getEnabled());
		assertFalse(view.abortReport.getEnabled());
	}

	@Test
	public void abortedRunShowsNoReport() throws Exception {
		runToEnd(true);
		assertEquals("", view.fileTable.getItem(0).getText(1));
		assertEquals("", view.reportName.getText());
		assertFalse(view.openResult.getEnabled());
		assertTrue(view.startReport.getEnabled());
	}

	@Test
	public void valueThatDoesNotFitAControlIsPassedOver() {
		DataBean config = new DataBean();
		config.addValue("ACTION", "UPDATE REPORT VIEW");
		config.addValue("UPDATE ACTION", "ENABLE DISABLE BUTTON");
		DataBean content = new DataBean();
		content.addValue("progressBar", 5);
		content.addValue("progressInfo", "text");
		content.addValue("startReport", "disable");
		// Under "ENABLE DISABLE BUTTON" only the button's "disable" value applies; the bar's
		// number and the label's text are skipped.
		UiCommand.getInstance().execute(config, content);
		assertFalse(view.startReport.getEnabled());
		assertTrue(view.progressBar.getEnabled());
		assertEquals("", view.progressInfo.getText());

		// Under "SET VALUE" the number reaches the bar and the text reaches the label, while
		// "disable" leaves the button caption as "Start".
		config.setValue("UPDATE ACTION", 0, "SET VALUE");
		UiCommand.getInstance().execute(config, content);
		assertEquals(5, view.progressBar.getSelection());
		assertEquals("text", view.progressInfo.getText());
		assertEquals("Start", view.startReport.getText());
	}
}
