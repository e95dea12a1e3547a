/*
 * Reads the MAC address system-info item for the asynchronous loading in its base class. The base
 * class passes in an open service off the FX thread and posts the resulting text back to the
 * property. An IOException leaves the previous value in place.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.io.IOException;

import org.netbeans.api.project.Project;

/**
 * Property who gets the MAC Address of the actual device.
 */
public class MacAdressPropertyFX extends SystemInfoPropertyFX
{

    public MacAdressPropertyFX(DeviceInformation devInfo, Project project)
    {
        super(devInfo, project);
    }

    @Override
    String readValue(final ISystemInfoService service) throws IOException
    {
        return service.getSystemInfoItem(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem());
    }

}
