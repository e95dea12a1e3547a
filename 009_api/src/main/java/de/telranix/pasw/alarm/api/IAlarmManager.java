package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.configuration.IAlarmAcknowledgeConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;

import java.beans.PropertyChangeListener;

/**
 * Entry point for querying, creating and saving alarms; an alarm from createNew is not stored
 * until it is passed to persist.
 */
public interface IAlarmManager
{
    /**
     * Property names sent to the listeners below. The added and removed strings equal those in
     * IAlarmPlanManager, so a listener on both managers must tell them apart by event source.
     */
    public static final String PROP_ADDED = "alarm_added";
    public static final String PROP_REMOVED = "alarm_removed";
    public static final String PROP_LIST = "alarm_list";

    void addPropertyChangeListener(PropertyChangeListener p_PCListener);

    void removePropertyChangeListener(PropertyChangeListener p_PCListener);

    /**
     * Creates an alarm criteria builder for all alarms
     */
    IAlarmCriteriaBuilder<IAlarm> getCriteriaBuilder();

    /**
     * Returns a criteria builder which is constraint to all open alarms
     */
    IAlarmCriteriaBuilder<IAlarm> getOpenCriteria();

    /**
     * Create an empty unpersisted alarm
     */
    IAlarm createNew();

    /**
     * Saves the alarms in persistence backend
     *
     * @param p_Alarms
     *            Some instances of alarms to persist
     */
    void persist(IAlarm... p_Alarms) throws AlarmBackendException;

    /**
     * Returns the configuration for an alarm which was/will be acknowledged by an user.
     *
     * @param alarm
     *            Alarms to get the configuration for
     */
    IAlarmAcknowledgeConfiguration getAcknowledgeConfiguration(IAlarm... alarm);
}
