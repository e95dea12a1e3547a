package de.telranix.pasw.rest.cloudbridge.db;

import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeProjectSetupStatus;

/**
 * The class that is responsible for handling the migration of old data format to the new format.
 */
public class MigrationsHandler
{
    private final CloudBridgePluginConfig config;

    public MigrationsHandler(CloudBridgePluginConfig config)
    {
        this.config = config;
    }

    /**
     * Migrate old data format to new ready state.
     */
    private void removeInstalledAndFirstRunFromProjectSetupStatus()
    {
        // Raw strings are compared because these stored values have no matching status constant.
        // Both become READY, and a missing status is left unchanged.
        String status = config.get(ConfigKey.SETUP_STATUS);
        if (status != null && status.equals("INSTALLED")) {
            config.set(ConfigKey.SETUP_STATUS, CloudBridgeProjectSetupStatus.READY.name());
        }
        if (status != null && status.equals("FIRST_RUN")) {
            config.set(ConfigKey.SETUP_STATUS, CloudBridgeProjectSetupStatus.READY.name());
        }
    }

    /**
     * Run all migrations.
     */
    public void migrate()
    {
        // Repeated runs change nothing, because a status already set to READY matches neither
        // older value.
        removeInstalledAndFirstRunFromProjectSetupStatus();
    }
}
