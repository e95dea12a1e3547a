/*
 * Lets a tree node expose its device and stored value description; the drag handler tests nodes
 * for this interface.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;

public interface IDeviceValueTreeNode {

	public DeviceInformation getDeviceInformation();

	public ValueDescription getValueDescription();
}
