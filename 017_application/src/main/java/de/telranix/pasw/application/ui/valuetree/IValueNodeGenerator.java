/*
 * Contract for per-device value node builders: set the device first, then create nodes and root
 * text.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Values;

import javax.swing.tree.MutableTreeNode;

public interface IValueNodeGenerator {

	public void setDevice(DeviceInformation deviceInformation);

	public MutableTreeNode[] createNodes(Values value);

	public String getRootDisplayText();
}
