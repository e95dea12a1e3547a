/*
 * Combines the device information and device type contracts and adds the hasFixL4 flag.
 */
package de.telranix.pasw.device.umg96pql.devicebase;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceTypeInfo;

public interface IDeviceInfoUMG96PQL extends IDeviceInformation, IDeviceTypeInfo {
    
    public boolean hasFixL4();
    
}
