package de.telranix.pasw.device.prodata2.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface for saving a configuration item.
 *
 */
public interface IConfigSaver {
    /**
     * Saves a configuration item.
     * <p/>
     * @param configItem a configuration item
     * @param task       the Task
     */
    void saveConfigItem(IConfigurationItem configItem, Task task) throws IOException;
}
