package de.telranix.pasw.device.jasic.configdeclarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.io.IOException;

/**
 * Laden der Configseiten für ein spezielles {@link IConfigurationItem}.
 */
public interface IConfigLoader {
  /**
   * Laden des Configitems zB <code>GRUN</code> für eine bestimmte Seite (zB Config1)
   */
  void loadConfigItem(IConfigurationItem configItem) throws IOException;
}
