package de.telranix.pasw.device.core.config.ext.api.configuration;

/**
 * Mögliche Sollwerte (SW) für einen freimessbaren Eingang, für den ein Emax definiert sein kann.
 *
 */
public enum EmaxSetPoint {

    NOTASSIGNED, SETPOINT1, SETPOINT2, SETPOINT3, SETPOINT4, SETPOINT5;

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        String result;
        if (NOTASSIGNED.equals(this)) {
            result = Bundle.DeviceConfiguration_EmaxSetPoint_NOTASSIGNED();
        } else {
            // The ordinal is the shown number. SETPOINT1 has ordinal 1 only because NOTASSIGNED
            // comes first, so reordering the constants changes the labels.
            result = String.format("%s %d", Bundle.DeviceConfiguration_EmaxSetPoint_SetPoint(), ordinal());
        }
        return result;
    }
}
