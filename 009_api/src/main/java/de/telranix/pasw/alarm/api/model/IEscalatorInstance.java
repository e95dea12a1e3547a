package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Interface for the Model State object IEscalatorInstance.
 * 
 */
public interface IEscalatorInstance extends IAlarmSystemModel<IEscalatorInstance> {

    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter.
     */
    public static final String PROP_U_U_I_D = "UUID";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CONFIGURATION_PROPERTIES = "configurationProperties";
    public static final String PROP_CREATED = "created";
    public static final String PROP_DESCRIPTION = "description";
    /**
     * Level at which this escalator is executed. IAlarm.getEscalationLevel records the level of
     * the last escalator run for an alarm.
     */
    public static final String PROP_ESCALATION_LEVEL = "escalationLevel";
    /**
     * Paired with IAlarmPlan.getEscalatorListVersion, so changes to the escalator list are locked
     * apart from changes to the escalator itself.
     */
    public static final String PROP_ESCALATOR_LIST_VERSION = "escalatorListVersion";
    public static final String PROP_NAME = "name";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IEscalatorInstance.
     * 
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IEscalatorInstance.
     * 
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    @Override
    Lookup getLookup();

    /**
     * Execute the escalator object for a IAlarm.
     * 
     * @param alarmSystem The associated AlarmSystem.
     * @param alarm The IAlarm the escalator is executed for
     * @throws AlarmException In case executing the escalator fails or the IEscalatorInstance does not contain a IEscalatorConfiguration.
     */
    void execute(final IAlarmSystem alarmSystem, final IAlarm alarm) throws AlarmException;

    /**
     * The configuration is looked up through the given alarm system. Errors are reported as
     * AlarmException.
     */
    IAlarmConfiguration getConfiguration(final IAlarmSystem alarmSystem) throws AlarmException;

    /**
     * execute throws unless an IEscalatorConfiguration is held, so set one before executing even
     * though this parameter accepts any IAlarmConfiguration.
     */
    void setConfiguration(IAlarmConfiguration configuration) throws AlarmException;
    
    /**
     * Get the UUID of this IEscalatorInstance.
     * 
     * @return UUID of this IEscalatorInstance.
     */
    String getUUID();

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * XML-data of the configuration-properties-container that holds all required data to create a usable instance for the appropriate implementation of this
     * escalator-plugin
     * 
     * @return XML-data of the configuration-properties-container that holds all required data to create a usable instance for the appropriate implementation of this
     *         escalator-plugin
     */
    String getConfigurationProperties();

    /**
     * @param configurationProperties XML-data of the configuration-properties-container that holds all required data to create a usable instance for the
     *            appropriate implementation of this escalator-plugin
     */
    void setConfigurationProperties(String configurationProperties);

    /**
     * @return Timestamp for when this escalator was created.
     */
    long getCreated();

    /**
     * @return Free text description for this escalator.
     */
    String getDescription();

    /**
     * @param description Free text description for this escalator.
     */
    void setDescription(String description);

    /**
     * @return The escalation level when this escalator is being executed.
     */
    int getEscalationLevel();

    /**
     * @param escalationLevel The escalation level when this escalator is being executed.
     */
    void setEscalationLevel(int escalationLevel);

    /**
     * @return Version used for optimistic locking for changes that only effect the escalatorList.
     */
    long getEscalatorListVersion();

    /**
     * @param escalatorListVersion Version used for optimistic locking for changes that only effect the escalatorList.
     */
    void setEscalatorListVersion(long escalatorListVersion);

    /**
     * @return Non-localizable name or alias for this escalator.
     */
    String getName();

    /**
     * @param name Non-localizable name or alias for this escalator.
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
