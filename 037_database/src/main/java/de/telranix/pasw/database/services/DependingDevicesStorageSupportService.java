/*
 * Collects the storage values of a device and of every device that depends on it, directly or
 * transitively, into one map keyed by device.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.devicedependency.DeviceDependencyDescription;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DependingDevicesStorageSupportService extends BaseInjectableService implements IDependingDevicesStorageSupportService
{

    private final DeviceInformation m_DevInfo;

    public DependingDevicesStorageSupportService(
            DeviceInformation devInfo
    )
    {
        m_DevInfo = devInfo;
    }

    @Override
    public Map<IDevice, IStorageValues> getDependingDevicesStorageValues()
    {
        Map<IDevice, IStorageValues> storageValuesMap = new HashMap<>();
        // The root device is entered first, so it is present even when it has no depending
        // devices.
        storageValuesMap.put( m_DevInfo.getDevice(), m_DevInfo.getStorageValues() );
        addDependingDevices( storageValuesMap, m_DevInfo.getDevice() );
        // Callers receive a read-only view and cannot change the collected map.
        return Collections.unmodifiableMap( storageValuesMap );
    }

    private void addDependingDevices( Map<IDevice, IStorageValues> storageValues, IDevice device )
    {
        // Every device visited is expected to carry a DeviceDependencyDescription in its lookup,
        // and each sub-device a DeviceInformation.
        DeviceDependencyDescription deviceDependencyDescription = device.getLookup().lookup( DeviceDependencyDescription.class );
        for( IDevice subDevice : deviceDependencyDescription.getDependingDevices() )
        {
            DeviceInformation deviceInfo = subDevice.getLookup().lookup( DeviceInformation.class );
            storageValues.put( subDevice, deviceInfo.getStorageValues() );
            // Depth-first recursion. For example, with A depending on B and B on C, the map ends
            // with A, B and C. A device reached through two parents is put again under the same
            // key.
            addDependingDevices( storageValues, subDevice );
        }
    }

}
