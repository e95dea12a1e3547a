/*
 * Builds an emitter configuration from the properties text stored on the instance entity. The
 * configuration is offered the servers of the two GridVis types found through the alarm system's
 * server data provider.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IServerDataProvider;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.impl.configuration.EmitterConfiguration;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;

import java.io.IOException;
import java.util.List;

public class EmitterInstanceImpl extends BaseEmitterInstanceImpl {

	public EmitterInstanceImpl(IEmitterInstanceEntity ent, IAlarmSystem alarmSystem) {
		super(ent,alarmSystem);
	}

	@Override
	public IEmitterConfiguration getConfiguration(IAlarmSystem alarmSystem) throws AlarmBackendException {
    try {
      // The provider comes from this instance's own alarm system, while the configuration below is
      // built with the alarmSystem argument.
      IServerDataProvider dataProvider = getAlarmSystem().getLookup().lookup(IServerDataProvider.class);
      List<ServerData> serverData = ServerDataHelpers.getServersByType(dataProvider.getServers(), ServerTypeEnum.GridVisServer, ServerTypeEnum.GridVisService);
			IEmitterConfiguration emitterConfiguration = new EmitterConfiguration(alarmSystem,this,serverData);
			// init runs before load, so load works on an initialised configuration. A null or
			// empty properties string skips loadFromString, and load then gets an IO with nothing
			// read into it.
			emitterConfiguration.init();
			// Now load
			PropertiesFileConfigIO propFileConfig = new PropertiesFileConfigIO();
			String configurationProperties = getConfigurationProperties();
			if (!Strings.isNullOrEmpty(configurationProperties)) {
				propFileConfig.loadFromString(configurationProperties);
			}
			emitterConfiguration.load(propFileConfig);
			return emitterConfiguration;
		} catch (IOException ex) {
			// Any IOException from the steps above surfaces as AlarmBackendException with the
			// cause kept.
			throw new AlarmBackendException("get EmitterConfiguration failed", ex);
		}
	}

}
