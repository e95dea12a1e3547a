/*
 * Creates one integer element per DeviceID from getDeviceIDs(), wired to the shared
 * property-change support and registered under "COMPORT_DEVICE_ID" plus the constant name. The
 * same ID set drives setDefaults, loadConfig and saveConfig, which reach the map through
 * getDeviceID, and load and save share one save section.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSerialPortDeviceIDConfig extends AbstractConfigurationItem implements
        ISerialPortDeviceIDConfiguration {

    final static String PROPERTY_DEVICE_ID = "COMPORT_DEVICE_ID";
    private final Map<DeviceID, Element<Integer>> m_DeviceIDs =
            new HashMap<>(5);
            
            
    /**
     * getDeviceIDs() is called from the constructor, so a subclass override runs before that
     * subclass's own fields are initialized.
     */
    public BaseSerialPortDeviceIDConfig() {
        for (DeviceID deviceID : getDeviceIDs()) {
            Element<Integer> ele = new Element<Integer>(PROPERTY_DEVICE_ID + deviceID.name(), 
                    getPropertyChangeSupport());
            m_DeviceIDs.put(deviceID, ele);
            putElement(ele.getName(), ele);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_SerialPortDeviceID();
    }

    /**
     * Sets a default value of 1 on the element of each ID in the current getDeviceIDs() set.
     */
    public void setDefaults() {
        Set<DeviceID> deviceIDs = getDeviceIDs();
        for (DeviceID deviceID : deviceIDs) {
            getDeviceID(deviceID).setDefaultValue(1);
        }
    }

    @Override
    public Element<Integer> getDeviceID(DeviceID deviceID) {
        return m_DeviceIDs.get(deviceID);
    }

    private String getSaveID() {
        return "Device_SerialPortDeviceID";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Loads the IDs in the set's iteration order; each element is found by its own name within
        // the shared section.
        for (DeviceID deviceID : getDeviceIDs()) {
            reader.loadIntegerElement(getSaveID(), getDeviceID(deviceID));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (DeviceID deviceID : getDeviceIDs()) {
            writer.saveIntegerElement(getSaveID(), getDeviceID(deviceID));
        }
    }
}
