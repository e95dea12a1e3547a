package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * A {@link IConfigurationItem} that is used to make compatibility with the
 * {@link IConfiguration#reset(boolean) reset} method.
 */
public interface IConnectionConfigurationItem extends IConfigurationItem {

    default void resetToDefaults(boolean resetConnectionSettings) {
        // With false nothing is reset at all, so connection items keep every value during a
        // partial reset.
        if (resetConnectionSettings) {
            resetToDefaults();
        }
    }

}
