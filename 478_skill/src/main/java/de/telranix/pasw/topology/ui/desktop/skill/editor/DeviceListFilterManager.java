/*
 * Picks one of three device-filter-service queries by DeviceFilterMode and runs it against the
 * device manager given at construction.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.devices.IDeviceFilterService;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;

import java.util.List;

import org.openide.util.Lookup;

public class DeviceListFilterManager {

    private final IDBDeviceManager m_DbDevMgr;


    public DeviceListFilterManager(IDBDeviceManager dbMgr) {
        this.m_DbDevMgr = dbMgr;
    }

    public List<DeviceInformation> getFilteredDeviceList(DeviceFilterMode mode) {
        // The filter service is fetched from the global default lookup on every call, not cached.
        IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
        // A null mode throws NullPointerException at this switch.
        switch (mode) {
            case AllNonDeletedDevices:
                return deviceFilterService.getAllNoneDeletedDevicesWithoutOpcUaRoot(getDeviceDbManager());
            case NonDeletedDevicesWithOnlineMeasureValues:
                return deviceFilterService.getAllNoneDeletedDevicesWithOnlineMeasureValues(getDeviceDbManager());
            case NonDeletedDevicesWithHistoricalMeasureValues:
                return deviceFilterService.getAllNoneDeletedDevicesWithHistoricalMeasureValues(getDeviceDbManager());
            // Any mode constant not handled above fails here, with the mode named in the message.
            default:
                throw new IllegalArgumentException(String.format("Unknown DeviceFilterMode %s", mode));
        }
    }

    private IDBDeviceManager getDeviceDbManager() {
        return m_DbDevMgr;
    }

}
