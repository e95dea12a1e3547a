/*
 * Describes a device overview panel contributor: its unique name, display name, icon, and how it
 * builds a component for a DeviceDataObject.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.project.devices.DeviceDataObject;

import java.awt.Component;

import javax.swing.Icon;

public interface IOverviewPanelCreator
{

	/**
	 * @return the name
	 */
	String getUniqueName();

	/**
	 * @return the displayName
	 */
	String getDisplayName();

	Icon getIcon();

	Component createPanel(final DeviceDataObject data);

}
