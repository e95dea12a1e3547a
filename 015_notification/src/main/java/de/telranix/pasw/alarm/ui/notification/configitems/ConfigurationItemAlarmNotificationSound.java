/*
 * Keeps the sound part of alarm notification: an on/off flag and a file name, each an element with
 * its own key. It also holds the list of allowed file extensions and whether an accept-all filter
 * is offered. Both elements start and default to off and an empty name, which passes validation.
 * load and save handle the flag first and then the file.
 */
package de.telranix.pasw.alarm.ui.notification.configitems;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotificationSound;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.Collection;
import java.util.List;

/**
 * Sound: Enabled, File.<br>
 * A file is required while sound is enabled.
 */
public class ConfigurationItemAlarmNotificationSound extends AbstractConfigurationItem implements IConfigurationItemAlarmNotificationSound {

  private static final String UNIQUE_NAME = "ConfigurationItemAlarmNotificationSound";

  private final Element<String> m_File;
  private final Element<Boolean> m_SoundEnabled;
  private final List<FileExtensionDescription> m_AllowedFileExtensions;
  /**
   * Reported by acceptAllFileFilter, and false when the one-argument constructor is used.
   */
  private final boolean m_AcceptAllFileFilter;

  public ConfigurationItemAlarmNotificationSound(List<FileExtensionDescription> allowedFileExtensions) {
    this(allowedFileExtensions, false);
  }

  public ConfigurationItemAlarmNotificationSound(List<FileExtensionDescription> allowedFileExtensions, boolean acceptAllFileFilter) {
    super();
    m_AcceptAllFileFilter = acceptAllFileFilter;
    m_File = new Element<>("FILENAME");
    m_File.setInitialValue("");
    m_File.setDefaultValue("");
    putElementAndAddPCListener(m_File);

    m_SoundEnabled = new Element<>("SOUND");
    m_SoundEnabled.setInitialValue(false);
    m_SoundEnabled.setDefaultValue(false);
    putElementAndAddPCListener(m_SoundEnabled);

    // The list is kept as passed and handed out unchanged by getFileExtensionDescriptions.
    m_AllowedFileExtensions = allowedFileExtensions;
  }

  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemAlarmNotificationSound_DisplayName();
  }

  @Override
  public boolean validate() {
    // Passes when sound is off or a file name is set. For example, enabled false with file ""
    // gives true, enabled true with file "" or null gives false, and enabled true with file
    // "alarm.wav" gives true.
    boolean ret = !m_SoundEnabled.getValue() ||  !Strings.isNullOrEmpty(m_File.getValue());
    if (!ret) {
      // The failure is put on the file element, since the missing file name is what fails the
      // rule.
      m_File.setFailure(true, Bundle.ConfigurationItemAlarmNotificationSound_File_Invalid());
    } else {
      // Resetting clears a failure from an earlier check, for example once sound is turned off
      // again.
      m_File.resetFailure();
    }
    return ret;
  }

  @Override
  public void load(IConfigLoader loader) {
    ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
    configLoadHelper.loadValueOfBoolean(m_SoundEnabled);
    configLoadHelper.loadValueOfString(m_File);
  }

  @Override
  public void save(IConfigSaver saver) {
    ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
    configSaveHelper.saveValueOfBoolean(m_SoundEnabled);
    configSaveHelper.saveValueOfString(m_File);
  }

  @Override
  protected void buildSummary() {
    // do nothing
  }

  @Override
  public String getName() {
    return ConfigurationItemAlarmNotificationSound.UNIQUE_NAME;
  }

  @Override
  public Element<String> getFileName() {
    return m_File;
  }

  @Override
  public Element<Boolean> getSoundEnabled() {
    return m_SoundEnabled;
  }

  @Override
  public Collection<FileExtensionDescription> getFileExtensionDescriptions() {
    return m_AllowedFileExtensions;
  }

  @Override
  public boolean acceptAllFileFilter() {
    return m_AcceptAllFileFilter;
  }
}
