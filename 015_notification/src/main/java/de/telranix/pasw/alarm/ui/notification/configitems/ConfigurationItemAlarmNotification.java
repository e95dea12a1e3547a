/*
 * Holds the single required choice of notification action as one element, loaded and saved as an
 * enum under the key PROPERTY_NOTIFICATION_ACTION. The element starts and defaults to
 * ENotificationAction.None, so a fresh item passes validation. validate marks or clears a failure
 * on that element.
 */
package de.telranix.pasw.alarm.ui.notification.configitems;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotification;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;

import java.util.EnumSet;
import java.util.Set;

/**
 * Notification action; a selection is required.
 */
public class ConfigurationItemAlarmNotification extends AbstractConfigurationItem implements IConfigurationItemAlarmNotification {

  private static final String UNIQUE_NAME = "ConfigurationItemAlarmNotification";

  private final Element<ENotificationAction> m_Action;
  /**
   * Every constant of ENotificationAction, offered as the selectable choices and fixed at
   * construction.
   */
  private final Set<ENotificationAction> m_Actions;

  public ConfigurationItemAlarmNotification() {
    super();
    m_Action = new Element<>("PROPERTY_NOTIFICATION_ACTION");
    m_Action.setInitialValue(ENotificationAction.None);
    m_Action.setDefaultValue(ENotificationAction.None);
    putElementAndAddPCListener(m_Action);
    m_Actions = EnumSet.allOf(ENotificationAction.class);
  }

  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemAlarmNotification_DisplayName();
  }

  @Override
  public boolean validate() {
    // Only a null action fails, and any enum constant, None included, is a valid selection.
    boolean ret = m_Action.getValue() != null;
    if (!ret) {
      m_Action.setFailure(true, Bundle.ConfigurationItemAlarmNotification_NoSelection());
    } else {
      // Clearing the failure removes a message left by an earlier failed check once an action is
      // chosen.
      m_Action.resetFailure();
    }
    return ret;
  }

  @Override
  public void load(IConfigLoader loader) {
    ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
    // Reads the action as an enum value of ENotificationAction, under whatever key prefix the
    // caller set on the loader.
    configLoadHelper.loadValueOfEnum(m_Action, ENotificationAction.class);
  }

  @Override
  public void save(IConfigSaver saver) {
    ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
    configSaveHelper.saveValueOfEnum(m_Action);
  }

  @Override
  protected void buildSummary() {
    // do nothing
  }

  @Override
  public String getName() {
    return ConfigurationItemAlarmNotification.UNIQUE_NAME;
  }

  @Override
  public Element<ENotificationAction> getAction() {
    return m_Action;
  }

  @Override
  public Set<ENotificationAction> getActions() {
    return m_Actions;
  }
}
