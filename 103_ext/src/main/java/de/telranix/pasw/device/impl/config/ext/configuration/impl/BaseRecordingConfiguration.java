/*
 * Supplies only the display name for recording configuration items; all other behaviour comes from
 * the inherited base and from subclasses.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;

/**
 * Base implementation for recording configuration items.
 *
 */
public abstract class BaseRecordingConfiguration extends AbstractConfigurationItem implements IRecordingConfiguration {
    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }
}
