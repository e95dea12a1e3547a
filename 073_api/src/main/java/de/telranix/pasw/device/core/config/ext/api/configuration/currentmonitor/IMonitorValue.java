package de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor;

/**
 * Source of the Warning/Alarm.
 */
public interface IMonitorValue {

    /**
     * Warning or Alarm.
     * @return True -> Warning, False -> Alarm
     */
    boolean isWarning();
}
