/*
 * Contract for creating a single device overview; creation may fail with IOException.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.devices.cookies.DeviceOverviewCookie;

import java.io.IOException;

public interface IDeviceOverviewFactory {

    DeviceOverviewCookie.IDeviceOverview create() throws IOException;
    
}
