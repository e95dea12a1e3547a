/*
 * Declares the contract for an alarm plan: PROP_ constants, PropertyChangeListener registration,
 * name and description accessors, and two list versions, for alarm actions and for escalators,
 * each with an incrAndGet method. Action instance and escalator instance entities each carry a
 * parentAlarmPlan String and the matching list version field.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IAlarmPlanEntity extends IAlarmSystemEntity<IAlarmPlanEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_ALARM_ACTION_LIST_VERSION = "alarmActionListVersion";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CREATED = "created";

    String PROP_DESCRIPTION = "description";

    String PROP_ESCALATOR_LIST_VERSION = "escalatorListVersion";

    String PROP_NAME = "name";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    long getAlarmActionListVersion();

    void setAlarmActionListVersion( long val);
    
    long incrAndGetAlarmActionListVersion();

    String getChangedByServer();

    void setChangedByServer( String val);

    String getDescription();

    void setDescription( String val);

    long getEscalatorListVersion();

    void setEscalatorListVersion( long val);
    
    long incrAndGetEscalatorListVersion();

    String getName();

    void setName( String val);

    long incrAndGetVersion();

}
