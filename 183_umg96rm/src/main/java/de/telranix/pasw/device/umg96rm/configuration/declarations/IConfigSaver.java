/*
 * Declares saving a single configuration item as part of a Task, with failures reported as
 * IOException.
 */
package de.telranix.pasw.device.umg96rm.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public interface IConfigSaver {
    
    void saveConfigItem(IConfigurationItem configItem, Task task) throws IOException;

}
