/*
 * Supplies system info for this device type by passing a fixed set of supported items to the
 * abstract base service at construction.
 */
package de.telranix.pasw.device.procont.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;

public class SystemInfoService extends AbstractSystemInfoService {

    /**
     * Built once from every item the simple extender supports, plus extended device type, device
     * name and firmware options; the builder drops duplicate items.
     */
    private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS = ImmutableSet.<ISystemInfoItem>builder()
            .addAll(SimpleSystemInfoExtender.getSupportedItems())
            .add(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem())
            .add(SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem())
            .add(SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem())
            .build();

    public SystemInfoService(IDevice device) {
        super(device, SUPPORTED_ITEMS);
    }

}
