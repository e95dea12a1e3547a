package de.telranix.servicecontainer.api;

import java.util.List;
import java.util.Map;

public interface IGridVisProject {

    String getUuid();

    String getDisplayName();

    List<GridVisServerInfo> getServers();

    /**
     * Compare with the ids in getServers to find this server among the project's servers.
     */
    int getThisServerId();

    /**
     * Gets the project wide configuration with the given name.
     * 
     * @param configurationName The name of the configuration that should be fetched.
     * @return The configuration's value.
     */
    String getConfiguration(String configurationName);

    /**
     * Project-wide counterpart of getConfiguration. Values are plain strings, and any parsing is
     * left to callers.
     */
    void setConfiguration(String name, String value);

    /**
     * Sets the given device specific configuration to the given value.
     * 
     * @param deviceId The id of the device for which this configuration should be set.
     * @param configurationName The name of the configuration that should be set.
     * @param value The new value to set.
     */
    void setDeviceSpecificConfiguration(int deviceId, String configurationName, String value);

    /**
     * Gets the device specific configuration with the given name.
     * 
     * @param deviceId The id of the device for which the configuration is needed.
     * @param configurationName The name of the configuration.
     * @return The configuration's value.
     */
    String getDeviceSpecificConfiguration(int deviceId, String configurationName);

    /**
     * The Integer keys are device ids, matching the deviceId parameter of the device-specific
     * configuration methods.
     */
    Map<Integer, String> getDevicesWithConfiguration(String name);

    List<IDevice> getDevices();

}
