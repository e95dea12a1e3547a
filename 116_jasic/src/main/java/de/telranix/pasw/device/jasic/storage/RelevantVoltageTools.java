/*
 * Reads the relevant-voltage setting from a device's configuration text. fetchRelevantVoltage
 * loads the text through the given file service and parses it with ConfigPersistence. isULL
 * reduces that result to a check for the LL value.
 */
package de.telranix.pasw.device.jasic.storage;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configloader.ConfigTextLoader;
import de.telranix.pasw.device.jasic.relevantvoltage.ConfigPersistence;

import java.io.IOException;

public final class RelevantVoltageTools {

  private RelevantVoltageTools() {
    // prevent instance creation of this static utility class.
  }

  public static boolean isULL(IFileService fileService) throws IOException {
    // Calling equals on the constant means a null result from readSettings gives false instead of
    // throwing.
    return IRelevantVoltage.RelevantVoltage.LL.equals(fetchRelevantVoltage(fileService));
  }

  public static IRelevantVoltage.RelevantVoltage fetchRelevantVoltage(IFileService fileService) throws IOException {
    final IConfigurationTextInput configText = new ConfigTextLoader(fileService).fetchConfigText();
    return ConfigPersistence.readSettings(configText);
  }
}
