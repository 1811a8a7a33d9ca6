/*
 * Stand-in for the blob decoder's class, which can't be had here: the formatting record of one
 * decoded field, where it stands in the text and how it is shown.
 */
package town.dataserver.blobdecoder;

public class FieldFormattingData {
	private final int startOffset;
	private final int length;
	private final int foregroundColor;
	private final int backgroundColor;
	private final int fontStyle;
	private final int type;

	public FieldFormattingData(int startOffset, int length, int foregroundColor, int backgroundColor,
			int fontStyle, int type) {
		this.startOffset = startOffset;
		this.length = length;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.fontStyle = fontStyle;
		this.type = type;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getLength() {
		return length;
	}

	public int getForegroundColor() {
		return foregroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public int getType() {
		return type;
	}
}
