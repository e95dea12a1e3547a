package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface ITimeSyncValidationConfig extends IConfigurationItem {
    Element<Boolean> getTimeSyncValidationEnabled();
    Element<Integer> getTimeSyncValidationInterval();
    
    /** Unit of the time sync validation interval */
    String getTimeSyncValidationUnit();

    /** Hint text for the time sync validation */
    String getTimeSyncValidationHint();

    /**
     * The constant names say MONITORING but the key strings say VALIDATION. Code that compares
     * keys sees only the string, so renaming a constant leaves the key unchanged.
     */
    public static final String PROPERTY_TIME_SYNC_MONITORING_ENABLED = "TIMESYNC_VALIDATION_ENABLED";

    public static final String PROPERTY_TIME_SYNC_MONITORING_INTERVAL = "TIMESYNC_VALIDATION_INTERVAL";
}
