/*
 * Adds a web configuration marker to a device data object's lookup when its device reports the
 * unique name UMG801, and nothing otherwise. It is registered as an
 * IDeviceDataObjectLookupExtender service so that it can be discovered through the lookup.
 */
package de.telranix.pasw.webconf.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.IDeviceDataObjectLookupExtender;
import de.telranix.pasw.webconf.marker.WebConfigurationMarker;

import java.util.Collection;
import java.util.Collections;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceDataObjectLookupExtender.class)
public class DeviceDataObjectLookupExtenderProvider implements IDeviceDataObjectLookupExtender {
    private static final String UNIQUENAME_UMG801 = "UMG801";
    @Override
    public Collection<Object> get(DeviceDataObject ddo) {
        DeviceInformation di = ddo.getLookup().lookup(DeviceInformation.class);
        final IDevice device = di.getDevice();
        String uniqueName = device.getDeviceInformation().getUniqueName();
        // The name match is exact and case-sensitive, and a new marker instance is created on
        // every call.
        return uniqueName.equals(UNIQUENAME_UMG801) ? Collections.singletonList(new WebConfigurationMarker()) : Collections.emptyList();
    }
}
