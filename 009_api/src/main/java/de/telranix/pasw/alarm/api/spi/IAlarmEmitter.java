/*
 * Declares a pluggable alarm emitter type with two nested contexts. init gets a registration
 * context for online values, sync ids and an interval. execute gets a context to read values, list
 * open alarms, create new alarms and persist them.
 */
package de.telranix.pasw.alarm.api.spi;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Collection;

public interface IAlarmEmitter extends IAlarmBase {

  interface IAlarmEmitterInit {

    IConfiguration getConfiguration();

    void registerOnline(IValue val, int id) throws AlarmException;

    void registerSync(int id) throws AlarmException;

    void registerInterval(int interval) throws AlarmException;
  }

  interface IAlarmEmitterExecute {

    IConfiguration getConfiguration();

    IAlarm createNew() throws AlarmException;

    Collection<IAlarm> getOpen() throws AlarmException;

    void persist(IAlarm alarm) throws AlarmException;

    /**
     * Takes the same id and IValue pairing that registerOnline accepts.
     */
    float getValue(int id, IValue val) throws AlarmException;
  }

  // ---( methods )-------------------------------------------------------------
  void init(IAlarmEmitterInit ctx) throws AlarmException;

  void execute(IAlarmEmitterExecute ctx) throws AlarmException;

}
