/*
 * Builds an action's runtime configuration from the properties text stored on its instance, and
 * runs the action through it. execute asks getConfiguration for a new configuration on every call.
 * getConfiguration creates an ActionConfiguration for this instance and initializes it. It then
 * fills a properties holder from the stored text and loads that holder into the configuration.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IActionConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.impl.configuration.ActionConfiguration;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;

import java.io.IOException;

public class ActionInstanceImpl extends BaseActionInstanceImpl {

    public ActionInstanceImpl(IActionInstanceEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);
    }

    @Override
    public void execute(IAlarmSystem alarmSystem, IAlarm alarms) throws AlarmBackendException,AlarmException {
        // A configuration is rebuilt for each execution, so no configuration object is carried
        // over between runs.
        IActionConfiguration config = getConfiguration(alarmSystem);
        config.execute(alarms);
    }

    @Override
    public IActionConfiguration getConfiguration(IAlarmSystem alarmSystem) throws AlarmBackendException{       

        IActionConfiguration config = new ActionConfiguration(alarmSystem, this);
        // init runs before load, and load gets the holder only after the stored text has been
        // parsed into it.
        config.init();
        PropertiesFileConfigIO propFileConfig = new PropertiesFileConfigIO();

        try {
            String configurationProperties = getConfigurationProperties();
            // A null or empty properties string skips parsing, but load is still called, with an
            // empty holder.
            if (!Strings.isNullOrEmpty(configurationProperties)){
            propFileConfig.loadFromString(configurationProperties);
            }
        } catch (IOException ex) {
            // A parse I/O failure is rethrown as the backend exception this method declares.
            throw new AlarmBackendException("get ActionConfiguration failed",ex);
        }

        config.load(propFileConfig);
        return config;
    }

}
