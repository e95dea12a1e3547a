/*
 * Supplies the firmware release string to the asynchronous system-info loading in its base class,
 * which calls readValue off the FX thread with an open service and closes that service afterwards.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

import java.io.IOException;

import org.netbeans.api.project.Project;

/**
 * Property who gets the current firmware version of the device.
 */
public class FirmwareVersionPropertyFX extends SystemInfoPropertyFX
{

    public FirmwareVersionPropertyFX(DeviceInformation devInfo, Project project)
    {
        super(devInfo, project);
    }

    @Override
    String readValue(final ISystemInfoService service) throws IOException
    {
        return service.getFirmwareRelease();
    }
    
}
