/*
 * Stores and restores the settings of an analog energy management channel through an IConfigReader
 * and IConfigWriter. The element getters are left to subclasses; this class fixes only the display
 * name, the section key and the order of the eight elements.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseEmaxAnalogChannel extends AbstractConfigurationItem implements IEmaxAnalogChannel {

    @Override
    public String getDisplayName() {
        return Bundle.Device_EMaxAnalogChannel();
    }

    /**
     * Every analog channel uses this same section key; BaseEmaxConfiguration calls loadConfig and
     * saveConfig on each channel in turn.
     */
    private String getSaveID() {
        return "Device_EMaxAnalogChannel";
    }

    /**
     * Loads the configuration.
     *
     * @param reader the reader.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Loads in the same order saveConfig writes; each element goes through the reader method
        // for its value type, boolean, integer or double.
        reader.loadBooleanElement(getSaveID(), getGenerator());
        reader.loadIntegerElement(getSaveID(), getPriority());
        reader.loadDoubleElement(getSaveID(), getMaxLoad());
        reader.loadDoubleElement(getSaveID(), getMinLoad());
        reader.loadDoubleElement(getSaveID(), getMaxAbschaltLeistung());
        reader.loadIntegerElement(getSaveID(), getHochlauf());
        reader.loadIntegerElement(getSaveID(), getVorlauf());
        reader.loadIntegerElement(getSaveID(), getMinRunTime());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveBooleanElement(getSaveID(), getGenerator());
        writer.saveIntegerElement(getSaveID(), getPriority());
        writer.saveDoubleElement(getSaveID(), getMaxLoad());
        writer.saveDoubleElement(getSaveID(), getMinLoad());
        writer.saveDoubleElement(getSaveID(), getMaxAbschaltLeistung());
        writer.saveIntegerElement(getSaveID(), getHochlauf());
        writer.saveIntegerElement(getSaveID(), getVorlauf());
        writer.saveIntegerElement(getSaveID(), getMinRunTime());
    }
}
