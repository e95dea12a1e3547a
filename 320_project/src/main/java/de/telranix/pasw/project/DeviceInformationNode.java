/*
 * Device node backed by a DeviceInformation. Its lookup holds that object and the project, and its
 * property sheet adds a "Device Information" set read through reflection. It listens to the
 * DeviceInformation to keep its display name current.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.desktop.node.DeviceNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.api.project.Project;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

/**
 * Special Device Node for the Database Project, providing Data from the Database
 * 
 */
public class DeviceInformationNode extends DeviceNode implements PropertyChangeListener {
    private final DeviceInformation m_DeviceInfo;
    
    public DeviceInformationNode(DeviceInformation devInfo, Project project) {
        super(devInfo.getDevice(), Lookups.fixed(devInfo, project));
        m_DeviceInfo = devInfo;
        m_DeviceInfo.addPropertyChangeListener(this);
        setDisplayName(m_DeviceInfo.getDisplayName());
    }

    @Override
    protected Sheet createSheet() {
        Sheet result = super.createSheet();
        result.put(createDeviceInfoSet());
        return result;
    }
    
    private Sheet.Set createDeviceInfoSet() {
        Sheet.Set result = Sheet.createPropertiesSet();
        result.setName("DevInfo");
        result.setDisplayName("Device Information");
        try {
            // Passing null as the setter name makes the device type read-only.
            PropertySupport.Reflection<String> propType = new PropertySupport.Reflection<>(m_DeviceInfo, String.class, "getType", null);
            propType.setName("DeviceType");
            propType.setDisplayName("Device Type");
            result.put(propType);
            // Here the accessors are derived from the property name "name" instead of being named
            // explicitly.
            PropertySupport.Reflection<String> propName = new PropertySupport.Reflection<>(m_DeviceInfo, String.class, "name");
            propName.setName("DeviceName");
            propName.setDisplayName("Device Name");
            result.put(propName);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String oldName = getDisplayName();
        // Any property change triggers this method, but the name is only replaced and the event
        // only fired when the text actually differs.
        if(!oldName.equals(m_DeviceInfo.getDisplayName())) {
            setDisplayName(m_DeviceInfo.getDisplayName());
            fireDisplayNameChange(oldName, getDisplayName());
        }
    }
}
