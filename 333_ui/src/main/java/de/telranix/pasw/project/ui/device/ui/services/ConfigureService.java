/*
 * Registers a service that opens a configuration window for one device.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;
import de.telranix.pasw.project.ui.device.ui.ConfigurationTopComponent;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IConfigureCookie.IConfigureService.class)

public class ConfigureService implements IConfigureCookie.IConfigureService {

    public ConfigureService() {
    }

    @Override
    public void configure(DeviceDataObject node) {
        // The window is built for the given device, then opened and made active so it takes the
        // focus.
        ConfigurationTopComponent configTC = ConfigurationTopComponent.createSingleDeviceConfigWindow(node);
        configTC.open();
        configTC.requestActive();
    }

}
