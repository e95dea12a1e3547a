package de.telranix.pasw.alarm.api.model;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Log entry of an alarm. change holds an XML description of the change, and logListVersion matches
 * IAlarm.getLogListVersion for list-level locking.
 */
public interface ILog extends IAlarmSystemModel<ILog> {
    public static final String PROP_U_U_I_D = "UUID";
    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter.
     */
    public static final String PROP_CHANGE = "change";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CREATED = "created";
    public static final String PROP_LOG_LIST_VERSION = "logListVersion";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this ILog.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this ILog.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    @Override
    Lookup getLookup();

    /**
     * Get the UUID for a ILog.
     *
     * @return UUID of this ILog.
     */
    String getUUID();

    /**
     * @return XML-String with all information about changes in an alarm.
     */
    String getChange();

    /**
     * @param change XML-String with all information about changes in an alarm.
     */
    void setChange(String change);

    /**
     * @return Name, version and port of the server that made the last change to this entity.
     */
    String getChangedByServer();

    /**
     * @return Timestamp for when this log was created.
     */
    long getCreated();

    /**
     * @return Version used for optimistic locking for changes on list-level for this alarm.
     */
    long getLogListVersion();

    /**
     * @param logListVersion Version used for optimistic locking for changes on list-level for this alarm.
     */
    void setLogListVersion(long logListVersion);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();

}
