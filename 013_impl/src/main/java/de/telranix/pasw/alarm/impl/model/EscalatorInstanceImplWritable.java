/*
 * Writable escalator instance whose setters write straight to the entity. setConfiguration saves a
 * whole configuration as the entity's properties text, which the inherited getConfiguration loads
 * again.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

import java.io.IOException;

public class EscalatorInstanceImplWritable extends EscalatorInstanceImpl{

	public EscalatorInstanceImplWritable(IEscalatorInstanceEntity ent, IAlarmSystem alarmSystem) {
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
	public void setEscalationLevel(int escalationLevel) {
		getEntity().setEscalationLevel(escalationLevel);
	}

	@Override
	public void setEscalatorListVersion(long escalatorListVersion) {
		getEntity().setEscalatorListVersion(escalatorListVersion);
	}

	@Override
	public void setName(String name) {
		getEntity().setName(name);
	}

	@Override
	public void setConfiguration(IAlarmConfiguration config) throws AlarmException {
		try {
            PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
            config.save(propertiesFileConfigIO);
            // The configuration is first saved into a properties IO, which is then serialised with
            // "IActionConfiguration" passed to saveToString before being stored.
            String configProps = propertiesFileConfigIO.saveToString("IActionConfiguration");
            setConfigurationProperties(configProps);
			{
				IConfigurationItemTitleAndDescription configItem = config.getConfigurationItem(IConfigurationItemTitleAndDescription.class);
				// The configuration's title is stored as the escalator's name and its description
				// as the description. Escalation level and list version are left unchanged here.
				setName(configItem.getTitle().getValue());
				setDescription(configItem.getDescription().getValue());
			}
		} catch (IOException ex) {
			// An IOException from saving or serialising is wrapped as AlarmBackendException, which
			// this method can throw because it declares AlarmException.
			throw new AlarmBackendException("setEscalatorConfiguration failed", ex);
		}
	}

}
