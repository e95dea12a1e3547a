/*
 * Extension point: each factory may add one lookup to a device's combined lookup.
 */
package de.telranix.pasw.database;

import org.openide.util.Lookup;

public interface IDeviceInfoLookupProviderFactory {
    IDeviceInfoLookupProvider create(DeviceInformation devInfo);
    
    interface IDeviceInfoLookupProvider {
        Lookup create();
    }
}
