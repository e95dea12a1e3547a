package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;

import java.beans.PropertyChangeListener;

/**
 * Alarm plans from createNew have no persistence context until they are passed to persist.
 */
public interface IAlarmPlanManager
{
    public static final String PROP_LIST = "alarmplan_list";
    /**
     * These strings equal IAlarmManager's added and removed names, so a listener on both managers
     * must check the event source.
     */
    public static final String PROP_ADDED = "alarm_added";
    public static final String PROP_REMOVED = "alarm_removed";

    void addPropertyChangeListener(PropertyChangeListener p_PCListener);

    void removePropertyChangeListener(PropertyChangeListener p_PCListener);

    IAlarmPlanCriteriaBuilder<IAlarmPlan> getCriteriaBuilder();

    /**
     * Create a new, unassociated alarmplan without connection to persistence context
     */
    IAlarmPlan createNew();

    /**
     * Persists all alarmplans in database
     *
     * @param p_AlarmPlans
     *            Alarmplans to save
     */
    void persist(IAlarmPlan... p_AlarmPlans) throws AlarmBackendException;
}
