/*
 * Alarm configuration that can return the emitter instance it belongs to.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;

public interface IEmitterConfiguration extends IAlarmConfiguration {

    IEmitterInstance getParent();

}
