/*
 * Base configuration that the emitter, escalator and action configurations extend, adding an init
 * call.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.spi.IConfiguration;

public interface IAlarmConfiguration extends IConfiguration {

    void init();

}
