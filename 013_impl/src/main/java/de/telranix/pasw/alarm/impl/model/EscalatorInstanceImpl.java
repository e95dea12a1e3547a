/*
 * Read-only escalator instance that builds its configuration from the properties text stored on
 * the entity and runs that configuration against an alarm.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IEscalatorConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.impl.configuration.EscalatorConfiguration;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;

import java.io.IOException;

public class EscalatorInstanceImpl extends BaseEscalatorInstanceImpl {
	
	public EscalatorInstanceImpl(IEscalatorInstanceEntity ent, IAlarmSystem alarmSystem) {
		super(ent,alarmSystem);
	}


  @Override
  public void execute(IAlarmSystem alarmSystem, IAlarm alarm) throws AlarmBackendException, AlarmException {
		// A fresh configuration is built and loaded on every call, so the stored properties text
		// current at that moment is used each time.
		IEscalatorConfiguration config = getConfiguration(alarmSystem);
		config.execute(alarm);
  }

	@Override
	public IEscalatorConfiguration getConfiguration(IAlarmSystem alarmSystem) throws AlarmBackendException {
		IEscalatorConfiguration config = new EscalatorConfiguration(alarmSystem,this);
		config.init();
		PropertiesFileConfigIO propFileConfig = new PropertiesFileConfigIO();
		// Only reading the properties text is guarded here, and an IOException there becomes
		// AlarmBackendException. Null or empty text leaves the IO empty before load.
		try {
			String configurationProperties = getConfigurationProperties();
			if (!Strings.isNullOrEmpty(configurationProperties)) {
				propFileConfig.loadFromString(configurationProperties);
			}
		} catch (IOException ex) {
			throw new AlarmBackendException("get EscalatorConfiguration failed", ex);
		}
		config.load(propFileConfig);
		return config;
	}	

}
