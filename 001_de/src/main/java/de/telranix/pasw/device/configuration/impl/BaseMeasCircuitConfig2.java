/*
 * Holds the current and voltage connection modes of a measuring circuit, like
 * BaseMeasCircuitConfig but with the IMeasCircuitConfig2 mode enums. Each element is created only
 * when the matching hasCurrentConfig or hasVoltageConfig returns true during construction;
 * otherwise it stays null. validate checks another item's modes against the sets this item allows.
 * Load and save handle voltage then current under one save ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseMeasCircuitConfig2
        extends
        AbstractConfigurationItem
        implements
        IMeasCircuitConfig2 {

    private final Element<IMeasCircuitConfig2.CurrentConnectionMode> m_Current;
    private final Element<IMeasCircuitConfig2.VoltageConnectionMode> m_Voltage;

    public BaseMeasCircuitConfig2() {
        if (hasCurrentConfig()) {
            // The element names and save ID are the same strings that BaseMeasCircuitConfig uses.
            m_Current = new Element<>("IMeasCircuitConfig.CURRENTCONNECTIONMODE",
                    getPropertyChangeSupport());
            putElement(m_Current);
        } else {
            m_Current = null;
        }
        if (hasVoltageConfig()) {
            m_Voltage = new Element<>("IMeasCircuitConfig.VOLTAGECONNECTIONMODE",
                    getPropertyChangeSupport());
            putElement(m_Voltage);
        } else {
            m_Voltage = null;
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_MeasCircuit();
    }

    /**
     * Setzen der Defaultwerte.
     */
    public void setDefaults() {
        // Guarded like the constructor, so a missing element is never dereferenced here.
        if (hasCurrentConfig()) {
            m_Current.setDefaultValue(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w);
        }
        if (hasVoltageConfig()) {
            m_Voltage.setDefaultValue(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w);
        }
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        // Throws ClassCastException for an item that is not an IMeasCircuitConfig2.
        IMeasCircuitConfig2 config = (IMeasCircuitConfig2) confItem;
        if (config.hasCurrentConfig()) {
            // Each present setting must be in this item's allowed set. With &=, both must pass;
            // with no settings the result is true.
            result &= getCurrentConnectionModes().contains(
                    config.getCurrentConnectionMode().getValue());
        }
        if (config.hasVoltageConfig()) {
            result &= getVoltageConnectionModes().contains(
                    config.getVoltageConnectionMode().getValue());
        }
        return result;
    }

    @Override
    public Element<VoltageConnectionMode> getVoltageConnectionMode() {
        return m_Voltage;
    }

    @Override
    public Element<CurrentConnectionMode> getCurrentConnectionMode() {
        return m_Current;
    }

    private String getSaveID() {
        return "Device_MeasCircuit";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Voltage first, then current, mirroring saveConfig so the values line up.
        reader.loadEnumElement(getSaveID(), getVoltageConnectionMode(),
                VoltageConnectionMode.class);
        reader.loadEnumElement(getSaveID(), getCurrentConnectionMode(),
                CurrentConnectionMode.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), getVoltageConnectionMode());
        writer.saveEnumElement(getSaveID(), getCurrentConnectionMode());
    }
}
