package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Plan holding escalators and actions. Each list has its own lock version besides version, so
 * editing one list does not conflict with edits to the other or to the plan fields.
 */
public interface IAlarmPlan extends IAlarmSystemModel<IAlarmPlan> {
    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter.
     */
    public static final String PROP_U_U_I_D = "UUID";
    public static final String PROP_ALARM_ACTION_LIST_VERSION = "alarmActionListVersion";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CREATED = "created";
    public static final String PROP_DESCRIPTION = "description";
    /**
     * Escalator list version, paired with IEscalatorInstance.getEscalatorListVersion on each
     * escalator of the plan.
     */
    public static final String PROP_ESCALATOR_LIST_VERSION = "escalatorListVersion";
    public static final String PROP_NAME = "name";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IAlarmPlan.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IAlarmPlan.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Redeclared from IAlarmSystemModel with the same return type.
     */
    @Override
    Lookup getLookup();

    /**
     * Get the list of IEscalatorInstance of this IAlarmPlan.
     *
     * @return Collection of IEscalatorInstance for this IAlarmPlan.
     * @throws AlarmException In case of any error getting the escalators.
     */
    Collection<IEscalatorInstance> getEscalators() throws AlarmException;

    /**
     * Set the list of IEscalatorInstance for this IAlarmPlan.
     *
     * @param escalators Collection of IEscalatorInstance for this IAlarmPlan
     */
    void setEscalators(Collection<IEscalatorInstance> escalators);

    /**
     * Get all IActionInstance for this IAlarmPlan.
     *
     * @return All IActionInstance associated with this IAlarmPlan.
     * @throws AlarmException In case of an error getting the actions.
     */
    Collection<IActionInstance> getActions() throws AlarmException;

    /**
     * Get a list of IActionInstance from this IAlarmPlan for a specific escalation and reason.
     * If the escalation does not exist, a empty list is returned.
     *
     * @param escalationLevel Escalation level to get the actions for.
     * @param reason Reason to get the actions for.
     * @return IActionInstance of the given escalation and reason or a empty list if the escalation does not exist in the plan.
     * @throws AlarmException In case of an error getting the actions.
     */
    Collection<IActionInstance> getActionsByEscalationAndReason(int escalationLevel, EAlarmChangeReason reason) throws AlarmException;

    /**
     * Set the list of IActionInstance for this IAlarmPlan.
     *
     * @param actions Collection of IActionInstance for this IAlarmPlan
     */
    void setActions(Collection<IActionInstance> actions);

    /**
     * Get the IAlarmPlanConfiguration of this IAlarmPlan.
     *
     * @return IAlarmPlanConfiguration assigned to this IAlarmPlan.
     * @throws AlarmException In case of an error getting the plan.
     */
    IAlarmPlanConfiguration getConfiguration() throws AlarmException;

    /**
     * Set the IAlarmPlanConfiguration for a IAlarmPlan.
     *
     * @param configuration IAlarmPlanConfiguration to add.
     * @throws AlarmException In case of an error setting the configuration.
     */
    void setConfiguration(IAlarmPlanConfiguration configuration) throws AlarmException;

    /**
     * Get the UUID of the IAlarmPlan.
     *
     * @return UUID of this IAlarmPlan.
     */
    String getUUID();

    /**
     * @return Version used for optimistic locking for changes that only effect the action list of a plan.
     */
    long getAlarmActionListVersion();

    /**
     * @param alarmActionListVersion Version used for optimistic locking for changes that only effect the action list of a plan.
     */
    void setAlarmActionListVersion(long alarmActionListVersion);

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * @return Timestamp for when this IAlarmPlan was created.
     */
    long getCreated();

    /**
     * @return Free text description of this IAlarmPlan.
     */
    String getDescription();

    /**
     * @param description Description of this IAlarmPlan.
     */
    void setDescription(String description);

    /**
     * @return Version used for optimistic locking for changes that only effect the escalator list of a plan.
     */
    long getEscalatorListVersion();

    /**
     * @param escalatorListVersion Version used for optimistic locking for changes that only effect the escalator list of a plan.
     */
    void setEscalatorListVersion(long escalatorListVersion);

    /**
     * @return Non-localizable name of this IAlarmPlan.
     */
    String getName();

    /**
     * @param name Name of this IAlarmPlan.
     */
    void setName(String name);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();

}
