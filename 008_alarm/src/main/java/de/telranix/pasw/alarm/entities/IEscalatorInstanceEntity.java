/*
 * Declares the contract for an escalator instance tied to an alarm plan: PROP_ constants,
 * PropertyChangeListener registration, and accessors for name, description, configuration
 * properties, escalation level, parent plan and escalator list version.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IEscalatorInstanceEntity extends IAlarmSystemEntity<IEscalatorInstanceEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CONFIGURATION_PROPERTIES = "configurationProperties";

    String PROP_CREATED = "created";

    String PROP_DESCRIPTION = "description";

    String PROP_ESCALATION_LEVEL = "escalationLevel";

    String PROP_ESCALATOR_LIST_VERSION = "escalatorListVersion";

    String PROP_NAME = "name";

    String PROP_PARENT_ALARM_PLAN = "parentAlarmPlan";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    String getChangedByServer();

    void setChangedByServer( String val);

    String getConfigurationProperties();

    void setConfigurationProperties( String val);

    String getDescription();

    void setDescription( String val);

    /**
     * An int, the same type as escalationLevel on IAlarmEntity and IActionInstanceEntity.
     */
    int getEscalationLevel();

    void setEscalationLevel( int val);

    /**
     * Counterpart of IAlarmPlanEntity's escalator list version, which the plan can advance through
     * incrAndGetEscalatorListVersion; this type offers only get and set.
     */
    long getEscalatorListVersion();

    void setEscalatorListVersion( long val);

    String getName();

    void setName( String val);

    String getParentAlarmPlan();

    void setParentAlarmPlan( String val);

    long incrAndGetVersion();

}
