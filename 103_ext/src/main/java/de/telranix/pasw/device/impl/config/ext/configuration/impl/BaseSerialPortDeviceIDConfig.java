/*
 * Holds one integer device-address element per DeviceID from getDeviceIDs, all created in the
 * constructor and stored under one save ID. Each element is named "COMPORT_DEVICE_ID" followed by
 * the constant name. setDefaults gives each element a default of 1, and load and save walk
 * getDeviceIDs to read or write each element.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Basisklasse für die Geräteadresse an den Seriellen Schnittstellen.
 *
 */
public abstract class BaseSerialPortDeviceIDConfig extends AbstractConfigurationItem implements ISerialPortDeviceIDConfiguration {

    static final String PROPERTY_DEVICE_ID = "COMPORT_DEVICE_ID";

    /**
     * Filled only in the constructor, so getDeviceID returns null for any ID that getDeviceIDs did
     * not return at construction time.
     */
    private final Map<DeviceID, Element<Integer>> m_DeviceIDs = new HashMap<>(5);

    /**
     * Standardkonstruktor. Legt außerdem die entsprechenden Elemente an.
     */
    public BaseSerialPortDeviceIDConfig() {
        // getDeviceIDs runs while this base constructor executes, before subclass fields are
        // initialized, so an override must not depend on them.
        for (DeviceID deviceID : getDeviceIDs()) {
            final Element<Integer> ele = new Element<>(PROPERTY_DEVICE_ID + deviceID.name(), getPropertyChangeSupport());
            m_DeviceIDs.put(deviceID, ele);
            putElement(ele.getName(), ele);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_SerialPortDeviceID();
    }

    /**
     * Looks up each element through getDeviceID, so getDeviceIDs must return the same IDs it
     * returned during construction, or the lookup yields null.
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

    @Override
    public String getSaveID() {
        return "Device_SerialPortDeviceID";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> messages) {
        // Reads one integer per device ID under this item's save ID, using the element created for
        // that ID.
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
