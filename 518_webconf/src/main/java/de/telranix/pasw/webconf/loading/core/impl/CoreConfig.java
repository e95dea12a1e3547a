/*
 * Implements the core configuration actions behind the "Config" save ID: write permission status,
 * reloading the configuration from the device, writing it to the device, and resetting it to
 * defaults. Load and transfer run inside ConfigurationMessageCatcher.doCatch with the
 * configuration service. Transfer checks write permission, saves and commits the configuration,
 * clears the shared change flag, and then refreshes the device caches in the background when a
 * cache service exists.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.webconf.loading.core.IChangeMonitor;
import de.telranix.pasw.webconf.loading.core.ICoreConfig;
import de.telranix.pasw.webconf.loading.errorhandler.ConfigurationMessageCatcher;
import de.telranix.pasw.webconf.session.DevConfSession;

import java.util.logging.Logger;

public class CoreConfig implements ICoreConfig {

    private final IConfiguration m_Config;
    private final DevConfSession m_Session;
    private final IConfigurationService m_ConfService;
    private final IChangeMonitor m_changeMonitor;

    private final static Logger LOGGER = Logger.getLogger(CoreConfig.class.getName());

    CoreConfig(DevConfSession session, IConfigurationService confService, IConfiguration config, IChangeMonitor changeMonitor) {
        this.m_Session = session;
        this.m_Config = config;
        this.m_ConfService = confService;
        this.m_changeMonitor = changeMonitor;
    }

    @Override
    public String getSaveID() {
        return "Config";
    }

    @Override
    public boolean getUserHasPermissionWrite() {
        // Delegates to Security for the session's device. This value is only reported; it does not
        // block any action.
        return Security.isDevicWritePermitted(this.m_Session.getDevice());
    }

    @Override
    public void loadFromDevice() {
        LOGGER.info("Load");
        ConfigurationMessageCatcher.doCatch(m_ConfService, (config) -> {
            m_ConfService.updateConfiguration(this.m_Config);
            return null;
        });
        LOGGER.info("Load END");

    }

    @Override
    public void transferToDevice() {
        ConfigurationMessageCatcher.doCatch(m_ConfService, (confService) -> {
            Security.checkDevicWritePermission(m_Session.getDevice());
            confService.saveConfiguration(m_Config);
            m_Config.commit();
            m_changeMonitor.getDevConfigChanged().setValue(false);

            final IDeviceCacheService cacheService = m_Session.getDevice().getService(IDeviceCacheService.class);
            if (cacheService != null) {
                IProject project = m_Session.getDevice().getLookup().lookup(IProject.class);
                IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
                IProjectExecutorService executor = pool.getExecutor(null);
                executor.execute(() -> {
                    try {
                        cacheService.refreshCachesForThisDeviceBlocking();
                    } finally {
                        cacheService.closeService();
                    }
                });
            }

            return null;
        });
    }

    @Override
    public void setDefaults() {
        LOGGER.info("Reset to defaults called.");
        m_Config.resetToDefaults();
        LOGGER.info("Reset to defaults finished.");
    }



}
