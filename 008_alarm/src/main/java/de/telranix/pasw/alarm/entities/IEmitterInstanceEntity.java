/*
 * Declares the contract for an emitter instance: PROP_ constants, PropertyChangeListener
 * registration, and accessors for title, description, configuration properties, executing server
 * and template alarm plan.
 */
package de.telranix.pasw.alarm.entities;

import java.beans.PropertyChangeListener;

public interface IEmitterInstanceEntity extends IAlarmSystemEntity<IEmitterInstanceEntity> {

    String PROP_U_U_I_D = "UUID";

    String PROP_CHANGED_BY_SERVER = "changedByServer";

    String PROP_CONFIGURATION_PROPERTIES = "configurationProperties";

    String PROP_CREATED = "created";

    String PROP_DESCRIPTION = "description";

    String PROP_EXECUTING_SERVER = "executingServer";

    String PROP_STATUS = "status";

    String PROP_TEMPLATE_ALARM_PLAN = "templateAlarmPlan";

    String PROP_TITLE = "title";

    String PROP_UPDATED = "updated";

    String PROP_VERSION = "version";

    void addPropertyChangeListener( PropertyChangeListener l);

    void removePropertyChangeListener( PropertyChangeListener l);
    
    /**
     * changedByServer appears on each entity interface here except the base, whereas
     * executingServer below is declared only on this type.
     */
    String getChangedByServer();

    void setChangedByServer( String val);

    String getConfigurationProperties();

    void setConfigurationProperties( String val);

    String getDescription();

    void setDescription( String val);

    String getExecutingServer();

    void setExecutingServer( String val);

    /**
     * A String reference to a plan, like alarmPlanUUID on IAlarmEntity and parentAlarmPlan on the
     * instance entities.
     */
    String getTemplateAlarmPlan();

    void setTemplateAlarmPlan( String val);

    String getTitle();

    void setTitle( String val);

    long incrAndGetVersion();

}
