package de.telranix.pasw.plugin.ui.menu;

/**
 * Represents possible positions a given {@link IMenu} can be inserted into the Main Menu Bar.
 */
public enum MenuEntryPosition {

	/**
	 * Position in the "File" menu of the MainFrame.
	 */
	File,

	/**
	 * Position in the "Edit" menu of the MainFrame.
	 */
	Edit,

	/**
	 * Position in the "View" menu of the MainFrame.
	 */
	View,

	/**
	 * Position in the "Window" menu of the MainFrame.
	 */
	Window,

	/**
	 * Position in the "Database" menu of the MainFrame.
	 */
	Database,

	/**
	 * Position in the "Extra" menu of the MainFrame.
	 */
	Extra,

	/**
	 * Position in the "Help" menu of the MainFrame.
	 */
	Help

}
