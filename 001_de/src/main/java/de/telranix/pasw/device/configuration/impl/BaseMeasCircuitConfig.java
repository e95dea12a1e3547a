/*
 * Holds the current and voltage connection modes of a measuring circuit, each as an optional enum
 * element. The constructor creates an element only when hasCurrentConfig or hasVoltageConfig says
 * the device has that setting; otherwise the field stays null. validate checks another item's
 * chosen modes against the modes this item allows. loadConfig and saveConfig handle voltage then
 * current under one save ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseMeasCircuitConfig
        extends
        AbstractConfigurationItem
        implements
        IMeasCircuitConfig {

    private final Element<CurrentConnectionMode> m_Current;
    private final Element<VoltageConnectionMode> m_Voltage;

    public BaseMeasCircuitConfig() {
        // hasCurrentConfig and hasVoltageConfig are evaluated during construction, so their
        // answers fix which elements exist for the object's lifetime.
        if (hasCurrentConfig()) {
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
        // The same guards as in the constructor keep the default setters away from null fields.
        if (hasCurrentConfig()) {
            m_Current.setDefaultValue(IMeasCircuitConfig.CurrentConnectionMode.ThreeWire);
        }
        if (hasVoltageConfig()) {
            m_Voltage.setDefaultValue(IMeasCircuitConfig.VoltageConnectionMode.FourWire);
        }
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        // The cast throws ClassCastException if the item is not an IMeasCircuitConfig.
        IMeasCircuitConfig config = (IMeasCircuitConfig) confItem;
        // Checks use the other item's flags but this item's allowed sets. With &=, one disallowed
        // mode gives false, and with neither setting the result stays true.
        if (config.hasCurrentConfig()) {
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

    @SuppressWarnings("unchecked")
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Voltage is read before current, matching saveConfig. A missing element reaches the
        // reader as null.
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
