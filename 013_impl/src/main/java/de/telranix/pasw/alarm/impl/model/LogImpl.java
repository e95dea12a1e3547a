/*
 * Concrete read-only log model; all behaviour comes from BaseLogImpl, whose setters throw.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.entities.ILogEntity;

public class LogImpl extends BaseLogImpl{

	public LogImpl(ILogEntity ent, IAlarmSystem alarmSystem) {
		super(ent,alarmSystem);
	}
}
