/*
 * Maps the time synchronization alarm setting to the property name string it is stored under.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.timesynchroalarm;

public enum TimeSynchroAlarmSettingsProperties {
  PROP_TIME_SYNCHRO_ALARM_ENABLED("TIME_SYNCHRO_ALARM_ENABLED");

  private final String m_PropName;

  TimeSynchroAlarmSettingsProperties(String propName) {
    m_PropName = propName;
  }

  public String getPropName() {
    return m_PropName;
  }
}
