/*
 * Holds the alarm notification settings as two configuration items, the notification action and
 * the sound choice, and moves them to and from a config store. The constructor builds both items
 * and registers them by interface before anything else runs. load and save walk every
 * IConfigurationItem in the inherited lookup, and the three getters fetch items by interface, so
 * both need that registration first. Each item reads and writes through one shared prefixed
 * wrapper whose prefix is switched to that item's name before its turn.
 */
package de.telranix.pasw.alarm.ui.notification;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotification;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotificationSound;
import de.telranix.pasw.alarm.ui.notification.configitems.ConfigurationItemAlarmNotification;
import de.telranix.pasw.alarm.ui.notification.configitems.ConfigurationItemAlarmNotificationSound;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.Collections;

public class AlarmNotificationConfiguration extends AbstractConfiguration implements IConfiguration {

  private final IConfigurationItemAlarmNotification m_ConfigNotification;
  private final IConfigurationItemAlarmNotificationSound m_ConfigNotificationSound;

  public AlarmNotificationConfiguration() {
    super();
    m_ConfigNotification = new ConfigurationItemAlarmNotification();
    // The sound item accepts only WAV files here, and the one-argument constructor leaves the
    // accept-all filter off.
    m_ConfigNotificationSound = new ConfigurationItemAlarmNotificationSound(Collections.singletonList(FileExtensionDescription.createWAV()));
    injectConfigItems();
  }

  private void injectConfigItems() {
    injectConfigurationItem(IConfigurationItemAlarmNotification.class, m_ConfigNotification);
    injectConfigurationItem(IConfigurationItemAlarmNotificationSound.class, m_ConfigNotificationSound);
  }

  @Override
  public void load(IConfigLoader loader) {
    PrefixedLoader prefixLoader = new PrefixedLoader(loader);
    for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
      // The prefix must be set before each item loads so its keys are read under its own name,
      // keeping equal keys of different items apart.
      prefixLoader.setPrefix(config.getName());
      config.load(prefixLoader);
    }
  }

  @Override
  public void save(IConfigSaver saver) {
    PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
    for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
      prefixedSaver.setPrefix(config.getName());
      config.save(prefixedSaver);
    }
  }

  public ENotificationAction getNotification() {
    return getConfigurationItem(IConfigurationItemAlarmNotification.class).getAction().getValue();
  }

  public boolean isSoundEnabled() {
    return getConfigurationItem(IConfigurationItemAlarmNotificationSound.class).getSoundEnabled().getValue();
  }

  public String getSoundFile() {
    return getConfigurationItem(IConfigurationItemAlarmNotificationSound.class).getFileName().getValue();
  }

}
