/*
 * Loads configuration items from one config text by handing each one the text, the device
 * information, the name resolver and the error list given at construction. loadConfigItem acts
 * only on items that implement IConfigDeviceFile and silently skips all others, so a caller can
 * pass every item of a configuration without filtering it first.
 */
package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigLoader;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;

import java.util.List;

/**
 * Alle Configitems für speziellen Config-Seitentext (zB Config1) laden
 */
public class ConfigLoaderJasicDevice implements IConfigLoader {
  private final IConfigurationTextInput m_ConfigText;
  private final IJasicDeviceInformation m_DevInfo;
  private final IValueNameResolverService m_Resolver;
  /**
   * Every loaded item receives this same list, the one the caller passed in.
   */
  private final List<String> m_ErrMessages;

  public ConfigLoaderJasicDevice(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
    super();
    this.m_ConfigText = configText;
    this.m_DevInfo = devInfo;
    this.m_Resolver = resolver;
    this.m_ErrMessages = errMessages;
  }

  @Override
  public void loadConfigItem(IConfigurationItem configItem) {
    if (configItem instanceof IConfigDeviceFile) {
      ((IConfigDeviceFile)configItem).loadDeviceConfig(m_ConfigText, m_DevInfo, m_Resolver, m_ErrMessages);
    }
  }

}
