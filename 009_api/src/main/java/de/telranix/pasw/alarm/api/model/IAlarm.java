package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Interface for the Model State object IAlarm.
 *
 */
public interface IAlarm extends IAlarmSystemModel<IAlarm> {
    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter, so keep the two in step when renaming.
     */
    public static final String PROP_U_U_I_D = "UUID";
    /**
     * Acknowledge is one-way: setAcknowledge(false) on an acknowledged alarm throws
     * AlarmException. setAcknowledgeExecuted also throws until the acknowledge has been done, so
     * the acknowledge must be set first.
     */
    public static final String PROP_ACKNOWLEDGE = "acknowledge";
    public static final String PROP_ACKNOWLEDGE_EXECUTED = "acknowledgeExecuted";
    /**
     * The comment and the user are plain setters without checks. They can be set whether or not
     * the alarm is acknowledged.
     */
    public static final String PROP_ACKNOWLEDGE_COMMENT = "acknowledgeComment";
    public static final String PROP_ACKNOWLEDGE_USER = "acknowledgeUser";
    /**
     * The alarm has three lock counters. version guards the alarm itself, alarmDetailsListVersion
     * guards its detail list and logListVersion guards its log list, so list edits and field edits
     * are checked separately.
     */
    public static final String PROP_ALARM_DETAILS_LIST_VERSION = "alarmDetailsListVersion";
    /**
     * Holds the plan as a UUID string. It may change only when a local plan is replaced by a
     * remote one.
     */
    public static final String PROP_ALARM_PLAN_U_U_I_D = "alarmPlanUUID";
    /**
     * Set only after an ALARM_BACK_TO_NORMAL action has run. setBackToNormal throws when the alarm
     * is not in a modifiable state.
     */
    public static final String PROP_BACK_TO_NORMAL = "backToNormal";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CREATED = "created";
    /**
     * Level of the last escalator run, with lastEscalation as the timestamp of that run. Only the
     * level setter declares AlarmException.
     */
    public static final String PROP_ESCALATION_LEVEL = "escalationLevel";
    public static final String PROP_LAST_ESCALATION = "lastEscalation";
    public static final String PROP_LOG_LIST_VERSION = "logListVersion";
    public static final String PROP_NAME = "name";
    /**
     * Holds the UUID of the emitter instance as a String, not an IEmitterInstance. Alarm names are
     * expected to be unique only within that emitter.
     */
    public static final String PROP_SOURCE_EMITTER_INSTANCE = "sourceEmitterInstance";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IAlarm.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IAlarm.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    @Override
    Lookup getLookup();

    /**
     * Gets the IAlarmPlan this alarm executes.
     *
     * @return IAlarmPlan that is assigned to this alarm for execution.
     * @throws AlarmBackendException In case of an error retrieving the data.
     */
    IAlarmPlan getAlarmPlan() throws AlarmBackendException;

    /**
     * Get all IAlarmDetails of this alarm.
     *
     * @return All alarm details that are currently set for this alarm
     * @throws AlarmException In case of an error retrieving the data.
     */
    Collection<IAlarmDetails> getAlarmDetails() throws AlarmException;

    /**
     * Get all IAlarmDetails with a specific version own version.
     *
     * @param listVersion List version of the details objects to get.
     * @return All details objects for this alarm that have the given version.
     * @throws AlarmException In case of an error retrieving the data.
     */
    Collection<IAlarmDetails> getAlarmDetails(long listVersion) throws AlarmException;

    /**
     * Sets the list of alarm detail objects for this alarm.
     *
     * @param alarmDetails List of alarm detail objects for this alarm.
     * @throws AlarmException In case of an error setting the alarm detail objects.
     */
    void setAlarmDetails(Collection<IAlarmDetailObject> alarmDetails) throws AlarmException;

    /**
     * Get the list of logs that belong to this alarm.
     *
     * @return All logs that are currently set for this alarm
     * @throws AlarmException In case of an error retrieving the data.
     */
    Collection<ILog> getLogs() throws AlarmException;

    /**
     * Get the UUID of this alarm.
     *
     * @return UUID of this alarm.
     */
    String getUUID();

    /**
     * @return True, if this alarm was acknowledged.
     */
    boolean isAcknowledge();

    /**
     * Change the acknowledge flag for this alarm.
     * Once an alarm was acknowledged, it can not be un-acknowledged.
     *
     * @param acknowledge If true, this alarm shall be acknowledged.
     * @throws AlarmException In case the alarm is not in a modifiable state or the acknowledge is <code>false</code> but the alarm is already acknowledged.
     */
    void setAcknowledge(boolean acknowledge) throws AlarmException;

    /**
     * @return Reports whether the actions for this acknowledge where executed.
     */
    boolean isAcknowledgeExecuted();

    /**
     * Sets whether the actions for this acknowledge where executed. This should only be called when executing all actions that are required for this acknowledge.
     *
     * @param acknowledgeExecuted Boolean that reports whether the actions for this acknowledge where executed.
     * @throws AlarmException In case the acknowledge has not been done yet.
     */
    void setAcknowledgeExecuted(boolean acknowledgeExecuted) throws AlarmException;

    /**
     * @return Optional, free-text entered comment about the acknowledge.
     */
    String getAcknowledgeComment();

    /**
     * @param acknowledgeComment Optional, free-text entered comment about the acknowledge.
     */
    void setAcknowledgeComment(String acknowledgeComment);

    /**
     * @return Username of the user that acknowledged this alarm.
     */
    String getAcknowledgeUser();

    /**
     * @param acknowledgeUser Username of the user that acknowledged this alarm.
     */
    void setAcknowledgeUser(String acknowledgeUser);

    /**
     * @return Version used for optimistic locking for changes that only effect the alarmDetailsList of an alarm.
     */
    long getAlarmDetailsListVersion();

    /**
     * @param alarmDetailsListVersion Version used for optimistic locking for changes that only effect the alarmDetailsList of an alarm.
     */
    void setAlarmDetailsListVersion(long alarmDetailsListVersion);

    /**
     * @return UUID of the AlarmPlan for this Alarm.
     */
    String getAlarmPlanUUID();

    /**
     * This shall ONLY be changed when the local AlarmPlan is switched with a remote AlarmPlan.
     * 
     * @param alarmPlanUUID UUID of the AlarmPlan for this Alarm.
     */
    void setAlarmPlanUUID(String alarmPlanUUID);

    /**
     * @return True when this alarm has been executed with ALARM_BACK_TO_NORMAL.
     */
    boolean isBackToNormal();

    /**
     * Sets back-to-normal state; this shall only be set when an action with ALARM_BACK_TO_NORMAL has been executed
     *
     * @param backToNormal Boolean that reports whether the alarm has been executed with "ALARM_BACK_TO_NORMAL".
     * @throws AlarmException In case of an error retrieving the data or the state is not modifiable.
     */
    void setBackToNormal(boolean backToNormal) throws AlarmException;

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * @return Timestamp for when this alarm was created.
     */
    long getCreated();

    /**
     * @return Escalation level for the last escalator execution.
     */
    int getEscalationLevel();

    /**
     * @param escalationLevel Escalation level of this alarm.
     * @throws AlarmException In case of an error setting the escalation level.
     */
    void setEscalationLevel(int escalationLevel) throws AlarmException;

    /**
     * @return Timestamp for the last escalator run.
     */
    long getLastEscalation();

    /**
     * @param lastEscalation Timestamp for the last escalator run.
     */
    void setLastEscalation(long lastEscalation);

    /**
     * @return Version used for optimistic locking for changes that only effect the logList of an alarm.
     */
    long getLogListVersion();

    /**
     * @param logListVersion Version used for optimistic locking for changes that only effect the logList of an alarm.
     */
    void setLogListVersion(long logListVersion);

    /**
     * @return Name of this alarm, this shall be unique inside an emitter.
     */
    String getName();

    /**
     * @param name Name of this alarm as a string for easy human readable identification.
     */
    void setName(String name);

    /**
     * @return UUID of emitter instance.
     */
    String getSourceEmitterInstance();

    /**
     * @param sourceEmitterInstance UUID of emitter instance.
     */
    void setSourceEmitterInstance(String sourceEmitterInstance);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();

}
