package de.telranix.pasw.database.devices;

import com.google.common.collect.Streams;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsDeletableByUser;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

@Deprecated(since = "9.1.80")
public class DeviceFilterHelper {
    /**
     * Filters out all the devices specified by the parameter devFilters from the given device list.
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesWithUniqueName(List<DeviceInformation> devices, Set<DeviceFilter> devFilters) {
        // Set iteration order does not affect the result, because the per-filter tests are
        // combined with AND.
        return filterOutDevicesWithUniqueName(devices, devFilters.toArray(new DeviceFilter[]{}));
    }

    /**
     * Filters out all the devices specified by the parameter devFilters from the given device list.
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesWithUniqueName(List<DeviceInformation> devices, DeviceFilter... devFilters) {
        // Each filter becomes a "name differs" test and the tests are ANDed, so a device survives
        // only if its unique name matches none of the filters. With no filters the predicate
        // accepts everything. Example: filters KPI and VMP drop devices named "KPI Device" or "VMP
        // Device" and keep all others.
        Predicate<DeviceInformation> filter = Stream.of(devFilters)
                                                    .map(devFilter -> (Predicate<DeviceInformation>) (dev) -> filterByUniqueName(devFilter, dev))
                                                    .reduce(Predicate::and)
                                                    .orElse((t) -> true);

        return applyFilter(devices, filter);
    }

    /**
     * @deprecated prefer {@link org.openide.util.Lookup#lookup(Class)} instead.
     */
    @Deprecated(since = "9.1.80")
    public static boolean filterByUniqueName(DeviceFilter devFilter, DeviceInformation dev) {
        return !Objects.equals(devFilter.getUniqueName(), getUniqueName(dev));
    }

    /**
     * Without devFilters, keeps only the devices which are not marked as deleted.
     * Otherwise removes the devices specified by the parameter devFilters from the given device list.
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesNotMarkedAsDeleted(List<DeviceInformation> devices, DeviceFilter... devFilters) {
        // The deleted-state check is only the fallback for an empty filter list. Once any filter
        // is given, deleted devices pass as long as their name matches no filter.
        Predicate<DeviceInformation> filter = Stream.of(devFilters)
                                                    .map(devFilter -> (Predicate<DeviceInformation>) (dev) -> filterByUniqueName(devFilter, dev))
                                                    .reduce(Predicate::and)
                                                    .orElse((t) -> !t.isDeleted());
        return applyFilter(devices, filter);
    }

    /**
     * Without devFilters, keeps only the devices which are marked as deleted.
     * Otherwise removes the devices specified by the parameter devFilters from the given device list.
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesMarkedAsDeleted(List<DeviceInformation> devices, DeviceFilter... devFilters) {
        // Same shape as above: with filters given, the isDeleted test is not applied and only the
        // name exclusion counts.
        Predicate<DeviceInformation> filter = Stream.of(devFilters)
                                                    .map(devFilter -> (Predicate<DeviceInformation>) (dev) -> filterByUniqueName(devFilter, dev))
                                                    .reduce(Predicate::and)
                                                    .orElse(DeviceInformation::isDeleted);
        return applyFilter(devices, filter);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    private static List<DeviceInformation> applyFilter(List<DeviceInformation> devices, Predicate<DeviceInformation> filter) {
        // Entries without an IDevice are always dropped here, before the filter runs, so the
        // predicates never see them.
        return devices.stream()
                      .filter(dev -> dev.getDevice() != null)
                      .filter(filter)
                      .collect(Collectors.toList());
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static boolean isDeviceConnectable(DeviceInformation dev) {
        // Precondition: the connection string must be non-null. The prefixes "None" and
        // "ParentDevice" mark a device as not connectable, and the match is case-sensitive.
        final boolean isNoneOrRoot = dev.getConnectionString().startsWith("None") || dev.getConnectionString().startsWith("ParentDevice");
        return !isNoneOrRoot;
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static Boolean isPhysicalDevice(DeviceInformation device) {
        // Anything not in VIRTUALS counts as physical, including devices whose unique name could
        // not be read.
        return !isAnyOf(device, DeviceFilter.VIRTUALS);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutAllVirtualDevices(List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.VIRTUALS);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutHierarchicalDevicePartsWithoutData(List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.HIERARCHICAL_DEVICE_PARTS_WITHOUT_DATA);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOut801SubmodulesAndGroups(List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.UMG801_SUBMODULES_AND_MEASUREGROUPS);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutHierarchicalDeviceSubmodulesAndGroups(List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.HIERARCHICAL_SUBMODULES_AND_MEASUREGROUPS);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    private static boolean isDeviceDeletable(DeviceInformation devInfo) {
        // A device without IDevice or without the IIsDeletableByUser trait is never deletable. A
        // device that also has IIsSubmoduleDevice counts only once it is already marked deleted.
        // Any other device with the trait counts regardless of its deleted flag.
        if (devInfo.getDevice() != null) {
            Lookup devLookup = devInfo.getDevice().getLookup();
            if (devLookup.lookup(IIsDeletableByUser.class) != null) {
                if (devLookup.lookup(IIsSubmoduleDevice.class) != null) {
                    return devInfo.isDeleted();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesNotDeletableByUser(List<DeviceInformation> devices) {
        // Keeps only devices for which isDeviceDeletable holds. Unlike applyFilter, null-device
        // entries reach the check, which rejects them.
        return devices.stream()
                      .filter(DeviceFilterHelper::isDeviceDeletable)
                      .toList();
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutDevicesWithoutMeasuringValues(List<DeviceInformation> devices) {
        // Excludes only UMG801, the CT8 module and the OPC-UA root; UMG800 and the other module
        // kinds stay in the list.
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.UMG801, DeviceFilter.UMG801_CT8Module, DeviceFilter.OPC_UA);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutUmg801AndUmg801CT8Module(List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.UMG801, DeviceFilter.UMG801_CT8Module);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutOpcUa(List<DeviceInformation> devices){
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.OPC_UAS);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterRootDevices800x(List<DeviceInformation> devices) {
        // Removes the UMG800 and UMG801 root devices and keeps everything else.
        return filterOutDevicesWithUniqueName(devices, DeviceFilter.ROOT_DEVICES_800X);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static List<DeviceInformation> filterOutMeasurementGroupsFromModules(List<DeviceInformation> devices){
        // Union of measurement groups, 800x roots and virtual devices; the Set collector drops any
        // duplicates. Module entries therefore remain in the result.
        Set<DeviceFilter> devicesToExclude = Streams.concat(
                Stream.of(DeviceFilter.UMG801_MEASUREMENTGROUPS),
                Stream.of(DeviceFilter.ROOT_DEVICES_800X),
                Stream.of(DeviceFilter.VIRTUALS)
        )
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
        return filterOutDevicesWithUniqueName(devices, devicesToExclude);
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static boolean isOf(DeviceInformation di, DeviceFilter filter) {
        // Exact, case-sensitive match of the enum's unique name against the device's.
        return Objects.equals(filter.getUniqueName(), getUniqueName(di));
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    public static boolean isAnyOf(DeviceInformation di, Set<DeviceFilter> filter) {
        // An empty filter set yields false.
        return filter.stream().anyMatch(f -> isOf(di, f));
    }

    /**
     * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
     *             This class has become obsolete with the introduction of the new device api and new
     *             device related services like {@link IDeviceInformationService}
     */
    @Deprecated(since = "9.1.80")
    private static String getUniqueName(DeviceInformation dev) {
        // Missing IDevice or device information yields an empty name, which equals no DeviceFilter
        // name. Such devices are therefore kept by filterByUniqueName and never match isOf.
        IDevice device = dev.getDevice();
        return device != null && device.getDeviceInformation() != null
                ? device.getDeviceInformation().getUniqueName()
                : "";
    }
}
