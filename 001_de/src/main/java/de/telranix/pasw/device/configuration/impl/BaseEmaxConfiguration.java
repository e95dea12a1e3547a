/*
 * Holds an energy management configuration that owns numbered digital and analog channel items and
 * forwards every lifecycle call to them. commit, initWithDefaults, reset and resetToDefaults first
 * run the base version on the own elements, then the same call on digital channels 1 to
 * getNumberDigitalEmaxChannels and analog channels 1 to getNumberAnalogEmaxChannels. hasChanged
 * and assign combine own state with the channels the same way. loadConfig and saveConfig handle
 * the own elements under one section key before letting each channel read or write itself.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 * Base class of an energy management configuration.
 */
public abstract class BaseEmaxConfiguration extends AbstractConfigurationItem implements IEmaxConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_EMax();
    }

    @Override
    public void commit() {
        super.commit();
        // Channel numbers start at 1 and the upper bound is inclusive, so a count of 4 visits
        // channels 1, 2, 3 and 4; a count of 0 skips the loop.
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            getEmaxDigitalChannel(i).commit();
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            getEmaxAnalogChannel(i).commit();
        }
    }

    @Override
    public boolean hasChanged() {
        // Stops at the first change: own elements are checked first, then digital, then analog
        // channels, and the later loops are skipped once result is true.
        boolean result = super.hasChanged();
        if (!result) {
            for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
                if (getEmaxDigitalChannel(i).hasChanged()) {
                    result = true;
                    break;
                }
            }
        }
        if (!result) {
            for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
                if (getEmaxAnalogChannel(i).hasChanged()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void assign(IConfigurationItem configItem) {
        super.assign(configItem);
        // Channels are copied only from another BaseEmaxConfiguration; the loop bounds come from
        // this item, so the source must return a channel for every index up to this item's counts.
        if (configItem instanceof BaseEmaxConfiguration) {
            final BaseEmaxConfiguration otherItem = (BaseEmaxConfiguration) configItem;
            for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
                getEmaxDigitalChannel(i).assign(otherItem.getEmaxDigitalChannel(i));
            }
            for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
                getEmaxAnalogChannel(i).assign(otherItem.getEmaxAnalogChannel(i));
            }
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            getEmaxDigitalChannel(i).initWithDefaults();
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            getEmaxAnalogChannel(i).initWithDefaults();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            getEmaxDigitalChannel(i).reset();
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            getEmaxAnalogChannel(i).reset();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            getEmaxDigitalChannel(i).resetToDefaults();
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            getEmaxAnalogChannel(i).resetToDefaults();
        }
    }

    /**
     * Private, so every configuration of this class stores its own elements under this one key,
     * apart from the channels' keys.
     */
    private String getSaveID() {
        return "Device_EMax";
    }

    /**
     * Loads the configuration.
     *
     * @param reader the reader.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadEnumElement(getSaveID(), getEmaxValueType(), IEmaxConfiguration.EmaxValueType.class);
        reader.loadIntegerElement(getSaveID(), getAddParam());
        reader.loadIntegerElement(getSaveID(), getIntervalLength());
        reader.loadIntegerElement(getSaveID(), getSperrzeit());
        reader.loadIntegerElement(getSaveID(), getPausenzeit());
        reader.loadIntegerElement(getSaveID(), getInvolvedConsumers());
        // Sollwert numbers run from getMinSollwertNr to getMaxSollwertNr inclusive, each read as a
        // double under the same section key.
        for (int i = getMinSollwertNr(); i <= getMaxSollwertNr(); i++) {
            reader.loadDoubleElement(getSaveID(), getSollwert(i));
        }
        // Each channel loads itself under its own section key and receives the same errList;
        // digital channels come before analog ones, as in saveConfig.
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            IEmaxDigitalChannel digchannel = getEmaxDigitalChannel(i);
            digchannel.loadConfig(reader, errList);
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            IEmaxAnalogChannel anlgchannel = getEmaxAnalogChannel(i);
            anlgchannel.loadConfig(reader, errList);
        }

    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Writes in the same order loadConfig reads: value type, five integers, the Sollwert
        // range, then the digital and analog channels.
        writer.saveEnumElement(getSaveID(), getEmaxValueType());
        writer.saveIntegerElement(getSaveID(), getAddParam());
        writer.saveIntegerElement(getSaveID(), getIntervalLength());
        writer.saveIntegerElement(getSaveID(), getSperrzeit());
        writer.saveIntegerElement(getSaveID(), getPausenzeit());
        writer.saveIntegerElement(getSaveID(), getInvolvedConsumers());
        for (int i = getMinSollwertNr(); i <= getMaxSollwertNr(); i++) {
            writer.saveDoubleElement(getSaveID(), getSollwert(i));
        }
        for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
            IEmaxDigitalChannel digchannel = getEmaxDigitalChannel(i);
            digchannel.saveConfig(writer);
        }
        for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            IEmaxAnalogChannel anlgchannel = getEmaxAnalogChannel(i);
            anlgchannel.saveConfig(writer);
        }
    }

}
