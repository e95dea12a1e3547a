/*
 * Registers the UMG801 with sub-device handling through the service lookup; the device type it
 * reports is in lower case, unlike the unique name.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceSupport;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ISubDeviceSupport.class)
public class SubDeviceSupportUMG801 implements ISubDeviceSupport {

    @Override
    public String getDeviceType() {
        return "umg801";
    }

}
