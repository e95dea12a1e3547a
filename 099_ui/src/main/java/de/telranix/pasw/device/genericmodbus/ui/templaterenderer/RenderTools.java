/*
 * Picks alternating row backgrounds: even indices, including 0, get white, while odd ones such as
 * row 3 get the RGB 225/236/247 tint.
 */
package de.telranix.pasw.device.genericmodbus.ui.templaterenderer;

import java.awt.Color;

public final class RenderTools {
	private final static Color FIRST_COLOR = Color.WHITE;
	private final static Color SECOND_COLOR = new Color(225, 236, 247);
	
	private RenderTools() {
		//empty
	}
	
	public static Color calcBackgroundColorForRow(int row) {
		return (row % 2 == 0) ? FIRST_COLOR : SECOND_COLOR; 
	}
}
