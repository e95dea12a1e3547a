package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Interface denoting a configuration object has no recording at all. Meaning there is no support in devices firmware for recording.
 * The rest of the config is limited to (For example)Input and OutputIO setup. 
 * 
 */
public interface INoRecordingConfiguration extends IConfigurationItem
{
}
