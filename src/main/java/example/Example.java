/*
 * main opens a Display and a Shell and chooses by the first argument. "report" fills the shell
 * with a ReportView listing the remaining arguments. "openwriters" shows the open writers panel
 * built from three comma lists: writers, readers and servo values. Any other value starts an OSGi
 * framework and shows the file named by the second argument in a formatted text. It then runs the
 * SWT event loop until the shell is closed, disposes the display and exits.
 */
package example;

import com.ibm.ts.citi.plugin.hamlet.tapeMapFormatter.OpenShortageData;
import com.ibm.ts.citi.plugin.hamlet.visual.EventDataZoomHandler;
import com.ibm.ts.citi.plugin.hamlet.visual.MRHeadChnScorebordOpenWritersPanel;
import com.ibm.ts.citi.plugin.hamlet.visual.MRHeadPanel;
import com.ibm.ts.citi.plugin.hamlet.visual.PlatformFormattedText;
import com.ibm.ts.citi.plugin.hamlet.visual.ReportView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

import town.dataserver.blobdecoder.FieldFormattingData;

/**
 * Does the host program's part: shows one view of the plug-in in a shell, as the README says.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		// At least one argument is required, and each branch reads the further arguments it needs.
		shell.setText("Example " + args[0]);
		if (args[0].equals("report")) {
			new ReportView(shell, SWT.NONE).addFiles(Arrays.copyOfRange(args, 1, args.length));
		} else if (args[0].equals("openwriters")) {
			List<String> writers = Arrays.asList(args[1].split(","));
			List<String> readers = Arrays.asList(args[2].split(","));
			// For example, writers "NO,YES" and readers "a,b,c" give counts 2 and 3 and 5 rows.
			new MRHeadChnScorebordOpenWritersPanel(shell, SWT.NONE, new MRHeadPanel.Data(new OpenShortageData(writers,
					readers, Arrays.asList(args[3].split(",")), writers.size(), readers.size(), readers.size() + 2)));
		} else {
			// The framework must run before createInstance, which the tests show returning null
			// without it.
			startFramework();
			text(shell, args);
		}
		shell.setSize(900, 400);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
		// Exiting also ends any worker thread that is still running, such as a report run.
		System.exit(0);
	}

	private static void text(Shell shell, String[] args) throws Exception {
		PlatformFormattedText text = PlatformFormattedText.createInstance(shell,
				SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, null, null);
		String content = new String(Files.readAllBytes(Paths.get(args[1])));
		text.setText(content);
		// One field a line, its colour code and font style taken from the line number.
		LinkedList<Object> fields = new LinkedList<Object>();
		int start = 0;
		// The limit -1 keeps trailing empty strings, so a final empty line still gets a field and
		// the offsets stay aligned with the text.
		for (String line : content.split("\n", -1)) {
			int n = fields.size();
			// n is the count of fields before this one; the third line (n = 2) gets the values 2,
			// 255, 2, 2.
			fields.add(new FieldFormattingData(start, line.length(), n % 17, 255, n % 4, n % 6));
			// The 1 covers the "\n" that split removes. A "\r" stays counted inside the line's
			// length.
			start += line.length() + 1;
		}
		text.setStyleRanges(text.buildFormattingInformationFromDescriptor(fields));
		text.addContextMenu(new EventDataZoomHandler());
		if (args.length > 2) {
			// Every match is highlighted first; the printed count follows the same non-overlapping
			// rule.
			text.setSearchInformation(args[2]);
			System.out.println(text.getSearchCount(args[2]) + " matches of " + args[2]);
		}
	}

	/**
	 * Starts an Equinox framework that shares the class path's classes with its bundles, installs
	 * every class path entry that is a bundle and starts org.eclipse.core.runtime.
	 */
	public static Framework startFramework() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		// Boot delegation of every package makes bundles load classes through the parent loader,
		// and the next line sets that parent to the application class loader.
		config.put("org.osgi.framework.bootdelegation", "*");
		config.put("osgi.parentClassloader", "app");
		// A new temporary storage area on each start means no bundles are carried over from an
		// earlier run.
		config.put("org.osgi.framework.storage", Files.createTempDirectory("osgi").toString());
		// This takes the first FrameworkFactory on the class path and throws
		// NoSuchElementException if there is none.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			try {
				// A reference URL installs the entry in place, without copying it into storage.
				context.installBundle("reference:" + new File(entry).toURI());
			} catch (Exception e) {
				// not a bundle, or the framework itself
			}
		}
		// null asks the framework to resolve every unresolved bundle.
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (Bundle bundle : context.getBundles()) {
			if ("org.eclipse.core.runtime".equals(bundle.getSymbolicName())) {
				// Only the core runtime bundle is started explicitly.
				bundle.start();
			}
		}
		return framework;
	}
}
