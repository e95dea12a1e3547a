package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;

/**
 * Set of IAlarmPlan to choose a plan from.
 *
 */
public interface IConfigurationSetItemAlarmPlan extends IConfigurationSetItem<IAlarmPlan> {

}
