package com.ibm.ts.citi.plugin.hamlet.visual;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImgUtil {
	/**
	 * Creates an image from a classpath resource; the caller disposes it.
	 */
	public static Image createImage(String path) {
		try (InputStream in = ImgUtil.class.getResourceAsStream(path)) {
			return new Image(Display.getDefault(), in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
