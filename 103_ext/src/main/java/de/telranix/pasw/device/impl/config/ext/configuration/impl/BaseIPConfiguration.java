/*
 * Holds a device's IP settings as named configuration elements and moves them to and from a
 * configuration store under a single save ID. The address-mode element exists only when the
 * constructor is told the mode is supported. When it exists, it gets a validation listener and a
 * listener that calls enableAddressElements on every value change. loadConfig and saveConfig walk
 * the same sequence: address mode, DHCP identifier, host name, IP address, subnet mask, gateway,
 * each name server, then one integer per configurable port. IP address elements pass through
 * private helpers that convert between IPAddress and its string form.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Optional;

/**
 * <p>Base class for the IP configuration
 *
 */
@Deprecated
public abstract class BaseIPConfiguration extends AbstractConfigurationItem implements IIPConfiguration {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES

    /** The address mode */
    private final Element<AddressMode> m_AddressMode;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the IP configuration
     * 
     * @param supportsAddressMode <i>true</i> if the address mode can be set
     */
    public BaseIPConfiguration(boolean supportsAddressMode) {
        // Without address-mode support m_AddressMode stays null, so getAddressMode returns null
        // and loadConfig and saveConfig hand that null to the reader's and writer's enum methods.
        if(supportsAddressMode) {
            // Registering through addElement puts the element into this item before its validation
            // listener is attached, and returns the element so it can be stored in the final
            // field.
            this.m_AddressMode = addElement(new Element<>("IP_ADRESSMODE"), new ValidationListener(this));
            // This second listener is attached in addition to the validation listener, so a change
            // of the address mode both validates and calls enableAddressElements.
            this.m_AddressMode.addPropertyChangeListener(new AddressModeLstnr());
        } else {
            this.m_AddressMode = null;
        }
    }
    
    /**
     * Accepts a null listener, in which case the element is only registered.
     */
    protected final <T> Element<T> addElement(Element<T> ele, ValidationListener propChgLstnr) {
        putElement(ele);
        // Optional.ofNullable skips the listener registration when propChgLstnr is null.
        Optional.ofNullable(propChgLstnr).ifPresent(ele::addPropertyChangeListener);
        return ele;
    }


    /**
     * @see IConfigItem#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_IP();
    }

    /**
     * @see IIPConfiguration#getAddressMode()
     */
    @Override
    public Element<AddressMode> getAddressMode() {
        return this.m_AddressMode;
    }

    /**
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getHintForNameServers()
     * @return <i>null</i> (no hint)
     */
    @Override
    public String getHintForNameServers() {
        // Returning null means the configuration gives no hint text for the name servers.
        return null;
    }

    /**
     * @see IConfigItem#getSaveID()
     */
    @Override
    public String getSaveID() {
        return "Device_IP"; //$NON-NLS-1$
    }

    /**
     * @see IConfigMember#loadConfig(IConfigReader, List)
     * <p><b>Hint: Reads the elements by calling {@link IIPConfiguration#getConfigurablePorts()}!</b></p>
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The read order here matches the write order in saveConfig, so both sides cover the same
        // elements.
        reader.loadEnumElement(getSaveID(), getAddressMode(), AddressMode.class);
        reader.loadStringElement(getSaveID(), getDHCPIdentifier());
        reader.loadStringElement(getSaveID(), getHostName());
        
        loadIPAddressElement(reader, getIPAddress());
        loadIPAddressElement(reader, getSubnetMask());
        loadIPAddressElement(reader, getGateway());
        // Name servers are addressed by index 0 to getNumberNameServer() - 1. For a count of 2,
        // indexes 0 and 1 are loaded, and a count of 0 loads none.
        for(int i = 0; i < getNumberNameServer(); i++) {
            loadIPAddressElement(reader, getNameServer(i));
        }
        // Each port from getConfigurablePorts contributes one integer element, looked up through
        // getPortSetting.
        getConfigurablePorts().forEach(port -> reader.loadIntegerElement(getSaveID(), getPortSetting(port)));
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), getAddressMode());
        writer.saveStringElement(getSaveID(), getDHCPIdentifier());
        writer.saveStringElement(getSaveID(), getHostName());
        
        saveIPAddressElement(writer, getIPAddress());
        saveIPAddressElement(writer, getSubnetMask());
        saveIPAddressElement(writer, getGateway());
        for(int i = 0; i < getNumberNameServer(); i++) {
            saveIPAddressElement(writer, getNameServer(i));
        }
        getConfigurablePorts().forEach(port -> writer.saveIntegerElement(getSaveID(), getPortSetting(port)));
    }
    
    
    
    /**
     * Null elements are skipped. The string is read with null as its fallback, and createIPAddress
     * turns a null result into a new IPAddress(), so the element's value is always replaced.
     */
    private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element) {
        if (element != null) {
            String valuestring = reader.loadString(getSaveID(), element.getName(), null);
            element.setValue(createIPAddress(valuestring));
        }
    }
    
    /**
     * Creates an ip address object from a string
     * 
     * @param addressString the ip address string (can be <i>null</i>)
     * 
     * @return the IP address instance
     */
    protected IPAddress createIPAddress(String addressString) {
        return Optional.ofNullable(addressString)
                .map(String::trim)
                .map(addrString -> addrString.isEmpty() ? null : addrString)
                .map(IPAddress::checkaddress)
                .orElseGet(() -> new IPAddress());
    }

    
    /**
     * Nothing is written when the element or its value is null. Otherwise the address string is
     * stored under the element's name.
     */
    private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element) {
        if (element != null && element.getValue() != null) {
            IPAddress ipaddress = element.getValue();
            String valuestring = ipaddress.getAddressString();
            writer.saveString(getSaveID(), element.getName(), valuestring);
        }
    }

    /**
     * Is triggered if the address mode changes and then re-enables the IP address elements
     * 
     * <p>BITTE NUR OBERFLÄCHENDINGE IN DIESER METHODE ERLEDIGEN!</p>
     */
    protected void enableAddressElements() {
        // marker method
    }

    
    ///////////////////////////////////////////////////////////////////////////
    // TOOLS
    
    private class AddressModeLstnr extends AbstractValueChangeListener {

        /**
         * if the address mode changes {@link BaseIPConfiguration#enableAddressElements()} is executed
         */
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Runs enableAddressElements, which does nothing in this class, on each value change
            // of the address mode.
            enableAddressElements();
        }
    }

}
