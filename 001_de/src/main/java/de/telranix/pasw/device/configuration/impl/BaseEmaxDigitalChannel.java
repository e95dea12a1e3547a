/*
 * Stores and restores the settings of a digital energy management channel: priority, load and four
 * integer values, all under one section key. The element getters come from subclasses, and
 * BaseEmaxConfiguration drives loadConfig and saveConfig for each channel.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseEmaxDigitalChannel extends AbstractConfigurationItem implements IEmaxDigitalChannel {

    @Override
    public String getDisplayName() {
        return Bundle.Device_EMaxDigitalChannel();
    }

    /**
     * Shared by every digital channel, whatever its number.
     */
    private String getSaveID() {
        return "Device_EMaxDigitalChannel";
    }

    /**
     * Loads the configuration.
     *
     * @param reader the reader.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Reads the six elements in the same order saveConfig writes them, with the load as the
        // only double.
        reader.loadIntegerElement(getSaveID(), getPriority());
        reader.loadDoubleElement(getSaveID(), getLoad());
        reader.loadIntegerElement(getSaveID(), getMinOnTime());
        reader.loadIntegerElement(getSaveID(), getMinOffTime());
        reader.loadIntegerElement(getSaveID(), getMaxOffTime());
        reader.loadIntegerElement(getSaveID(), getAvailability());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getPriority());
        writer.saveDoubleElement(getSaveID(), getLoad());
        writer.saveIntegerElement(getSaveID(), getMinOnTime());
        writer.saveIntegerElement(getSaveID(), getMinOffTime());
        writer.saveIntegerElement(getSaveID(), getMaxOffTime());
        writer.saveIntegerElement(getSaveID(), getAvailability());
    }
}
