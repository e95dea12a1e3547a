/*
 * Writable emitter instance: each setter writes directly to the entity. setConfiguration turns a
 * whole configuration into the stored properties text plus the separate entity fields derived from
 * it. The inherited getConfiguration reads that text back, so the two form a save and load pair.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationSetItemAlarmPlan;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;

import java.io.IOException;

public class EmitterInstanceImplWritable extends EmitterInstanceImpl {

	public EmitterInstanceImplWritable(IEmitterInstanceEntity ent, IAlarmSystem alarmSystem) {
		super(ent,alarmSystem);
	}

	@Override
	public void setConfigurationProperties(String configurationProperties) {
		getEntity().setConfigurationProperties(configurationProperties);
	}

	@Override
	public void setDescription(String description) {
		getEntity().setDescription(description);
	}

	@Override
	public void setExecutingServer(String executingServer) {
		getEntity().setExecutingServer(executingServer);
	}

	@Override
	public void setTemplateAlarmPlan(String templateAlarmPlan) {
		getEntity().setTemplateAlarmPlan(templateAlarmPlan);
	}

	@Override
	public void setTitle(String title) {
		getEntity().setTitle(title);
	}

	@Override
	public void setConfiguration(IAlarmConfiguration config) throws AlarmBackendException {
		try {
			PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
			config.save(propertiesFileConfigIO);
			// The configuration is first written to a properties IO, then serialised with
			// "IEmitterConfiguration" passed to saveToString, and the result is stored as the
			// instance's properties text.
			String configProps = propertiesFileConfigIO.saveToString("IEmitterConfiguration");
			setConfigurationProperties(configProps);
			{
				IConfigurationItemTitleAndDescription configItem = config.getConfigurationItem(IConfigurationItemTitleAndDescription.class);
				// Title and description are also copied into their own entity fields. Each value
				// is cast to String, so a value of another type fails with ClassCastException.
				setTitle((String) configItem.getTitle().getValue());
				setDescription((String) configItem.getDescription().getValue());
			}
			{
				ConfigurationSetItemAlarmPlan planConfig = config.getConfigurationItem(ConfigurationSetItemAlarmPlan.class);
				// Only the key of the selected plan wrapper is stored as the template alarm plan.
				setTemplateAlarmPlan(((IConfigurationSetItem.ObjectWrapper) planConfig.getElement().getValue()).getKey());
			}
			{
				// Setting the server.
				IServerDataListConfigSubItem ciServerData = config.getConfigurationItem(IServerDataListConfigSubItem.class);
				ServerData selectedServer = ciServerData.getSelectedServer();
				// The server id is stored as text, so id 7 becomes "7". With no server selected,
				// the field is set to the empty string rather than left unchanged.
				if (null != selectedServer) {
					setExecutingServer("" + selectedServer.getServerId());
				} else {
					setExecutingServer("");
				}
			}

		} catch (IOException ex) {
			throw new AlarmBackendException("set EmitterConfiguration failed", ex);
		}
	}
}
