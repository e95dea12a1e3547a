package de.telranix.pasw.device.common.ui;

/**
 * Feature toggles of the device UIs shared by the virtual device and the generic Modbus device.
 */
public final class FeatureToggle {

    private static final String TOGGLE_USER_VARIABLES_IN_VD_GM = "pasw-feature-user-variables-in-vd-gm";

    private FeatureToggle() {
    }

    /**
     * @return true unless the system property "pasw-feature-user-variables-in-vd-gm" is set to
     *         something other than "true": user-defined values in virtual and generic Modbus
     *         devices.
     */
    public static boolean isUserVariablesinVDGM() {
        return Boolean.parseBoolean(System.getProperty(TOGGLE_USER_VARIABLES_IN_VD_GM, "true"));
    }
}
