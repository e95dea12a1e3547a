/*
 * Exposes the device's type identity as one integer configuration element, with the property name
 * it is stored under.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Configuration holding the devicetype identity for this device.
 */
public interface IDeviceTypeIdentity extends IConfigurationItem {

    String PROP_DEVICETYPE_IDENT = "DEVICETYPE_IDENTITY";

    Element<Integer> getDeviceTypeIdentity();
}
