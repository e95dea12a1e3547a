package de.telranix.pasw.alarm.api.model;

import de.telranix.pasw.alarm.api.exception.AlarmException;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * IAlarmDetails are entries to an alarm that are persistent.
 *
 */
public interface IAlarmDetails extends IAlarmSystemModel<IAlarmDetails> {
    /**
     * Property names used with the PropertyChangeListeners below. Each value matches the bean name
     * of its getter.
     */
    public static final String PROP_U_U_I_D = "UUID";
    /**
     * The list version ties together the details of one list change. IAlarm.getAlarmDetails(long)
     * selects details by this value.
     */
    public static final String PROP_ALARM_DETAILS_LIST_VERSION = "alarmDetailsListVersion";
    public static final String PROP_CHANGED_BY_SERVER = "changedByServer";
    public static final String PROP_CREATED = "created";
    /**
     * jaxbDetails is the XML form of the object behind getObject and setObject. setObject accepts
     * any Object, and failures are reported as AlarmException.
     */
    public static final String PROP_JAXB_DETAILS = "jaxbDetails";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_VERSION = "version";

    /**
     * Adds a PropertyChangeListener. This will add the listener to all properties of this IAlarmDetails.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from this IAlarmDetails.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    @Override
    Lookup getLookup();

    /**
     * Sets an AlarmDetails object to this entry.
     *
     * @param details IAlarmDetailObject object that contains some data.
     * @throws AlarmException In case of an error setting the data.
     */
    void setObject(Object details) throws AlarmException;

    /**
     * Gets the IAlarmDetailObject object.
     *
     * @return IAlarmDetailsObject that is associated to this entry.
     * @throws AlarmException In case of an error retrieving the data.
     */
    Object getObject() throws AlarmException;

    /**
     * Get the UUID for IAlarmDetails.
     *
     * @return UUID for IAlarmDetails
     */
    String getUUID();

    /**
     * @return Version used for optimistic locking for changes on list-level for these alarm details.
     */
    long getAlarmDetailsListVersion();

    /**
     * @param alarmDetailsListVersion Version used for optimistic locking for changes on list-level for these alarm details.
     */
    void setAlarmDetailsListVersion(long alarmDetailsListVersion);

    /**
     * @return Name, version and port of the server that made the last change to this alarmDetails.
     */
    String getChangedByServer();

    /**
     * @return Timestamp for when this entry was created in the database.
     */
    long getCreated();

    /**
     * @return XML-String for the IAlarmDetailObject that belongs to this entry.
     */
    String getJaxbDetails();

    /**
     * @param jaxbDetails XML-String for the IAlarmDetailsObject that belongs to this entry.
     */
    void setJaxbDetails(String jaxbDetails);

    /**
     * @return Timestamp for when the last update in the database was executed.
     */
    long getUpdated();

    /**
     * @return Version used for optimistic locking.
     */
    long getVersion();

}
