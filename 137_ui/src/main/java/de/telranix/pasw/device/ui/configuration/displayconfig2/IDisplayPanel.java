/*
 * Contract for panels that take one display's settings and refresh themselves from them.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;

public interface IDisplayPanel {
    void setConfiguration(IDisplaySettings2 settings);

    public void updatePanel();
}
