package de.telranix.pasw.device.umg20cm.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface to save a {@see IConfigurationItem} to the device.
 */
public interface IConfigSaver {
 
  /**
   * This method saves a {@see IConfigurationItem)} from pasw to device.
   * @param item {@see IConfigurationItem} to save to device.
   * @param task {@see Task} for working states.
   * @param configSaveState
   * @throws IOException 
   */
  void saveConfigItem(final IConfigurationItem item, final Task task, final ConfigSaveState configSaveState) throws IOException;
}
