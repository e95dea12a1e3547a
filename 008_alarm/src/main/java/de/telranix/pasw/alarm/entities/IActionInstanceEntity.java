/*
 * Declares the contract for an action instance record: string constants naming each of its
 * properties, registration of java.beans PropertyChangeListener objects, and typed getters and
 * setters. The UUID, created, updated and version accessors come from IAlarmSystemEntity, so only
 * the extra properties are declared here, while the PROP_ constants name both sets.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IActionInstanceEntity extends IAlarmSystemEntity<IActionInstanceEntity> {

    /**
     * Spelled "UUID" to match the inherited getUUID and setUUID pair, not a camel-case form.
     */
    String PROP_U_U_I_D = "UUID";

    String PROP_ALARM_ACTION_LIST_VERSION = "alarmActionListVersion";

    String PROP_ALARM_CHANGE_REASON = "alarmChangeReason";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CONFIGURATION_PROPERTIES = "configurationProperties";

    String PROP_CREATED = "created";

    String PROP_DESCRIPTION = "description";

    String PROP_ESCALATION_LEVEL = "escalationLevel";

    String PROP_NAME = "name";

    String PROP_PARENT_ALARM_PLAN = "parentAlarmPlan";

    String PROP_SORT_KEY = "sortKey";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    /**
     * Matches the action list version that IAlarmPlanEntity can advance through
     * incrAndGetAlarmActionListVersion.
     */
    long getAlarmActionListVersion();

    void setAlarmActionListVersion( long val);

    String getAlarmChangeReason();

    void setAlarmChangeReason( String val);

    String getChangedByServer();

    void setChangedByServer( String val);

    String getConfigurationProperties();

    void setConfigurationProperties( String val);

    String getDescription();

    void setDescription( String val);

    int getEscalationLevel();

    void setEscalationLevel( int val);

    String getName();

    void setName( String val);

    String getParentAlarmPlan();

    void setParentAlarmPlan( String val);

    long getSortKey();

    void setSortKey( long val);

    /**
     * Declared on each entity type rather than in IAlarmSystemEntity, beside the inherited
     * getVersion and setVersion.
     */
    long incrAndGetVersion();

}
