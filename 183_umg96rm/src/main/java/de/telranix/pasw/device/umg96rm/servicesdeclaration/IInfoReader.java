/*
 * Reads module information from the device given to setDevice; the getters then expose the
 * firmware release, the MAC address and optional device options.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;
import java.util.Optional;
import java.util.Set;

public interface IInfoReader {
    void setDevice(IDevice parentDevice);

    void readModuleInfo()
            throws IOException;
    
    Integer getModuleFWRelease();
    
    Long getMACAddress();
    
    Optional<Set<IDeviceOption>> getDeviceOptions();

}
