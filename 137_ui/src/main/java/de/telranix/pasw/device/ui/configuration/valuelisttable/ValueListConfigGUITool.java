/*
 * Holds the fixed colors that mark configuration elements by state in the value list table.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import java.awt.Color;

public final class ValueListConfigGUITool {
	
	/**
	 * Failure is a light red and changed a light blue; standard is plain black.
	 */
	private static final Color
			COLOR_ELE_FAILURE = new Color(255, 128,128)
			,COLOR_ELE_CHANGED = new Color(128, 128, 255)
			,COLOR_ELE_STANDARD = Color.BLACK;
	
	public static Color getEleStandardColor() {
		return COLOR_ELE_STANDARD;
	}
	
	public static Color getEleChangedColor() {
		return COLOR_ELE_CHANGED;
	}
	
	public static Color getEleFailureColor() {
		return COLOR_ELE_FAILURE;
	}
}
