/*
 * Writes configuration items into one config text, using the device information and name resolver
 * given at construction. Unlike the extended saver, it checks no file name: every
 * IConfigDeviceFile item passed in is written to the same text.
 */
package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigSaver;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.tasks.Task;

/**
 * Alle Configitems für speziellen Config-Seitentext (zB Config1) speichern
 */
public class ConfigSaverJasicDevice implements IConfigSaver {
  private final IConfigurationTextOutput m_ConfigText;
  private final IJasicDeviceInformation m_DevInfo;
  private final IValueNameResolverService m_Resolver;

  public ConfigSaverJasicDevice(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
    super();
    this.m_ConfigText = configText;
    this.m_DevInfo = devInfo;
    this.m_Resolver = resolver;
  }

  @Override
  public void saveConfigItem(IConfigurationItem configItem, Task taskBar) {
    if (configItem instanceof IConfigDeviceFile) {
      ((IConfigDeviceFile)configItem).saveDeviceConfig(m_ConfigText, m_DevInfo, m_Resolver);
      // Progress advances once for each item that is written. Items of other types leave the task
      // bar unchanged, so the progress count matches the number of IConfigDeviceFile items.
      taskBar.progress();
    }

  }

}
