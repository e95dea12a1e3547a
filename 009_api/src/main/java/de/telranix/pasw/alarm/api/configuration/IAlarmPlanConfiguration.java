/*
 * Configuration bound to an alarm plan that exposes its owning plan.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.configuration.spi.IConfiguration;

public interface IAlarmPlanConfiguration extends IConfiguration {

    /**
     * Unlike init on IAlarmConfiguration, this initialization reports failure through a checked
     * AlarmException.
     */
    void initWithException() throws AlarmException;

    IAlarmPlan getParent();
}
