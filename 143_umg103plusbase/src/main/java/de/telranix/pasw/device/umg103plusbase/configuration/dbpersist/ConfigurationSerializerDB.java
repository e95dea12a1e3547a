/*
 * Persists a device's configuration by calling three savers in turn with the same device and
 * configuration: identity, payroll meta info, then historical-data-read meta info.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.dbpersist;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.HistoricalDataReadMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.PayrollMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;

/**
 * Helper class for persisting device configuration values like Identity or Payroll
 */
public final class ConfigurationSerializerDB {

    /**
     * Private constructor; only the static method is meant to be used.
     */
    private ConfigurationSerializerDB() {

    }

    /**
     * The three savers run in a fixed order; an exception from one stops the ones after it.
     */
    public static void persistSettings(IDevice device, IConfiguration config) {
        IdentitySaver.saveDeviceIdentity(device, config);
        PayrollMetaInfoDBPersist.persistDeviceMetaInfo(device, config);
        HistoricalDataReadMetaInfoDBPersist.persistDeviceMetaInfo(device, config);
    }

}
