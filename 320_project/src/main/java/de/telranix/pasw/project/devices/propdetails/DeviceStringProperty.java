/*
 * Wraps a fixed string, supplied by the caller at construction, as a read-only property value. A
 * null string is returned as null.
 */
package de.telranix.pasw.project.devices.propdetails;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

public class DeviceStringProperty extends PropertySupport.ReadOnly<String> {

    private final String m_DeviceString;

    public DeviceStringProperty(String name, String displayName, String shortDescription, String devString) {
        super(name, String.class, displayName, shortDescription);
        m_DeviceString = devString;
    }

    public String getDeviceString() {
        return m_DeviceString;
    }

    @Override
    public String getValue() throws IllegalAccessException, InvocationTargetException {
        return getDeviceString();
    }

}
