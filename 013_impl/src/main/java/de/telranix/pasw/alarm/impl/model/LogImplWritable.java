/*
 * Writable log model that overrides the two setters BaseLogImpl rejects, writing the change and
 * the log list version straight to the wrapped entity.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.entities.ILogEntity;

public class LogImplWritable extends LogImpl {

	public LogImplWritable(ILogEntity ent, IAlarmSystem alarmSystem) {
		super(ent,alarmSystem);
	}

	@Override
	public void setChange(String change) {
		getEntity().setChange(change);
	}

	@Override
	public void setLogListVersion(long logListVersion) {
		getEntity().setLogListVersion(logListVersion);
	}
}
