package de.telranix.pasw.webconf.loading.core;

/**
 * The basic actions on the configuration of the session's device.
 */
public interface ICoreConfig extends ICore {

    /**
     * @return whether the user may write the device's configuration
     */
    boolean getUserHasPermissionWrite();

    /**
     * Reads the configuration from the device again.
     */
    void loadFromDevice();

    /**
     * Writes the session's configuration to the device.
     */
    void transferToDevice();

    /**
     * Sets the session's configuration to the default values.
     */
    void setDefaults();
}
