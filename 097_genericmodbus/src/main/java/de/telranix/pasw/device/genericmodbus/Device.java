package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.genericmodbus.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.genericmodbus.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.genericmodbus.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//~--- classes ----------------------------------------------------------------

/**
 * Class that is used by the plugin to create a specific device.
 *
 * This class should extend the AbstractDevice implementation if needed.
 *
 */
public class Device extends AbstractDevice implements IDevice,
                                                      PropertyChangeListener {

    /** Charset that the device uses for string communication */
    public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

    /** Supported connection types */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET =
        EnumSet.of(ConnectionTypes.GenericModbusRTU, ConnectionTypes.GenericModbusTCP, ConnectionTypes.None);

    /** Instance of DeviceInformation */
    private static final DeviceInformation DEVICE_INFORMATION =
        new DeviceInformation();

    //~--- fields -------------------------------------------------------------

    /** Support for PropertySupport */
    private final PropertyChangeSupport m_PropertyChangeSupport;

    /** Map of all available connection types, mapped by it's connectiontype */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap;

    /** The currently selected connection type */
    private IConnectionType m_ConnectionType = null;

    /**
     * Stays null until setXMLTemplate is called, so getXMLModbusTemplate can return null on a
     * fresh device.
     */
    private Xmlmodbustemplate m_Template;


    //~--- constructors -------------------------------------------------------

    /**
     * Creates a new Device and initializes needed connection types.
     */
    public Device() {
        super();
        // Creating all needed connection types
        m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();
        // Each Device builds its own connection type instances. They are keyed by the same three
        // values as CONNECTION_TYPE_SET, so every advertised type can be looked up here.
        IConnectionType type = null;

        // Adding the connection types
        type = new ConnectionTypeRTU();
        m_ConnectionTypeMap.put(ConnectionTypes.GenericModbusRTU, type);
        type = new ConnectionTypeModbusEthernet();
        m_ConnectionTypeMap.put(ConnectionTypes.GenericModbusTCP, type);
        type = new ConnectionTypeNone();
        m_ConnectionTypeMap.put(ConnectionTypes.None, type);
        // Creating support object for PropertyChange Events
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }


    //~--- methods ------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        // One DeviceInformation is shared by all Device instances and by
        // getDeviceInformationStatic.
        return DEVICE_INFORMATION;
    }


    /**
     * Returns an Instance of DeviceInformation.
     *
     * @return Instance of DeviceInformation.
     */
    public static IDeviceInformation getDeviceInformationStatic() {
        return DEVICE_INFORMATION;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDevice dependsOn() {
        // This device type has no parent device.
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<IDevice> getDependingDevices() {
        // Immutable empty list: no device depends on this one.
        return Collections.<IDevice>emptyList();
    }

    public Xmlmodbustemplate getXMLModbusTemplate() {
        return m_Template;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ConnectionTypes> getConnectionTypes() {
        // Read-only view, so callers cannot change the shared static set.
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }


    /**
     * {@inheritDoc}
     *
     * This implementation requires the given IConnectionType to also implement the IServiceFactory.
     */
    @Override
    public void setConnectionType(IConnectionType type) {
        // Removing information about the current connectiontype (if any)
        if (m_ConnectionType != null) {
            // Unregistering from property listener
            m_ConnectionType.removePropertyChangeListener(this);
            // Removing all current services
            clearRegisteredServices();
        }

        // Adding information about the new connectiontype
        if (type != null) {
            // Registering this class as PropertyChangeListener
            type.addPropertyChangeListener(this);
        }

        // Backing up the old type
        final IConnectionType pvOldType = m_ConnectionType;

        // Setting new connection type
        m_ConnectionType = type;
        // Checking type
        if (!(m_ConnectionType instanceof IServiceFactory)) {
            // Null also fails this check. By this point the previous type has already been
            // detached and its services cleared.
            throw new IllegalArgumentException("ConnectionType for device must also implement IServiceFactory");
        }
        // Setting up services
        ((IServiceFactory) m_ConnectionType).setupServices(this);
        // Informing property change listeners, that the connectiontype changed
        m_PropertyChangeSupport.firePropertyChange("ConnectionType", pvOldType, type);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public <A extends IConnectionType> A getConnectionType(ConnectionTypes connectiontype) {
        // Unchecked cast: the caller's target type must match the stored class, or a
        // ClassCastException appears at the caller's assignment. A key without an entry in the map
        // yields null.
        return (A) m_ConnectionTypeMap.get(connectiontype);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IConnectionType getConnectionType() {
        // Null until setConnectionType has been called.
        return m_ConnectionType;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(property, listener);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(property, listener);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Erzeugung "neuer" Event aufgrund von falschem Parent, damit der Source richtig ist
        final PropertyChangeEvent pvEvent = new PropertyChangeEvent(
                                                this,
                                                event.getPropertyName(),
                                                event.getOldValue(),
                                                event.getNewValue());

        // Only the name and the values are copied; the propagation id of the original event is not
        // carried over. PropertyChangeSupport drops the event when the old and new values are
        // equal and not null.
        m_PropertyChangeSupport.firePropertyChange(pvEvent);
    }

    public void setXMLTemplate(Xmlmodbustemplate xmlmodbustemplate) {
        m_Template = xmlmodbustemplate;
    }


    public void notificationTemplateConfig() {}
}
