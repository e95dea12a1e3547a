package de.telranix.pasw.rest.cloudbridge.db;

import de.telranix.servicecontainer.api.IDevice;
import de.telranix.servicecontainer.api.IGridVisProject;

import java.util.Map;

/**
 * The class that handles the storage of config values in the database.
 */
public class CloudBridgePluginConfig
{
    /**
     * Values are stored under the enum constant's name, so renaming a constant leaves previously
     * stored values unreachable.
     */
    private final IGridVisProject project;

    public CloudBridgePluginConfig(IGridVisProject project)
    {
        this.project = project;
    }

    /**
     * Gets a value from the database.
     *
     * @param key the key of the value to get
     * @return the value stored in the DB or null, if no value was previously stored.
     */
    public String get(ConfigKey key)
    {
        return project.getConfiguration(key.name());
    }

    /**
     * Passing null clears the value; deleteCloudBridgeConfig relies on this.
     */
    public void set(ConfigKey key, String value)
    {
        project.setConfiguration(key.name(), value);
    }

    public String getDeviceSpecific(int deviceId, DeviceSpecificConfigKey key)
    {
        return project.getDeviceSpecificConfiguration(deviceId, key.name());
    }

    public void setDeviceSpecific(int deviceId, DeviceSpecificConfigKey key, String value)
    {
        project.setDeviceSpecificConfiguration(deviceId, key.name(), value);
    }

    public Map<Integer, String> getDevicesWithConfiguration(DeviceSpecificConfigKey key)
    {
        return project.getDevicesWithConfiguration(key.name());
    }

    /**
     * Clears every project-wide key and every device-specific key. Device keys are cleared only
     * for devices currently in the project, so values of removed devices stay stored.
     */
    public void deleteCloudBridgeConfig()
    {
        for (ConfigKey key : ConfigKey.values()) {
            project.setConfiguration(key.name(), null);
        }

        for (DeviceSpecificConfigKey key : DeviceSpecificConfigKey.values()) {
            for (IDevice device : project.getDevices()) {
                project.setDeviceSpecificConfiguration(device.getId(), key.name(), null);
            }
        }
    }
}
