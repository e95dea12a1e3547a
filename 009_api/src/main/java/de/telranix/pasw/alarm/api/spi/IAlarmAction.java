/*
 * Declares a pluggable alarm action type. Besides the base naming and configuration methods, its
 * execute receives a nested context with the alarm, configuration, action instance, project
 * identifier and a Lookup.
 */
package de.telranix.pasw.alarm.api.spi;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.configuration.spi.IConfiguration;

import org.openide.util.Lookup;

public interface IAlarmAction extends IAlarmBase {

  interface IAlarmActionExecute {

    IActionInstance getInstance();

    IConfiguration getConfiguration();

    IAlarm getAlarm();

    /**
     * Affected devices come back as one plain string, and those back to normal come back as a
     * second string.
     */
    String getLatestAffectedDevices();

    String getLatestAffectedDevicesBackToNormal();

    String getTypeDisplayName();

    String getProjectUUID();

    Lookup getLookup();
  }

  // ---( methods )-------------------------------------------------------------

  void execute(IAlarmActionExecute context) throws AlarmException;
}
