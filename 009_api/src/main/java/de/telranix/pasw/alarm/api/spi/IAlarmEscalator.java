/*
 * Declares a pluggable alarm escalator type whose execute gets a context holding one alarm and a
 * configuration, and returns a boolean.
 */
package de.telranix.pasw.alarm.api.spi;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.configuration.spi.IConfiguration;

public interface IAlarmEscalator extends IAlarmBase {
  
  interface IAlarmEscalatorExecute {
    IConfiguration getConfiguration();
    
    IAlarm getAlarm();
  }

  // ---( methods )-------------------------------------------------------------

  boolean execute(IAlarmEscalatorExecute ctx) throws AlarmException;

}
