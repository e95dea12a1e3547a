/*
 * Contract for alarm log entries: createNew builds a log tied to its owning alarm, persist saves
 * logs to a backend and may fail with AlarmBackendException, and the criteria builder queries
 * stored logs.
 */
package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;

import java.beans.PropertyChangeListener;

public interface ILogManager
{
    /**
     * Property name for the log list, for use with the PropertyChangeListener methods below.
     */
    public static final String PROP_LIST = "alarmlog_list";

    void addPropertyChangeListener(PropertyChangeListener p_PCListener);

    void removePropertyChangeListener(PropertyChangeListener p_PCListener);

    ILogCriteriaBuilder<ILog> getCriteriaBuilder();

    ILog createNew(IAlarm p_OwningAlarm);

    /**
     * Saves all log instances in a backend.
     *
     * @param p_Logs
     *            Logs to save
     */
    void persist(ILog ...p_Logs) throws AlarmBackendException;
}
