package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigSaver;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Erweiterter {@link ConfigSaverJasicDevice} für die zusätzlichen Dateien, wie <code>L0</code>, <code>L1</code>, etc. (zB analog <code>L2</code>)
 */
public class ConfigSaverJasicDeviceExt implements IConfigSaver {
  /**
   * The file name decides which items this saver writes; SaverForAdditionalFiles creates one saver
   * per file.
   */
  private final String m_FileName;
  private final IConfigurationTextOutput m_ConfigText;
  private final IJasicDeviceInformation m_DevInfo;
  private final IValueNameResolverService m_Resolver;

  /**
   * @param fileName Name oder Code der Datei, bei bekannten Seiten/Seitentypen zB Config1, Config2, etc.; <br>
   *          bei Dateitypen zB <code>L0</code>, <code>L1</code>, etc. (zB analog <code>L2</code>)
   */
  public ConfigSaverJasicDeviceExt(String fileName, IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
    super();
    this.m_FileName = fileName;
    this.m_ConfigText = configText;
    this.m_DevInfo = devInfo;
    this.m_Resolver = resolver;
  }

  /**
   * @param configItem look for {@link IConfigDeviceFileExt} to save
   */
  @Override
  public void saveConfigItem(IConfigurationItem configItem, Task taskBar) throws IOException {
    // Items of other types pass through without effect and without a progress step.
    if (configItem instanceof IConfigDeviceFileExt) {
      saveConfigItemIntern((IConfigDeviceFileExt)configItem, taskBar);
    }
  }

  /**
   * Prüft ob das Item zur definierten Datei gehört, und speichert es - je nach Item - in den Zielstring.
   */
  private void saveConfigItemIntern(IConfigDeviceFileExt configDeviceFile, Task taskBar) throws IOException {
    // This repeats the file check that SaverForAdditionalFiles already applies, so the saver stays
    // correct even when it is given unfiltered items.
    if (configDeviceFile.isMyFile(m_FileName)) {
      configDeviceFile.saveDeviceConfig(m_ConfigText, m_DevInfo, m_Resolver);
      // Progress is reported only after a successful save; an IOException skips this step.
      taskBar.progress();
    }

  }

}
