package de.telranix.pasw.device.jasic.configbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdevicefile.ConfigSaverJasicDeviceExt;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFile;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Klasse zum abspeichern der zusätzlichen Dateien wie L0, L1, L2 usw.
 */
public class SaverForAdditionalFiles {
  private final IDevice m_Device;
  private final IFileService m_FileService;

  public SaverForAdditionalFiles(IDevice device, IFileService fileService) {
    m_Device = device;
    m_FileService = fileService;
  }

  /**
   * Assumes the device information implements IJasicDeviceInformation; any other type throws
   * ClassCastException. This is reached only when a file has items to save.
   */
  private IJasicDeviceInformation getJasicDeviceInfo() {
    return (IJasicDeviceInformation)m_Device.getDeviceInformation();
  }

  /**
   * Each file from ConfigFileTools is read, patched and written on its own. An IOException on one
   * file stops all files after it.
   */
  public void saveToDeviceFiles(IConfiguration config, IValueNameResolverService resolver, Task taskBar) throws IOException {
    // alle Item abspeichern
    for (ConfigFile configFile : ConfigFileTools.getConfigFiles()) {
      saveSpecConfigFile(configFile, config, resolver, taskBar);
    }
  }

  /**
   * Speichert gezielt die Items für eine Datei (z.B. "L0"). <br>
   * Es werden nur Items abgespeichert, die zu der übergebenen Datei gehören {@link IConfigDeviceFileExt#isMyFile(String)}.
   */
  private void saveSpecConfigFile(ConfigFile configFile, IConfiguration config, IValueNameResolverService resolver, Task taskBar)
      throws IOException {
    // relevante Items suchen: Items aus der gesuchten Datei, wo auch Änderungen vorliegen
    Set<IConfigurationItem> configItems = config.getConfigurationItems()
        .stream()
        .map(itemClass -> config.getConfigurationItem(itemClass))
        .filter(item -> isItemSettingsContainedInFile(item, configFile) && hasItemToBeSaved(item, configFile))
        .collect(Collectors.toSet());
    // If no item belongs to this file or needs saving, the file is neither read from nor written
    // to the device.
    if (!configItems.isEmpty()) {
      // vorhandene Datei laden oder, falls die Datei neu ist, mit leerem Inhalt starten
      IJasicDeviceInformation devInfo = getJasicDeviceInfo();
      // A file saved from new starts from empty text, so entries no item writes are dropped.
      // Otherwise the items patch the existing content, and other entries stay as they were.
      String txtConfiguration = configFile.isSaveFromNew() ? "" : fetchConfiguration(configFile.getFileName());
      ConfigurationText txt = new ConfigurationText(txtConfiguration);
      ConfigSaverJasicDeviceExt configSaver = new ConfigSaverJasicDeviceExt(configFile.getFileName(), //
          txt,//
          devInfo, //
          resolver);
      // zu speichernden Items speichern
      for (IConfigurationItem configItem : configItems) {
        // Collectors.toSet gives no defined order, so the result must not depend on which item is
        // saved first.
        configSaver.saveConfigItem(configItem, taskBar);
      }
      // The file is written only after every item has been saved into the text. An IOException
      // from an item leaves the device file unchanged.
      saveConfigStringAsFile(configFile.getFileName(), txt.toString());
    }
  }

  /**
   * Prüft ob das Item geändert bzw. gespeichert werden muss - oder die Datei neu erstellt wird
   */
  private boolean hasItemToBeSaved(IConfigurationItem item, ConfigFile configFile) {
    // When the file is saved from new, unchanged items are saved too, because the text starts
    // empty.
    return (item.hasChanged() || configFile.isSaveFromNew());
  }

  /**
   * Prüfung ob es sich um ein zu ändernden Item handelt <br>
   * (Vergleich zwischen item und der im File erwarteten Einträge)
   */
  private static boolean isItemSettingsContainedInFile(IConfigurationItem item, ConfigFile configFile) {
    // Items that do not implement IConfigDeviceFileExt are never written to these files.
    return (item instanceof IConfigDeviceFileExt)
        && (((IConfigDeviceFileExt)item).isMyFile(configFile.getFileName()));
  }

  private String fetchConfiguration(String fileName) throws IOException {
    return FileHelperUtils.fetchFileContent(m_FileService, fileName, IJasicDeviceInformation.DEVICE_CHARSET);
  }

  private void saveConfigStringAsFile(String file, String configString) throws IOException {
    FileHelperUtils.saveStringAsFile(m_FileService, file, configString, IJasicDeviceInformation.DEVICE_CHARSET);
  }
}
