package de.telranix.pasw.device.umg20cm.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface to load a {@see IConfigurationItem} from device to pasw.
 */
public interface IConfigLoader {
 
  /**
   * This method loads a {@see IConfigurationItem)}.
   * @param item {@see IConfigurationItem} to load from device.
   * @param task {@see Task} for working states.
   * @throws IOException 
   */
  void loadConfigItem(final IConfigurationItem item, final Task task) throws IOException;
}
