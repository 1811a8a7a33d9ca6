package com.ibm.ts.citi.plugin.hamlet.visual;

import org.eclipse.swt.custom.StyleRange;

/**
 * A style range that also keeps the decoder's colour codes, as xlateColor takes them.
 */
public class HamletStyleRange extends StyleRange {
	public int foregroundColor;
	public int backgroundColor;
}
