/*
 * A configuration that callers write out with save and read back with load.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.spi.IConfiguration;

public interface IAlarmNotificationConfigurationPerProject extends IConfiguration {

    void save();

    void load();

}
