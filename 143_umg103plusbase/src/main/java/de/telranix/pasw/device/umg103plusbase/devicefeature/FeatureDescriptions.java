package de.telranix.pasw.device.umg103plusbase.devicefeature;

import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

/**
 * Features shared by the UMG103plus based device types. Each device type names the firmware
 * release it supports a feature from in its {@link AbstractFeatureFWRelCheck}; some are reported by
 * the device itself (see DeviceFeatureMap).
 */
public enum FeatureDescriptions implements IDeviceFeatureDefinition {
    ALIGNED_INTERVAL_AVERAGING,
    AUTOBAUD_DISABLED,
    AUTO_HOMEDISPLAY,
    COMPARATORS_EXTENDED,
    COMPARATORS_EXTENDED_WITH_ACTIVATE_EVENT_CONFIG,
    EON_COMPARATORS_2_00,
    EON_MODBUS_TEST_PARAMS,
    EVENT_DETECT_AND_RECORD,
    L3_X3_MEASUREMENT,
    NOMINAL_CURRENT_PQ_L,
    NOMINAL_VOLTAGE_PQ_L,
    RECORDING_RMS_AVG,
    SEPARATE_RESET_DRAG_INDICATORS,
    STRING_MODULE_RELEASE,
    TIME_SYNC_VALIDATION_COMMON,
    TIME_SYNC_VALIDATION_EON
}
