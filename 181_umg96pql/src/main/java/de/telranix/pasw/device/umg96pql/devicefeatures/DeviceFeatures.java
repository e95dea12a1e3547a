/*
 * Feature identifiers for this device family. Each one is a key in FeatureFWRelCheck, which maps
 * it to a firmware release number.
 */
package de.telranix.pasw.device.umg96pql.devicefeatures;

import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

public enum DeviceFeatures implements IDeviceFeatureDefinition {
    RECORDING_V2,
    ONLINE_WAVEFORMS,
    FLICKER_SUPPORT,
    RECORDING_SINGLE_SELECT_PROFILE,
    CLASS_S_SUPPORT,               
    NOMINAL_CURR_L4,               
    MODULE_CURR_OVER_EVENT_SUPPORT,
    MODBUS_TEST_PARAMETERS,
    DELETABLE_EVENT_RECORDS
}
