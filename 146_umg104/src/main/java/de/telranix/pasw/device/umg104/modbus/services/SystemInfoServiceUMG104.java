/*
 * System info service that reports only serial number, firmware release and hardware release;
 * everything else comes from the jasic SystemInfoService.
 */
package de.telranix.pasw.device.umg104.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.jasic.services.SystemInfoService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Set of supported items of system info service
 *
 */
public class SystemInfoServiceUMG104 extends SystemInfoService {

    /**
     * Set of supported items for system info service
     */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINFO_ITEMS = Collections
            .unmodifiableSet(EnumSet.of(SystemInfoBaseItems.SERIALNUMBER,
                    SystemInfoBaseItems.FIRMWARE_RELEASE, SystemInfoBaseItems.HARDWARE_RELEASE)
                    .stream()
                    .map(SystemInfoBaseItems::getSystemInfoItem)
                    .collect(Collectors.toSet()));

    public SystemInfoServiceUMG104(IDevice device) {
        // The supported set is built once: the three base items are mapped to their
        // ISystemInfoItem, collected into a set with no defined order, and wrapped as
        // unmodifiable.
        super(device, SUPPORTED_SYSINFO_ITEMS);
    }

}
