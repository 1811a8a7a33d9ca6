package com.ibm.ts.citi.plugin.hamlet.visual;

import com.ibm.ts.citi.model.DataBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.eclipse.swt.widgets.Display;

/**
 * Hands view updates from any thread to the view that the config's ACTION names, on the UI thread.
 */
public class UiCommand {
	private static final UiCommand instance = new UiCommand();
	private final Map<String, BiConsumer<DataBean, DataBean>> views = new ConcurrentHashMap<String, BiConsumer<DataBean, DataBean>>();

	public static UiCommand getInstance() {
		return instance;
	}

	/**
	 * Registers the view that takes the updates of action.
	 */
	public void register(String action, BiConsumer<DataBean, DataBean> view) {
		views.put(action, view);
	}

	/**
	 * Runs the update on the UI thread and returns when it is done.
	 */
	public void execute(DataBean config, DataBean content) {
		BiConsumer<DataBean, DataBean> view = views.get(config.getStringValue("ACTION", 0));
		if (view != null) {
			Display.getDefault().syncExec(() -> view.accept(config, content));
		}
	}
}
