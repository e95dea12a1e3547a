package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Persisted action of an alarm plan. It runs through its IActionConfiguration, and its version
 * fields are used for optimistic locking.
 */
public interface IActionInstance extends IAlarmSystemModel<IActionInstance> {

    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter, so a renamed getter needs its constant changed as well.
     */
    public static final String PROP_U_U_I_D = "UUID";
    /**
     * The action list version is kept apart from version. A change to the plan's action list and a
     * change to this action are therefore locked separately.
     */
    public static final String PROP_ALARM_ACTION_LIST_VERSION = "alarmActionListVersion";
    public static final String PROP_ALARM_CHANGE_REASON = "alarmChangeReason";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CONFIGURATION_PROPERTIES = "configurationProperties";
    public static final String PROP_CREATED = "created";
    public static final String PROP_DESCRIPTION = "description";
    /**
     * Escalation level at which this action is picked up.
     * IAlarmPlan.getActionsByEscalationAndReason selects actions by this value and a reason.
     */
    public static final String PROP_ESCALATION_LEVEL = "escalationLevel";
    public static final String PROP_NAME = "name";
    /**
     * The sort key is a long that orders actions within a list. It is not a position index, so
     * keys need not be consecutive.
     */
    public static final String PROP_SORT_KEY = "sortKey";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IActionInstance.
     * 
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IActionInstance.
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
     * Execute the action object for a IAlarm.
     * 
     * @param alarmSystem The associated AlarmSystem.
     * @param alarm The IAlarm the action is executed for
     * @throws AlarmException In case executing the action fails or the IActionInstance does not contain a IActionConfiguration.
     */
    void execute(IAlarmSystem alarmSystem, IAlarm alarm) throws AlarmException;

    /**
     * Get the IActionConfiguration for this IActionInstance.
     * 
     * @param alarmSystem AlarmSystem to use configuration for.
     * @return IActionConfiguration that is associated with this IActionInstance
     * @throws AlarmException In case getting the configuration fails.
     */
    IAlarmConfiguration getConfiguration(final IAlarmSystem alarmSystem) throws AlarmException;

    /**
     * Sets a IActionConfiguration to this IActionInstance.
     * 
     * @param configuration IActionConfiguration to add.
     * @throws AlarmException In case the configuration parameter is not a IActionConfiguration.
     */
    void setConfiguration(IAlarmConfiguration configuration) throws AlarmException;

    /**
     * @return Unique ID for this IActionInstance.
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
     * @return The reason why this action acts on an alarm.
     */
    String getAlarmChangeReason();

    /**
     * @param alarmChangeReason The reason why this action acts on an alarm.
     */
    void setAlarmChangeReason(String alarmChangeReason);

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * @return XML-data of the configuration-properties-container that holds all required data to create a usable instance for the appropriate implementation of this
     *         action-plugin
     */
    String getConfigurationProperties();

    /**
     * @param configurationProperties XML-data of the configuration-properties-container that holds all required data to create a usable instance for the
     *            appropriate implementation of this action-plugin
     */
    void setConfigurationProperties(String configurationProperties);

    /**
     * @return Timestamp for when this entity was created in the database.
     */
    long getCreated();

    /**
     * @return Non-localizable String field, usable like f.ex. a issue-number.
     */
    String getDescription();

    /**
     * @param description Non-localizable String field, usable like f.ex. a issue-number.
     */
    void setDescription(String description);

    /**
     * @return Escalation level of this action.
     */
    int getEscalationLevel();

    /**
     * @param escalationLevel Escalation level of this action.
     */
    void setEscalationLevel(int escalationLevel);

    /**
     * @return Name of the IActionInstance.
     */
    String getName();

    /**
     * @param name Name of the IActionInstance.
     */
    void setName(String name);

    /**
     * @return SortKey to sort a list of actions in the desired way.
     */
    long getSortKey();

    /**
     * @param sortKey SortKey to sort a list of actions in the desired way.
     */
    void setSortKey(long sortKey);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();
}
