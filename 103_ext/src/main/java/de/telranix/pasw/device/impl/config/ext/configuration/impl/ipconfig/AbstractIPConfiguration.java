package de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for device IP settings. A field exists only when supports returns true for its
 * feature. Otherwise the field and its getter stay null. Every value is saved and loaded under
 * getSaveID().
 */
public abstract class AbstractIPConfiguration extends AbstractConfigurationItem 
        implements IIPConfiguration, IConfigItemDefaultSetter { 
    /**
     * System property name. Only the value "true", in any case, turns on interface mode defaulting
     * in setDefaults.
     */
    public static final String INTERFACE_MODE_TOGGLE_NAME = "pasw-feature-device-umg801-eth-single-mode";
    
    /**
     * Beinhaltet alle zu unterstützenden Features in dieser Implementierung.
     */
    public enum Features {
        ADDRESS_MODE,
        DHCP_IDENTIFIER,
        DNS_SERVERS,
        IP4_ADDRESS,
        IP4_SUBNET_MASK,
        IP4_GATEWAY,
        HOST_NAME,
        HTTP_PORT,
        INTERFACE_MODE,
        INTERFACE_B;
    }
    
    /**
     * Wird bei Änderungen an den unterstützten Feldern benachrichtigt und
     * stößt die Validierung an.
     */
    private final ValidationListener validationListener = new ValidationListener(this);
    
    private final Element<AddressMode> m_AddressMode;
    private final Element<String> m_DHCPIdentifier;
    private final Element<IPAddress> m_IP4Address;
    private final Element<IPAddress> m_SubnetMask;
    private final Element<IPAddress> m_Gateway;
    private final Element<String> m_HostName;
    private final List<Element<IPAddress>> m_DNSServers;
    private final Element<Integer> m_HttpPort;
    private final Element<InterfaceMode> m_InterfaceMode;
    
    /**
     * Der default Konstruktor. Hier werden die unterstützten Adressfelder
     * ohne Namensraum instanziiert.
     */
    protected AbstractIPConfiguration() {
       // An empty namespace keeps the plain names, e.g. "IP_ADDRESS".
       this("");
    }
    
    /**
     * Der Konstruktor mit namespace. Hier werden die unterstützten Adressfelder
     * instanziiert.
     *
     * @param namespace
     *         Namensraum für die Elemente
     */
    public AbstractIPConfiguration(final String namespace) {     
        // Only address, subnet mask, gateway and address mode get the namespace prefix. For
        // example, namespace "B_" gives "B_IP_ADDRESS". supports runs during construction, before
        // subclass fields are assigned, so overrides must not depend on them.
        m_IP4Address = createIfSupported(Features.IP4_ADDRESS, namespace + "IP_ADDRESS");
        m_SubnetMask = createIfSupported(Features.IP4_SUBNET_MASK, namespace + "IP_SUBNETMASK");
        m_Gateway = createIfSupported(Features.IP4_GATEWAY, namespace + "IP_GATEWAY");
        // Host name, DHCP identifier, HTTP port, interface mode and name servers keep fixed names,
        // whatever the namespace.
        m_HostName = createIfSupported(Features.HOST_NAME, "IP_HOSTNAME");
        m_AddressMode = createIfSupported(Features.ADDRESS_MODE, namespace + "IP_ADRESSMODE");
        m_DHCPIdentifier = createIfSupported(Features.DHCP_IDENTIFIER, "IP_DHCPIDENTIFIER");
        m_HttpPort = createIfSupported(Features.HTTP_PORT, "FIREWALL_PORTSETTING");
        m_InterfaceMode = createIfSupported(Features.INTERFACE_MODE, "IP_INTERFACEMODE");
        
        // This list is fixed-size and backed by the array, so set works but add throws. Slots stay
        // null when DNS_SERVERS is unsupported. getNumberNameServer is called repeatedly here and
        // must return the same count each time.
        m_DNSServers = Arrays.asList(new Element[getNumberNameServer()]);
        for (int i = 0; i < getNumberNameServer(); i++) {
            // With one server the name has no index. With two, the names are "IP_NAMESERVER.0" and
            // "IP_NAMESERVER.1".
            String eleName = (getNumberNameServer() == 1) ? "IP_NAMESERVER" : "IP_NAMESERVER." + i;
            Element<IPAddress> dnsServerElement = createIfSupported(Features.DNS_SERVERS, eleName);
            m_DNSServers.set(i, dnsServerElement);
        }
        
        // Enable states follow the address mode only when that field exists. Otherwise nothing
        // here toggles them.
        if (m_AddressMode != null) {
            m_AddressMode.addPropertyChangeListener(new AddressModeChangeListener());
        }
    }
    
    /**
     * Erzeugt für unterstützte Feature die Felder sowie alle Metadaten
     * wie Namen, liefert null sofern das Feature nicht unterstützt wird.
     * @param <T> Variabler Typ 
     * @param feature
     *             Feature
     * @param property
     *             Name, des Property
     * @return
     *              Das erzeugte Element oder null.         
     */
    private <T> Element<T> createIfSupported(Features feature, String property) {
        return createIfSupported(feature, property, "");
    }
    
    /**
     * Erzeugt für unterstützte Feature die Felder sowie alle Metadaten
     * wie Namen, liefert null sofern das Feature nicht unterstützt wird.
     * @param <T> Variabler Typ 
     * @param feature
     *             Feature
     * @param property
     *             Name, des Property
     * @param nameSuffix
     *             Suffix zur Erweiterung des Namesschemas           
     * @return
     *              Das erzeugte Element oder null.         
     */
    private <T> Element<T> createIfSupported(Features feature, String property, String nameSuffix) { 
        Element<T> element = null; 
        // Unsupported features register nothing and return null, so callers must null-check or
        // test supports first.
        if (supports(feature)) {
            element = new Element<>(property + nameSuffix);
            putElement(element);
            element.addPropertyChangeListener(validationListener);
        }
        return element;
    }
  
    /**
     * Alle IPConfig Geräte müssen dies für alle unterstützen Funktionen überschreiben.
     *      
     * @return
     *          Wird true zurückgeliefert so wird das Property mit 
     *          einem Feld gefüllt. Andernfalls wird es auf null gesetzt.
     */
    protected abstract boolean supports(Features feature);
    
    /**
     * Section key for every value this class saves and loads. Overriding it moves all of them,
     * including the name servers.
     */
    public String getSaveID() {
        return "Device_IP";
    }
    
    /**
     * Liefert den Hinweistext. 
     *      
     * @return   
     *          Den Hinweistext zur Netzwerkkonfiguration als String, hier null.
     */
    public String getIPConfigHint() {
        // Null means no hint. Subclasses override this to supply text, as with
        // getHintForNameServers.
        return null;
    }
    
    public Element<AddressMode> getAddressMode() {
        return m_AddressMode;
    }
    
    @Override
    public Element<String> getDHCPIdentifier() {
        return m_DHCPIdentifier;
    }
    
    @Override
    public Element<IPAddress> getIPAddress() {
        return m_IP4Address;
    }
    
    @Override
    public Element<IPAddress> getSubnetMask() {
        return m_SubnetMask;
    }
    
    @Override
    public Element<IPAddress> getGateway() {
        return m_Gateway;
    }
    
    /**
     * Liefert den Hinweistext für die Nameserver
     * @return
     *              Den Hinweistext für Nameserver, hier null
     */
    public String getHintForNameServers() {
        return null;
    }
    
    @Override
    public Element<IPAddress> getNameServer(int index) {
        // The index must lie between 0 and getNumberNameServer() - 1, or List.get throws.
        if(supports(Features.DNS_SERVERS)) {
            return m_DNSServers.get(index);
        } else {
            return null;
        }
    } 
    
    @Override
    public Element<String> getHostName() {
        return m_HostName;
    }
    
    @Override
    public Set<IIPConfigPort> getConfigurablePorts() {
        return Collections.emptySet();
    }
    
    @Override
    public Element<Integer> getPortSetting(IIPConfigPort port) {
        // Only the HTTP port is configurable here. Any other port, or HTTP when HTTP_PORT is
        // unsupported, yields null.
        if (supports(Features.HTTP_PORT) && IPPortCommon.HTTP.equals(port)) {
            return m_HttpPort;
        }
        return null;
    }
    
    public Element<InterfaceMode> getInterfaceMode() {
        return m_InterfaceMode;
    }
    
    /**
     *
     * @return
     *          Set mit unterstützen Interface Modes, Leer falls nicht gesetzt
     */
    public Set<InterfaceMode> getInterfaceModes() {
        return Collections.emptySet();
    }
    
    /**
     * Der Listener auf das Adressmodusfeld. Setzt den Enable
     * status der weiteren Felder in Abhängigkeit vom Adressmode neu.
     */
    private class AddressModeChangeListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // A null mode disables every field below, since it matches none of the comparisons.
            AddressMode addressMode = m_AddressMode.getValue();   
            // The supports checks keep the null fields of unsupported features from being touched.
            if(supports(Features.IP4_ADDRESS)) {
                // The own address is editable only in the fixed modes. Subnet mask and gateway are
                // also editable in the BOOTP modes, and the DHCP identifier only in DHCP.
                boolean isEnabled =  AddressMode.FIXED == addressMode || AddressMode.FIXEDWITHARPPROBE == addressMode;
                m_IP4Address.setEnabled(isEnabled);
            }
            if(supports(Features.IP4_SUBNET_MASK)) {
                setEnabledState(m_SubnetMask, addressMode);
            }
           if(supports(Features.IP4_GATEWAY)) {
                setEnabledState(m_Gateway, addressMode);
            }
           if(supports(Features.DHCP_IDENTIFIER)) {
               boolean isEnabled = AddressMode.DHCP == addressMode;
               m_DHCPIdentifier.setEnabled(isEnabled);
            }
        }

        /**
         * Setzt den Enabled Status der Netzwerkkomponenten-Felder SubnetMask sowie
         * Gateway in Abhängigkeit des Adressmode neu.
         *  
         * @param gatewayOrSubnet
         *          Entweder das SubnetMask, oder das Gatewayfeld
         * @param addressMode
         *          Der aktuelle Adressmodus
         */
        private void setEnabledState(Element<IPAddress> gatewayOrSubnet, AddressMode addressMode) {
            boolean isEnabled = AddressMode.FIXED == addressMode
                    || AddressMode.FIXEDWITHARPPROBE == addressMode
                    || AddressMode.BOOTP == addressMode
                    || AddressMode.BOOTPWITHARPPROBE == addressMode;
            gatewayOrSubnet.setEnabled(isEnabled);
        }
    }
    
    /**
     * Liefert den Anzeigenamen des Configzweiges.
     *
     * @return
     *         Den lokalisierten Namen für den Configzweig.
     */
    public String getDisplayName() {
        // Localized from key "Device.IP" in this package's bundle.
        return Bundle.Device_IP();
    }
    
    @Override
    public boolean validate() {
        // Each result is computed before combining, so every check runs even after an earlier one
        // fails.
        boolean isValidIpAddress = CheckTools.validateValuePresent(m_IP4Address);
        boolean isValidSubnetMask = CheckTools.validateValuePresent(m_SubnetMask);
        boolean isGatewayValid = CheckTools.validateValuePresent(m_Gateway);
        // Goes through getNameServer, which yields null for every index when DNS_SERVERS is
        // unsupported.
        boolean isNameServersValid = IntStream.range(0, getNumberNameServer())
            .mapToObj(i -> CheckTools.validateValuePresent(getNameServer(i))).allMatch(b -> b);
        boolean isAddressModeValid = CheckTools.validateOneFromSet(getAddressMode(), getAddressModes());
        boolean isHostNameValid = checkHostName();
        boolean isInterfaceModeValid = CheckTools.validateOneFromSet(getInterfaceMode(), getInterfaceModes());
        return isValidIpAddress 
                && isValidSubnetMask
                && isGatewayValid 
                && isNameServersValid
                && isAddressModeValid 
                && isHostNameValid 
                && isInterfaceModeValid;
    }
    
    /**
     * Führt die Validierung des Hostnames aus
     * 
     * @return
     *              true wenn valide, false wenn invalide
     */
    protected boolean checkHostName() {
        return true;
    }
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        // Plain elements go straight to the writer. IP addresses are written as address strings
        // under the element name, and skipped when the element or its value is null.
        writer.saveEnumElement(this.getSaveID(), m_AddressMode);
        writer.saveStringElement(this.getSaveID(), m_DHCPIdentifier);
        writer.saveStringElement(this.getSaveID(), m_HostName);
        writer.saveIntegerElement(this.getSaveID(), m_HttpPort);
        writer.saveEnumElement(this.getSaveID(), m_InterfaceMode);
        saveIPAddressElement(writer, this.getIPAddress());
        saveIPAddressElement(writer, this.getSubnetMask());
        saveIPAddressElement(writer, this.getGateway());
        // When a second interface is present, it saves itself with the same writer.
        if(getInterfaceBConfig() != null) {
            getInterfaceBConfig().saveConfig(writer);
        }
        for (int i = 0; i < getNumberNameServer(); i++) {
            saveIPAddressElement(writer, this.getNameServer(i));
        }
    }
    
    /**
     * Speichert ein IPElement weg.
     * 
     * @param writer
     *          ConfigWriter um gesamte IPConfiguration des Geräts zu speichern
     * @param element
     *          Element welches gespeichert werden soll
     */
    private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element) {
        if (element != null && element.getValue() != null) {
            String valuestring = element.getValue().getAddressString();
            writer.saveString(this.getSaveID(), element.getName(), valuestring);
        }
    }
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Mirrors saveConfig field by field, reading keys named after each element under
        // getSaveID().
        reader.loadEnumElement(this.getSaveID(), m_AddressMode, AddressMode.class);
        reader.loadStringElement(this.getSaveID(), m_DHCPIdentifier);
        reader.loadStringElement(this.getSaveID(), m_HostName);
        reader.loadIntegerElement(this.getSaveID(), m_HttpPort);
        reader.loadEnumElement(this.getSaveID(), m_InterfaceMode, InterfaceMode.class);
        loadIPAddressElement(reader, m_IP4Address);
        loadIPAddressElement(reader, m_SubnetMask);
        loadIPAddressElement(reader, m_Gateway);
        if (getInterfaceBConfig() != null) {
            getInterfaceBConfig().loadConfig(reader, errList);
        }
        for (int i = 0; i < getNumberNameServer(); i++) {
            loadIPAddressElement(reader, getNameServer(i));
        }
    }
    
    /**
     * Lädt ein IPElement
     * @param reader
     *          ConfigReader um gesamte IPConfiguration des Geräts zu laden
     * @param element
     *          Element welches geladen werden soll
     */
    private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element) {
        if (element != null) {
            // A missing key yields null, which becomes an empty IPAddress. A supported element
            // therefore never loads a null value.
            String valuestring = reader.loadString(this.getSaveID(), element.getName(), null);
            element.setValue(createIPAddress(valuestring));
        }
    }
    
    /**
     * Erzeugt ein IPAddress Objekt
     * 
     * @param addressString
     *          Die IPAdresse, wenn leer oder ungültig wird ein leeres Objekt zurückgegeben
     */
    private IPAddress createIPAddress(String addressString) {
        // Blank and unparseable strings both give an empty IPAddress rather than null. A null
        // result from checkaddress counts as unparseable.
        if (StringUtils.isBlank(addressString)) {
            return new IPAddress();
        }
        IPAddress address = IPAddress.checkaddress(addressString);
        return (address != null) ? address : new IPAddress();
    }
    
    /**
     * Null means no second interface, and saveConfig, loadConfig and setDefaults then skip it.
     */
    public IIPConfiguration getInterfaceBConfig() {
        return null;
    }
    
    @Override
    public void setDefaults() {
        if (supports(Features.ADDRESS_MODE)) {
            // DHCP is preferred. Otherwise the first mode in the set's iteration order is used,
            // and an empty getAddressModes() makes next() throw NoSuchElementException.
            AddressMode defaultMode = AddressMode.DHCP;
            if(!getAddressModes().contains(AddressMode.DHCP)) {
                defaultMode = getAddressModes().iterator().next();
            }
            m_AddressMode.setDefaultValue(defaultMode);
        }
        if (supports(Features.IP4_ADDRESS)) {
            m_IP4Address.setDefaultValue(new IPAddress());
        }
        if (supports(Features.IP4_SUBNET_MASK)) {
            m_SubnetMask.setDefaultValue(new IPAddress());
        }
        if (supports(Features.IP4_GATEWAY)) {
            m_Gateway.setDefaultValue(new IPAddress());
        }
        if (supports(Features.HOST_NAME)) {
            m_HostName.setDefaultValue("");
        }
        if (supports(Features.DNS_SERVERS)) {
            // Every slot is non-null here, because a supported DNS_SERVERS created each one in the
            // constructor.
            m_DNSServers.forEach(e -> e.setDefaultValue(new IPAddress()));
        }
        if (supports(Features.HTTP_PORT)) {
            m_HttpPort.setDefaultValue(80);
        }
        if (supports(Features.DHCP_IDENTIFIER)) {
            m_DHCPIdentifier.setDefaultValue("");
        }
        /*
         * Nur bei aktivem Auswahlschalter zwischen den Interfacemodi wird hier ein
         * default gesetzt, bevorzugt SWITCHED.
         */
        if(isInterfaceModeToggleEnabled()) {
            if (supports(Features.INTERFACE_MODE)) {
                InterfaceMode defaultMode = InterfaceMode.SWITCHED;
                // With the default empty getInterfaceModes(), next() throws
                // NoSuchElementException.
                if(!getInterfaceModes().contains(InterfaceMode.SWITCHED)) {
                    defaultMode = getInterfaceModes().iterator().next();
                }
                m_InterfaceMode.setDefaultValue(defaultMode);
            }
        }
        if (supports(Features.INTERFACE_B)) {
            // The default null interface B config fails this instanceof check, so no defaults are
            // set for it.
            if (getInterfaceBConfig() instanceof IConfigItemDefaultSetter) {
                ((IConfigItemDefaultSetter) getInterfaceBConfig()).setDefaults();
            }
        } 
    }
    
    /**
     * Ob der Schalter zwischen den Interfacemodes aktiv ist
     * 
     * @return 
     *          true: der Schalter ist aktiviert 
     */
    private static boolean isInterfaceModeToggleEnabled() {
        // Read on every call, so changing the property at runtime affects later setDefaults calls.
        // Missing or non-"true" values give false.
        return Boolean.parseBoolean(System.getProperty(INTERFACE_MODE_TOGGLE_NAME, "false"));
    }
}
