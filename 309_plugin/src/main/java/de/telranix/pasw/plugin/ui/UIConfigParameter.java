package de.telranix.pasw.plugin.ui;

/**
 * Keys of the map given to IUISupport.createNewUISupport; each value should have the linked type.
 */
public enum UIConfigParameter {

	/**
	 * The currently selected project.
	 * @see {@link IProject}
	 */
	Project,

	/**
	 * The database used to store information.
	 * @see {@link IDataBase}
	 */
	Database,

	/**
	 * The frame the plugins UI elements are added to.
	 * @see {@link AbstractMainFrame}
	 */
	MainFrame,

	/**
	 * The DeviceList to add port changed listeners and test devices.
	 * @see {@link AbstractDeviceList}
	 */
	DeviceList

}
