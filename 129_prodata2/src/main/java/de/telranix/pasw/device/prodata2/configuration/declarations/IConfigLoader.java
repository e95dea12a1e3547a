package de.telranix.pasw.device.prodata2.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface to load a configuration item.
 *
 */
public interface IConfigLoader {
    /**
     * Loads a configuration item.
     * <p/>
     * @param configItem a configuration item
     * @param task       the Task
     */
    void loadConfigItem(IConfigurationItem configItem, Task task) throws IOException;
}
