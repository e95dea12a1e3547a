package de.telranix.pasw.database.devices;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;

import java.util.List;

/**
 * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
 *             This class has become obsolete with the introduction of the new device api and new
 *             device related services like {@link IDeviceInformationService}
 */
@Deprecated(since = "9.1.80")
@ServiceProvider(service = de.telranix.pasw.database.devices.IDeviceFilterService.class)

public class DeviceFilterService implements IDeviceFilterService {

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getDevicesExcludingSubmodules(List<DeviceInformation> devList) {
        // Both steps are pure filters, so their order does not change the result. Both also drop
        // entries without an IDevice.
        return DeviceFilterHelper.filterOutDevicesNotMarkedAsDeleted(
                DeviceFilterHelper.filterOutHierarchicalDeviceSubmodulesAndGroups(devList));
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getDevicesExcludingOpcUa(List<DeviceInformation> devList){
        // Removes the OPC-UA root and its group first, then deleted devices.
        return DeviceFilterHelper.filterOutDevicesNotMarkedAsDeleted(
                DeviceFilterHelper.filterOutOpcUa(devList));
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithoutOpcUaRoot(IDBDeviceManager dbDevMan) {
        return DeviceFilterHelper.filterOutDevicesNotMarkedAsDeleted(
                dbDevMan.getDevices(),
                DeviceFilter.OPC_UA);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithMeasureValues(IDBDeviceManager dbDevMan) {
        // Excludes UMG801, the CT8 module and the OPC-UA root first, then deleted devices.
        return  DeviceFilterHelper.filterOutDevicesNotMarkedAsDeleted(DeviceFilterHelper.filterOutDevicesWithoutMeasuringValues(dbDevMan.getDevices()));
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithHistoricalMeasureValues(IDBDeviceManager dbDevMan) {
        // Returns exactly the same list as getAllNoneDeletedDevicesWithMeasureValues; historical
        // and online variants are not distinguished.
        return getAllNoneDeletedDevicesWithMeasureValues(dbDevMan);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Override
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithOnlineMeasureValues(IDBDeviceManager dbDevMan) {
        // Same result as the historical variant.
        return getAllNoneDeletedDevicesWithMeasureValues(dbDevMan);
    }
}
