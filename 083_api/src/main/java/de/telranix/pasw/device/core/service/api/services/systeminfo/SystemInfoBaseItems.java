/*
 * Lists the fixed system-info entries, each wrapping one SystemInfoItemImpl that is built once at
 * enum initialization and returned by getSystemInfoItem. IDs take the form
 * SystemInfoBaseItems.NAME, and positions rise by 10000 in declaration order, so sorting by
 * position reproduces that order.
 */
package de.telranix.pasw.device.core.service.api.services.systeminfo;

import java.util.Optional;
import java.util.function.Function;

/**
 * All possible ptps, which are part of the systeminfo
 */
public enum SystemInfoBaseItems {
    SERIALNUMBER(10000),
    HARDWARE_RELEASE(20000),
    FIRMWARE_RELEASE(30000),
    MAC_ADDRESS(40000),
    /**
     * The only entry with a translator, which turns true and false into localized compatibility
     * text.
     */
    APP_COMPATIBILITY(50000, Optional.of(new AppCompatibilityTranslator())),
    PRO_DEVICE_FLAG(60000),
    STATUS(70000),
    MEASUREMENT_GROUP_MODE(80000),
    EXTENDED_DEVICE_TYPE(90000),
    EXTENDED_DEVICE_TYPE_DISPLAYNAME(100000),
    DEVICE_NAME(110000),
    FIRMWARE_OPTIONS(120000),
    LAST_RCM_CHECK(130000),
    NEXT_RCM_CHECK(140000),
    DEVICE_DESCRIPTION(150000),
    VIRTUAL_METER_STATE(160000);
    
    SystemInfoBaseItems(final int sortPosition) {
        this(sortPosition, Optional.empty());
    }
    
    SystemInfoBaseItems(final int sortPosition, final Optional<Function<String, String>> translator) {
        m_Internal = new SystemInfoItemImpl(String.format("SystemInfoBaseItems.%s", name()), sortPosition, translator);
    }
    
    public ISystemInfoItem getSystemInfoItem() {
        return m_Internal;
    }
    
    private final ISystemInfoItem m_Internal;
}
