package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Interface for the Model State object IEmitterInstance.
 * 
 */
public interface IEmitterInstance extends IAlarmSystemModel<IEmitterInstance> {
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
     * The executing server names the server that runs this emitter. This differs from
     * changedByServer, which names the server that last wrote it.
     */
    public static final String PROP_EXECUTING_SERVER = "executingServer";
    /**
     * getAlarmPlan returns the plan directly, without a setter and without a checked exception.
     * The template plan, by contrast, is only a UUID and may be null.
     */
    public static final String PROP_ALARM_PLAN = "alarmPlan";
    /**
     * Null when the emitter was not created from a plan.
     */
    public static final String PROP_TEMPLATE_ALARM_PLAN = "templateAlarmPlan";
    public static final String PROP_TITLE = "title";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IEmitterInstance.
     * 
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IEmitterInstance.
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
     * Gets the configuration of this emitter. The given alarmSystem must be the one this emitter belongs to.
     * 
     * @param alarmSystem This has to be the alarm system this emitter belongs to.
     * @return The IEmitterConfiguration object that belongs to this emitter object.
     * @throws AlarmException In case of an error retrieving the data.
     */
    IEmitterConfiguration getConfiguration(IAlarmSystem alarmSystem) throws AlarmException;

    /**
     * Add a IEmitterConfiguration object to this emitter instance.
     * 
     * @param configuration IEmitterConfiguration for this IEmitterInstance.
     * @throws AlarmException In case something goes wrong creating the configuration.
     */
    void setConfiguration(IAlarmConfiguration configuration) throws AlarmException;

    /**
     * Get the UUID of this emitter instance.
     * 
     * @return UUID of this emitter instance
     */
    String getUUID();

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * @return XML-data of the configuration-properties-container that holds all required data to create a usable instance for the appropriate implementation of this
     *         emitter-plugin.
     */
    String getConfigurationProperties();

    /**
     * @param configurationProperties XML-data of the configuration-properties-container that holds all required data to create a usable instance for the
     *            appropriate implementation of this emitter-plugin.
     */
    void setConfigurationProperties(String configurationProperties);

    /**
     * @return Timestamp for when this emitter was created.
     */
    long getCreated();

    /**
     * @return Free text description for this emitter instance.
     */
    String getDescription();

    /**
     * @param description Free text description for this emitter instance.
     */
    void setDescription(String description);

    /**
     * @return Name, version and port of the server that executes this emitter instance.
     */
    String getExecutingServer();

    /**
     * @param executingServer Name, version and port of the server that executes this emitter instance.
     */
    void setExecutingServer(String executingServer);

    /**
     * @return UUID of the alarm plan that was used to create this emitter or null.
     */
    String getTemplateAlarmPlan();

    /**
     * @param templateAlarmPlan UUID of the alarm plan that was used to create this emitter or null.
     */
    void setTemplateAlarmPlan(String templateAlarmPlan);

    /**
     * @return Non-localizable name or alias for this emitter instance.
     */
    String getTitle();

    /**
     * @param title Non-localizable name or alias for this emitter instance.
     */
    void setTitle(String title);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();
    
    /**
     * @return AlarmPlan that is directly associated to this instance.
     */
    IAlarmPlan getAlarmPlan();
}
