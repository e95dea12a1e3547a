/*
 * Adds persistence to the polling time container: the map is loaded lazily from the plugin
 * configuration store under a fixed name for the device, and each change is written back at once.
 * Every public method calls ensureConfigLoaded first, so a change lands on top of the stored
 * values rather than on an empty map. Reading goes through PollingTimeSettingsLoader and writing
 * through PollingTimeSettingsSaver, which share the properties list format. Storage errors while
 * writing are logged and not passed to the caller.
 */
package de.telranix.pasw.database.services.polling;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IPollingTimeContainer implementation to store which polling item of a certain device needs what polling time
 *
 */
public class PollingTimeSettings extends PollingTimeContainerBaseImpl {

    private static final String CONFIG_NAME = "polling_configuration";

    private final Object m_ConfigLoadLock = new Object();
    /**
     * Also gates flush, so nothing is written while no load has succeeded.
     */
    private final AtomicBoolean m_ConfigLoaded = new AtomicBoolean(false);

    private IPluginConfiguration m_PluginConfiguration = null;
    /**
     * When null, nothing is read or written and the times live only in memory.
     */
    private DeviceInformation m_DevInfo = null;

    public PollingTimeSettings(DeviceInformation devInfo, IPluginConfiguration pluginConfiguration)
    {
        m_DevInfo = devInfo;
        m_PluginConfiguration = pluginConfiguration;
    }

    @Override
    public void setPollingTimeConfig(IPollingItem item, final int time)
    {
        ensureConfigLoaded();

        super.setPollingTimeConfig(item, time);
        try {
            flush();
        } catch (StorageException ex) {
            Logger.getLogger(PollingTimeSettings.class.getName()).log(Level.WARNING, "error storing settings for polling time", ex);
        }
    }

    @Override
    public void removePollingTimeConfig(IPollingItem item)
    {
        ensureConfigLoaded();

        super.removePollingTimeConfig(item);
        try {
            flush();
        } catch (StorageException ex) {
            Logger.getLogger(PollingTimeSettings.class.getName()).log(Level.WARNING, "error storing settings for polling time", ex);
        }
    }

    @Override
    public void copySettingsFrom(IPollingTimeContainer other)
    {
        ensureConfigLoaded();

        super.copySettingsFrom(other);
        try {
            flush();
        } catch (StorageException ex) {
            Logger.getLogger(PollingTimeSettings.class.getName()).log(Level.WARNING, "error storing settings for polling time", ex);
        }
    }

    @Override
    public Optional<Integer> getPollingTime(IPollingItem item)
    {
        ensureConfigLoaded();

        final Optional<Integer> settings = super.getPollingTime(item);

        // Example: with no CONSUMPTION time and DEFAULT set to 30, asking for CONSUMPTION gives
        // Optional.of(30); any other missing item gives an empty Optional.
        return Optional.ofNullable(settings.orElseGet(() -> { return getAlternativeSettings(item); } ));
    }

    private Integer getAlternativeSettings(IPollingItem item)
    {
        // no polling time specified for consumption item
        //  => use default polling time which has been configured
        return PollingItem.CONSUMPTION.equals(item) ?
            super.getPollingTime(PollingItem.DEFAULT).orElse(null) : null;
    }

    private void ensureConfigLoaded()
    {
        synchronized (m_ConfigLoadLock) {
            // The flag is set before loading and reset when the load fails, so it is retried. The lock keeps
            // other callers waiting until the first load has filled the map.
            if (m_ConfigLoaded.compareAndSet(false, true)) {
                getConfiguration();
            }
        }
    }

    private void flush() throws StorageException
    {
        // After a failed load the flag is false, so storage is not overwritten by a map lacking
        // the stored values; the change stays only in memory until a later successful load clears
        // it.
        if (m_DevInfo != null && m_ConfigLoaded.get()) {
            String configString = new PollingTimeSettingsSaver().mapToConfigString(getPollTimeSettings());
            m_PluginConfiguration.writeConfiguration(
                CONFIG_NAME,
                m_DevInfo.getDeviceId(),
                configString
            );
        }
    }

    private void fillMapfromConfiguration(String config) {

        // Clears first, so values set in memory before this load are replaced by the stored ones.
        clearSettings();

        PollingTimeSettingsLoader settingsLoader = new PollingTimeSettingsLoader(
            getSupportedPollItems(),
            Optional.ofNullable(m_DevInfo).map(DeviceInformation::getDisplayName).orElse("-")
        );

        Map<IPollingItem, Integer> settingsLoaded = settingsLoader.loadSettings(config);

        setSettings(settingsLoaded);
    }

    private void getConfiguration() {
        String config = "";
        if (m_DevInfo != null) {
            try {
                config = m_PluginConfiguration.getConfiguration(
                    CONFIG_NAME, m_DevInfo.getDeviceId());
            } catch (StorageException ex) {
                Logger.getLogger(PollingTimeSettings.class.getName()).log(Level.SEVERE, "error loading configuration", ex);
                m_ConfigLoaded.set(false);
                return;
            }
        }

        // A null configuration leaves the map untouched. After a storage error the map is also
        // left untouched.
        if (config != null)
            fillMapfromConfiguration(config);
    }
}
