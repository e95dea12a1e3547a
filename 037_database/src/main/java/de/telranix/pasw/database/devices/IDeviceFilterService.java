package de.telranix.pasw.database.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;

import java.util.List;

/**
 * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
 *             This interface has become obsolete with the introduction of the new device api and new
 *             device related services like {@link IDeviceInformationService}
 */
@Deprecated(since = "9.1.80")
public interface IDeviceFilterService {

    /**
     * In DeviceFilterService this drops hierarchical submodules, measurement groups and the OPC-UA
     * group, then deleted devices.
     */
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getDevicesExcludingSubmodules(List<DeviceInformation> devList);

    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getDevicesExcludingOpcUa(List<DeviceInformation> devList);

    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithoutOpcUaRoot(IDBDeviceManager dbDevMan);

    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithMeasureValues(IDBDeviceManager dbDevMan);

    /**
     * In DeviceFilterService the historical and online variants give the same result as the
     * measure-values variant.
     */
    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithHistoricalMeasureValues(IDBDeviceManager dbDevMan);

    @Deprecated(since = "9.1.80")
    public List<DeviceInformation> getAllNoneDeletedDevicesWithOnlineMeasureValues(IDBDeviceManager dbDevMan);

}
