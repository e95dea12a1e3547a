/*
 * Reads one on/off switch from a JVM system property and also exposes the property key; the switch
 * is off unless the property is set to "true", ignoring case.
 */
package de.telranix.pasw.device.genericmodbus.featuretoggles;

public final class FeatureToggles {

    private static final String TOGGLE_STORE_ASSIGN_SETTINGS_DEVICERELATED = "pasw-feature-generic-modbus-store-assignment-separate";

    private FeatureToggles() {
    }

    public static String getToggleKeyStoreAssignSettingsDeviceRelated() {
        return TOGGLE_STORE_ASSIGN_SETTINGS_DEVICERELATED;
    }

    public static boolean isStoreAssignSettingsDeviceRelatedEnabled() {
        return Boolean.valueOf(System.getProperty(TOGGLE_STORE_ASSIGN_SETTINGS_DEVICERELATED, "false"));
    }

}
