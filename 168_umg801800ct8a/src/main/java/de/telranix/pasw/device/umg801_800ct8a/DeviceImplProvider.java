/*
 * Supplies Device instances from a lookup and reports the internal type name held by the shared
 * TypeNameHelper, so creation and type lookup use one source.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

public class DeviceImplProvider implements IDeviceImplProvider{

    @Override
    public IDevice createDevice(Lookup lkp) {
        return new Device(lkp);
    }

    /**
     * @return the internal device type name
     */
    @Override
    public String getType() {
        // The name comes from the singleton's configuration path, so it stays in step with
        // DevicetypeNamesConverter.getInternalName.
        return TypeNameHelper.getInstance().getNameInternal();

    }

}
