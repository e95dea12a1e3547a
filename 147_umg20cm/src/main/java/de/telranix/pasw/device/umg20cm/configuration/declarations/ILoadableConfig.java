package de.telranix.pasw.device.umg20cm.configuration.declarations;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface to load and save its configuration
 */
public interface ILoadableConfig {

  /**
   * This method loads all configuration items.
   *
   * @param loader {@link IConfigLoader} for the loading process.
   * @param task {@link Task} to update the views.
   * @throws IOException
   */
  void loadConfig(IConfigLoader loader, final Task task) throws IOException;

  /**
   * This method saves all configuration items.
   *
   * @param device {@link IDevice} to lock on saving.
   * @param saver {@link IConfigSaver} for the saving process.
   * @param task {@link Task} to update the views.
   * @param configSaveState {@link ConfigSaveState}
   * @throws IOException
   */
  void saveConfig(final IDevice device, final IConfigSaver saver, final Task task, final ConfigSaveState configSaveState) throws IOException;
}
