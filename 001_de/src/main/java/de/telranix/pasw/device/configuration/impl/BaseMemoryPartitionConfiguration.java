/*
 * Holds one numeric memory-size element for each memory type that getMemoryTypes() reports.
 * Elements are keyed by type in a map and registered with the base item under their names. Load
 * and save iterate getMemoryTypes() again, so it must return the same types as during
 * construction.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IMemoryPartitionConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMemoryPartitionConfiguration
        extends
        AbstractConfigurationItem
        implements
        IMemoryPartitionConfiguration {

    private final Map<DeviceMemoryType, Element<Double>> m_MemorySizes;

    public BaseMemoryPartitionConfiguration() {
        m_MemorySizes = new HashMap<>(5);
        // getMemoryTypes() is called during construction; types added later get no element.
        for (DeviceMemoryType memorytype : getMemoryTypes()) {
            // The element name is "MEMORYSIZE" followed by the type's name, which keeps it unique
            // per type.
            Element<Double> ele = new Element<>("MEMORYSIZE" + memorytype.name(),
                    getPropertyChangeSupport());
            m_MemorySizes.put(memorytype, ele);
            putElement(ele.getName(), ele);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_MemoryPartition();
    }

    @Override
    public Element<Double> getPercentMemory(DeviceMemoryType memorytype) {
        // Returns null for a type that was not reported during construction.
        return m_MemorySizes.get(memorytype);
    }

    private String getSaveID() {
        return "Device_MemoryPartition";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // A type with no element reaches the reader as a null element.
        for (DeviceMemoryType type : getMemoryTypes()) {
            reader.loadDoubleElement(getSaveID(), getPercentMemory(type));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (DeviceMemoryType type : getMemoryTypes()) {
            writer.saveDoubleElement(getSaveID(), getPercentMemory(type));
        }
    }
}
