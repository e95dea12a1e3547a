/*
 * Contract for creating a device list overview; creation may fail with IOException.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;

import java.io.IOException;

public interface IDeviceListOverviewFactory {
    
    DeviceListOverviewCookie.IDeviceListOverview create() throws IOException;
    
}
