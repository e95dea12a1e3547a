/*
 * Stores the peak demand settings under the "Device_PeakDemand" save ID. These are the time base,
 * kept as an enum element, and an optional value-type element that the subclass may provide.
 * loadConfig reads the same two entries that saveConfig writes, keyed by the same element names.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeakDemandConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Base class for configuration of peak demand.
 *
 */
public abstract class BasePeakDemandConfig extends AbstractConfigurationItem implements IPeakDemandConfig {


    @Override
    public String getDisplayName() {
        return Bundle.PeakDemand_Title();
    }


    @Override
    public String getSaveID() {
        return "Device_PeakDemand";
    }


    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), getTimeBase());
        Element<ValueType> vtypeEle = getValueType();
        // A null value-type element means the subclass has no such setting, and only the time base
        // is written.
        if (vtypeEle != null) {
            ValueType vtype = vtypeEle.getValue();
            writer.saveVtype(getSaveID(), vtypeEle.getName(), vtype);
        }
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The TimeBaseValues class is passed so that the reader can turn the stored text back into
        // an enum constant.
        reader.loadEnumElement(getSaveID(), getTimeBase(), TimeBaseValues.class);
        Element<ValueType> vtypeEle = getValueType();
        if (vtypeEle != null) {
            // Read by the element's own name, matching the key that saveConfig used to write it.
            ValueType vtype = reader.loadVtype(getSaveID(), vtypeEle.getName());
            vtypeEle.setValue(vtype);
        }
    }

}
