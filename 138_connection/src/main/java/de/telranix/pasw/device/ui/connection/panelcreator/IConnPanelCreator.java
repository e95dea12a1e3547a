package de.telranix.pasw.device.ui.connection.panelcreator;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;

/**
 * Interface to create a panel without explicit dependency to the implementation
 * classes.
 */
public interface IConnPanelCreator {

    /**
     * 
     * creates a new panel.
     * <p>
     * After creating the panel, must be run method {@link IConnectionPanel#setupConnectionType(de.telranix.pasw.device.core.api.IDevice) }. 
     * @param device
     *            the device the panel is created for.
     * @param initialConnConfig
     *            the initial connection type configuration.
     * @return panel instance
     */
    IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration initialConnConfig);
}
