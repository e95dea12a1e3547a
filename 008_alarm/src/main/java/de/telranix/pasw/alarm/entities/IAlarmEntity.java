/*
 * Declares the contract for an alarm record: PROP_ constants naming each property,
 * PropertyChangeListener registration, and typed accessors for acknowledgement state, escalation,
 * the back-to-normal flag and the source emitter instance. Besides its own version it exposes two
 * list versions, for alarm details and for log entries, each with a get, a set and an incrAndGet
 * method. The details and log entity types each carry the matching list version and a parentAlarm
 * String.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IAlarmEntity extends IAlarmSystemEntity<IAlarmEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_ACKNOWLEDGE = "acknowledge";

    String PROP_ACKNOWLEDGE_COMMENT = "acknowledgeComment";

    String PROP_ACKNOWLEDGE_USER = "acknowledgeUser";

    String PROP_ACKNOWLEDGE_EXECUTED = "acknowledgeExecuted";

    String PROP_ALARM_DETAILS_LIST_VERSION = "alarmDetailsListVersion";

    String PROP_ALARM_PLAN_U_U_I_D = "alarmPlanUUID";

    String PROP_BACK_TO_NORMAL = "backToNormal";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CREATED = "created";

    String PROP_ESCALATION_LEVEL = "escalationLevel";

    String PROP_LAST_ESCALATION = "lastEscalation";

    String PROP_LOG_LIST_VERSION = "logListVersion";

    String PROP_NAME = "name";

    String PROP_SOURCE_EMITTER_INSTANCE = "sourceEmitterInstance";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    boolean isAcknowledge();

    void setAcknowledge( boolean val);
    
    /**
     * Separate from isAcknowledge; each flag is read and written through its own accessors.
     */
    boolean isAcknowledgeExecuted();

    void setAcknowledgeExecuted( boolean val);

    String getAcknowledgeComment();

    void setAcknowledgeComment( String val);

    String getAcknowledgeUser();

    void setAcknowledgeUser( String val);
    
    long getAlarmDetailsListVersion();

    void setAlarmDetailsListVersion( long val);
    
    long incrAndGetAlarmDetailsListVersion();

    /**
     * The plan is referenced by a String, as the other entity types refer to plans.
     */
    String getAlarmPlanUUID();

    void setAlarmPlanUUID( String val);

    boolean isBackToNormal();

    void setBackToNormal( boolean val);

    String getChangedByServer();

    void setChangedByServer( String val);

    int getEscalationLevel();

    void setEscalationLevel( int val);

    /**
     * A long, unlike the int escalation level above.
     */
    long getLastEscalation();

    void setLastEscalation( long val);

    long getLogListVersion();

    void setLogListVersion( long val);
    
    long incrAndGetLogListVersion();

    String getName();

    void setName( String val);

    /**
     * The emitter instance is also referenced by a String.
     */
    String getSourceEmitterInstance();

    void setSourceEmitterInstance( String val);

    long incrAndGetVersion();

}
