package com.ibm.ts.citi.plugin.hamlet.blobIO;

import com.ibm.ts.citi.model.DataBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Writes a report line for each file of a list, on a worker thread.
 * Decoding a dump is not available here: the per-file check is a plain stand-in. A file that
 * can't be read, or is empty, fails with a message; otherwise its line gives its name and size.
 */
public class Blob2Report {
	private DataBean config;
	private List<String> toDoList;

	/**
	 * Keeps the report configuration; OUTPUT_FILE names the report file.
	 */
	public void setValues(DataBean config) {
		this.config = config;
	}

	/**
	 * Starts the worker on the files of list, which it takes off the list as it goes, and returns.
	 */
	public void generateReport(LinkedList<String> list, Blob2ReportUpdateGUI gui) {
		toDoList = Collections.synchronizedList(list);
		new Thread(() -> work(gui), "Blob2Report").start();
	}

	/**
	 * @return the number of files not done yet
	 */
	public int getRemainingFromToDoList() {
		return toDoList.size();
	}

	private void work(Blob2ReportUpdateGUI gui) {
		int total = toDoList.size();
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(config.getStringValue("OUTPUT_FILE", 0))))) {
			for (int i = 0; i < total && !gui.cancelled; i++) {
				Path file = Paths.get(toDoList.get(0));
				DataBean processing = new DataBean();
				processing.addValue("processing", file.toString());
				gui.updateGui(i, processing);

				DataBean result = new DataBean();
				try (InputStream in = Files.newInputStream(file)) {
					if (in.read() < 0) {
						throw new IOException("empty file");
					}
					out.println(file + ": " + Files.size(file) + " bytes");
				} catch (IOException e) {
					result.addValue("_EXCEPTIONS", e.toString());
					out.println(file + ": " + e);
				}
				out.flush();
				result.addValue("progressedFiles", i);
				result.addValue("progressBar", (i + 1) * 100 / total);
				gui.updateGui(i, result);
				toDoList.remove(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
