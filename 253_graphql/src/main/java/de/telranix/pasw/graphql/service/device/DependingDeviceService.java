package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Service class to allow access to module information.
 */
public class DependingDeviceService {

    private static final Logger LOGGER = Logger.getLogger(DependingDeviceService.class.getName());

    /**
     * Returns the module information for the device.
     *
     * @param devInfo1    DeviceInformation to find the module information for.
     * @param moduleToDevice Map containing module information to device pairs.
     * @return Module information for given DeviceInformation.
     */
    private static IModuleInformation findModuleInformationFor(DeviceInformation devInfo1, Map<IModuleInformation, IDevice> moduleToDevice) {
        // Entries are matched by equality of the device object, and any one match is taken. A
        // device with no module entry throws IllegalStateException, which modulePositionComparator
        // catches to keep ordering by display name.
        return moduleToDevice.entrySet().stream()
                .filter(entry -> entry.getValue().equals(devInfo1.getDevice()))
                .map(Map.Entry::getKey)
                .findAny()
                .orElseThrow(() -> new IllegalStateException("No module information available for device" + devInfo1.toString()));
    }

    /**
     * Comparator to sort modules by database deviceId.
     *
     * @return comparator by database deviceId
     */
    private static Comparator<IDevice> moduleDeviceIdComparator() {
        // Ascending numeric database device id, e.g. 3 before 12. Both devices must carry a
        // DeviceInformation in their lookup.
        return (d1, d2) -> {
            DeviceInformation devInfo1 = d1.getLookup().lookup(DeviceInformation.class);
            DeviceInformation devInfo2 = d2.getLookup().lookup(DeviceInformation.class);
            return Integer.compare(devInfo1.getDeviceId(), devInfo2.getDeviceId());
        };
    }

    /**
     * Compare modules by their physical hardware position.
     *
     * @return comparator by physical module position
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static Comparator<IDevice> modulePositionComparator() {
        return (d1, d2) -> {
            DeviceInformation devInfo1 = d1.getLookup().lookup(DeviceInformation.class);
            DeviceInformation devInfo2 = d2.getLookup().lookup(DeviceInformation.class);

            // Display-name order is the default. It is replaced by module position only when
            // module information for both devices could be read.
            Supplier<Integer> compareFunction = () -> devInfo1.getDisplayName().compareTo(devInfo2.getDisplayName());

            // The root is taken from the first device only, so both devices' positions are looked
            // up in that root's module map.
            IDevice rootDevice = devInfo1.getDevice().dependsOn();

            // Check if device is "main unit".
            if (rootDevice == null) {
                // A device without a root is a main unit and is ordered by display name alone.
                return compareFunction.get();
            }

            // A root that offers no module service keeps display-name ordering.
            IModuleService moduleService = rootDevice.getService(IModuleService.class);
            if (moduleService != null) {
                try {
                    var moduleToDevice = moduleService.retrieveDeviceModules();

                    IModuleInformation moduleInfo1 = findModuleInformationFor(devInfo1, moduleToDevice);
                    IModuleInformation moduleInfo2 = findModuleInformationFor(devInfo2, moduleToDevice);

                    // Numeric position wins over names, e.g. position 2 sorts before 5 even if its
                    // display name sorts later.
                    compareFunction = () -> Integer.compare(moduleInfo1.position(), moduleInfo2.position());
                } catch (IllegalStateException e) {
                    // A device without a module entry leaves the display-name ordering in place
                    // and is logged only at FINE.
                    LOGGER.log(Level.FINE,
                            "Could not sort modules by physical position. One reason could be, that no device was found in DB for module.",
                            e);
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING,
                            "Could not sort modules by physical position. Could not retrieve module information.",
                            e);
                } finally {
                    // The module service is closed on every path, including after a failed lookup.
                    moduleService.closeService();
                }
            }

            return compareFunction.get();
        };
    }

    /**
     * Returns the DeviceInformation the given deviceId depends on.
     *
     * @param deviceId ID of the depending {@link DeviceInformation}
     * @return The database entry of the ID this device depends on, if any.
     */
    public static Optional<DeviceInformation> getDependingOn(String deviceId) {
        // Empty when the id is unknown, the device object is missing, or the device has no root.
        // Otherwise the root's DeviceInformation is returned.
        return DeviceService.getById(deviceId).stream()
                .map(DeviceInformation::getDevice)
                .filter(d -> d != null)
                .map(IDevice::dependsOn)
                .filter(d -> d != null)
                .map(IDevice::getLookup)
                .map(lkp -> lkp.lookup(DeviceInformation.class))
                .findFirst();
    }

    /**
     * Returns all depending DeviceInformation of the given deviceId.
     *
     * @param deviceId ID of the {@link DeviceInformation} for which dependencies should be found.
     * @return All {@link DeviceInformation dependend devices}, if any.
     */
    public static List<DeviceInformation> getAllDependingDevices(String deviceId) {
        // Depending devices are sorted by database device id, not by physical position. An unknown
        // id or a missing device object gives an empty list.
        return DeviceService.getById(deviceId).stream()
                .map(DeviceInformation::getDevice)
                .filter(d -> d != null)
                .map(IDevice::getDependingDevices)
                .flatMap(Collection::stream)
                .sorted(moduleDeviceIdComparator())
                .map(IDevice::getLookup)
                .map(lkp -> lkp.lookup(DeviceInformation.class))
                .collect(Collectors.toList());
    }

}
