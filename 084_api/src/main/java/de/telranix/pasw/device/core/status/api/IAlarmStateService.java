package de.telranix.pasw.device.core.status.api;

import de.telranix.pasw.device.core.status.api.alarm.IAlarmCause;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmState;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;

/**
 * Returns the current state of the given alarms
 *
 */
public interface IAlarmStateService extends IBaseStateService<IAlarmStateItem, IAlarmState<IAlarmCause>> {

}
