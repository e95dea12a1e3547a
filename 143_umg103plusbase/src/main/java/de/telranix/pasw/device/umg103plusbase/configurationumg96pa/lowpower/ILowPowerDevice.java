package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower;

/**
 * Access to lowPower-device specific information
 */
public interface ILowPowerDevice {

    /**
     * Returns a fresh anonymous instance on every call. It adds no members of its own.
     */
    public static ILowPowerDevice createNew() {
        return new ILowPowerDevice() {};
    }
}
