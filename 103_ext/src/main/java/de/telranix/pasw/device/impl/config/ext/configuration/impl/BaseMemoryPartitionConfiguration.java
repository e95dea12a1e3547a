/*
 * One Double element per memory type returned by getMemoryTypes, named "MEMORYSIZE" followed by
 * the enum constant's name. Each element is kept in a map keyed by type and also registered with
 * the item. getPercentMemory looks the element up in the map. loadConfig and saveConfig call
 * getMemoryTypes again and work on each type's element.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base configuration of the memory partition
 *
 */
public abstract class BaseMemoryPartitionConfiguration extends AbstractConfigurationItem
        implements IMemoryPartitionConfiguration {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES    

    /** The memory sizes */
    private final Map<DeviceMemoryType, Element<Double>> m_MemorySizes;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the config
     */
    public BaseMemoryPartitionConfiguration() {
        // 5 is only the initial capacity, and the map grows if more types are returned.
        this.m_MemorySizes = new HashMap<>(5);
        for (DeviceMemoryType memorytype: getMemoryTypes()) {
            // A type whose name() is X yields the element name "MEMORYSIZEX". If a type appeared
            // twice, the map would keep only the later element.
            Element<Double> ele = new Element<Double>("MEMORYSIZE" + memorytype.name(), getPropertyChangeSupport());
            this.m_MemorySizes.put(memorytype, ele);
            putElement(ele.getName(), ele);
        }
    }

    /**
     * @see IConfigItem#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_MemoryPartition();
    }

    /**
     * @see IMemoryPartitionConfiguration#getPercentMemory(DeviceMemoryType)
     */
    @Override
    public Element<Double> getPercentMemory(DeviceMemoryType memorytype) {
        // Returns null for a type that was not in getMemoryTypes at construction.
        return this.m_MemorySizes.get(memorytype);
    }

    /**
     * @see IConfigItem#getSaveID()
     */
    @Override
    public String getSaveID() {
        return "Device_MemoryPartition"; //$NON-NLS-1$
    }

    /**
     * @see IConfigMember#loadConfig(IConfigReader, List)
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Depends on getMemoryTypes returning the same types as during construction. A type added
        // later maps to a null element.
        for (DeviceMemoryType type: getMemoryTypes()) {
            reader.loadDoubleElement(getSaveID(), getPercentMemory(type));
        }
    }

    /**
     * @see IConfigMember#saveConfig(IConfigWriter)
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        // Saves one Double per memory type, in the order getMemoryTypes returns them.
        for (DeviceMemoryType type: getMemoryTypes()) {
            writer.saveDoubleElement(getSaveID(), getPercentMemory(type));
        }
    }

}
