/*
 * Declares the contract for a log record linked to an alarm through a parentAlarm String, with a
 * change text, the server that changed it, and the log list version that IAlarmEntity can advance
 * through incrAndGetLogListVersion.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface ILogEntity extends IAlarmSystemEntity<ILogEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_CHANGE = "change";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CREATED = "created";

    String PROP_LOG_LIST_VERSION = "logListVersion";

    String PROP_PARENT_ALARM = "parentAlarm";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    String getChange();

    void setChange( String val);

    String getChangedByServer();

    void setChangedByServer( String val);

    long getLogListVersion();

    void setLogListVersion( long val);

    String getParentAlarm();

    void setParentAlarm( String val);

    long incrAndGetVersion();

}
