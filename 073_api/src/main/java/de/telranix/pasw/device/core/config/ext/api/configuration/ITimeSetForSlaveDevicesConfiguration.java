/*
 * Exposes an activation flag element and an integer count element for slave device time setting.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface ITimeSetForSlaveDevicesConfiguration extends IConfigurationItem {
    Element<Boolean> getActivationState();
    Element<Integer> getNumberOfSlaves();
}
