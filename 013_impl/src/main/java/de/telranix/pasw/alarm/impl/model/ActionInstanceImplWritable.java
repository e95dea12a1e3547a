/*
 * Write side of an action instance: each plain setter hands its value straight to the underlying
 * entity. setConfiguration turns a configuration object back into its stored form. The
 * configuration is saved into a properties holder, which is turned into a string with
 * "IActionConfiguration" passed to saveToString. That string is stored as the configuration
 * properties, which ActionInstanceImpl.getConfiguration later parses with loadFromString. The
 * configuration's title-and-description item is copied to the entity's name and description, so
 * these stay in step with the stored properties.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

import java.io.IOException;

public class ActionInstanceImplWritable extends ActionInstanceImpl {

    public ActionInstanceImplWritable(IActionInstanceEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);
    }

    /**
     * @param version the listVersion to set
     */
    @Override
    public void setAlarmActionListVersion(long version) {
        // Stored on the entity only; no range check is made and no event is raised here.
        getEntity().setAlarmActionListVersion(version);
    }

    /**
     * @param reason the reason to set
     */
    @Override
    public void setAlarmChangeReason(String reason) {
        getEntity().setAlarmChangeReason(reason);
    }

  

    /**
     * @param configurationProperties the configurationProperties to set
     */
    @Override
    public void setConfigurationProperties(String configurationProperties) {
        getEntity().setConfigurationProperties(configurationProperties);
    }

 

    /**
     * @param description the description to set
     */
    @Override
    public void setDescription(String description) {
        getEntity().setDescription(description);
    }

    /**
     * @param escalationLevel the escalationLevel to set
     */
    @Override
    public void setEscalationLevel(int escalationLevel) {
        getEntity().setEscalationLevel(escalationLevel);
    }

    /**
     * @param name the name to set
     */
    @Override
    public void setName(String name) {
        getEntity().setName(name);
    }

    @Override
    public void setConfiguration(IAlarmConfiguration config) throws AlarmBackendException {
        try {

            PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
            // The configuration is saved into a new, empty holder, so the stored string holds only
            // what this configuration writes.
            config.save(propertiesFileConfigIO);

            String configProps = propertiesFileConfigIO.saveToString("IActionConfiguration");
            // The stored string goes through the overridden setter, so it lands on the entity just
            // like a direct call.
            setConfigurationProperties(configProps);
            // The configuration must supply a title-and-description item. Its title and
            // description values become this instance's name and description.
            IConfigurationItemTitleAndDescription configItem = config.getConfigurationItem(IConfigurationItemTitleAndDescription.class);
            setName(configItem.getTitle().getValue());
            setDescription(configItem.getDescription().getValue());

        } catch (IOException ex) {
            // An I/O failure during saving is wrapped, and the name and description may not have
            // been updated.
            throw new AlarmBackendException("set ActionConfiguration failed",ex);
        }
    }

}
