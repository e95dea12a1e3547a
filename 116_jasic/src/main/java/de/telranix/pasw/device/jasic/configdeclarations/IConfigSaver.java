package de.telranix.pasw.device.jasic.configdeclarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Allgemeines Interface zum Abspeichern einer Parameterseite.
 */
public interface IConfigSaver {
  /**
   * Abspeichern des entsprechenden Items in den Zieldaten<br>
   * (gleichzeitig Anzeige von Fortschrittinformation über den übergebenen TaskStatus.)
   */
  void saveConfigItem(IConfigurationItem configItem, Task taskBar) throws IOException;
}
