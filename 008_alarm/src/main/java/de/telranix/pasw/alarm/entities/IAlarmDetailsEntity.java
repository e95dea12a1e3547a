/*
 * Declares the property names, listener hooks and accessors for an alarm details record; the
 * shared UUID, timestamps, version and importOther come from IAlarmSystemEntity.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IAlarmDetailsEntity extends IAlarmSystemEntity<IAlarmDetailsEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_ALARM_DETAILS_LIST_VERSION = "alarmDetailsListVersion";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CREATED = "created";

    String PROP_JAXB_DETAILS = "jaxbDetails";

    String PROP_PARENT_ALARM = "parentAlarm";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    long getAlarmDetailsListVersion();

    void setAlarmDetailsListVersion( long val);

    String getChangedByServer();

    void setChangedByServer( String val);

    String getJaxbDetails();

    void setJaxbDetails( String val);

    /**
     * The parent alarm is held as a String, not as an IAlarmEntity reference.
     */
    String getParentAlarm();

    void setParentAlarm( String val);

    long incrAndGetVersion();

}
