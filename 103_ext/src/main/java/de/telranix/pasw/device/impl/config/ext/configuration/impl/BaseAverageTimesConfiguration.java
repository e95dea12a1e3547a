/*
 * Loads and saves one TimeBaseValues enum element per value group, using the average time element
 * for that group. Both directions use the same "Device_AverageTimes" save ID, so saved values are
 * read back under the same key, and validation always succeeds.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.List;

/**
 * Skeletal implementation for {@link IAverageTimesConfiguration}
 */
public abstract class BaseAverageTimesConfiguration extends AbstractConfigurationItem
    implements IAverageTimesConfiguration {

    public String getDisplayName() {
        return Bundle.Device_AverageTimes();
    }

    @Override
    public boolean validate() {
        // No cross-field checks apply here, so validation always passes.
        return true;
    }

    public String getSaveID() {
        return "Device_AverageTimes";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {

        // Each group's average time is read as a TimeBaseValues enum under this item's save ID.
        for (ValueGroup valuegroup : getValueGroups()) {
            reader.loadEnumElement(getSaveID(), getAverageTime(valuegroup), TimeBaseValues.class);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {

        for (ValueGroup valuegroup : getValueGroups()) {
            writer.saveEnumElement(getSaveID(), getAverageTime(valuegroup));
        }
    }
}
