package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigLoader;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;

import java.io.IOException;

/**
 * Erweiterter {@link ConfigLoaderJasicDevice} für die zusätzlichen Dateien, wie <code>L0</code>, <code>L1</code>, etc. (zB analog <code>L2</code>)
 */
public class ConfigLoaderJasicDeviceExt implements IConfigLoader {
  private final String m_FileName;
  private final IConfigurationTextInput m_ConfigText;
  /**
   * This second text is handed to the items as the init text, next to the text of the file itself.
   */
  private final IConfigurationTextInput m_ConfigTextInitJas;
  private final IValueNameResolverService m_Resolver;

  /**
   * @param fileName Name oder Code der Datei, bei bekannten Seiten/Seitentypen zB Config1, Config2, etc.; <br>
   *          bei Dateitypen zB <code>L0</code>, <code>L1</code>, etc. (zB analog <code>L2</code>)
   */
  public ConfigLoaderJasicDeviceExt(String fileName, IConfigurationTextInput configText, IConfigurationTextInput configTextInitJas, IValueNameResolverService resolver) {
    super();
    this.m_FileName = fileName;
    this.m_ConfigText = configText;
    this.m_ConfigTextInitJas = configTextInitJas;
    this.m_Resolver = resolver;
  }

  /**
   * @param configItem looks for {@link IConfigDeviceFileExt} to load
   */
  @Override
  public void loadConfigItem(IConfigurationItem configItem) throws IOException {
    // Items of other types are ignored, so this loader can be applied to every item of a
    // configuration.
    if (configItem instanceof IConfigDeviceFileExt) {
      loadConfigItemIntern((IConfigDeviceFileExt)configItem);
    }
  }

  /**
   * Prüft ob das Item zur definierten Datei gehört, und läd es - je nach Item - aus dem Zielstring.
   */
  private void loadConfigItemIntern(IConfigDeviceFileExt configDeviceFile) throws IOException {
    // An item is loaded only from the file it claims. Loaders with other file names ask the same
    // item again and load it only when it matches.
    if (configDeviceFile.isMyFile(m_FileName)) {
      configDeviceFile.loadDeviceConfig(m_ConfigText, m_ConfigTextInitJas, m_Resolver);
    }
  }

}
