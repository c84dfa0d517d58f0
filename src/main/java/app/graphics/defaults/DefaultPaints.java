package app.graphics.defaults;

import app.ui.widget.style.PaintStyle;

/**
 * Holds the shared default paint style.
 */
public class DefaultPaints
{
	/**
	 * One mutable instance shared by all users; changing it affects all of them.
	 */
	public static PaintStyle defaultPaint = new PaintStyle();
}
