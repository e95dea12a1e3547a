/*
 * Declares what a device selection panel exposes: the chosen devices, a project and its
 * displayable component.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.database.DeviceInformation;

import java.awt.Component;
import java.util.List;

public interface IDeviceSelectionPanel {
	
	List<DeviceInformation> getSelectedDevices();
	
	Project getProject();
	
	Component getComponent();
}
