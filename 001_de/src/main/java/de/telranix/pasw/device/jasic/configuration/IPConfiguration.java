/*
 * Holds a device's IP settings as six named elements: address mode, DHCP identifier, IP address,
 * subnet mask, gateway and name server. Each element is registered with the base item under its
 * own name and shares the item's property-change support. Two static routines copy these values
 * between a configuration and a ConfigurationText. Loading puts the last entry of each key into
 * the elements' initial values, and saving writes the values back as integer and string entries. A
 * second pair, loadConfig and saveConfig, moves the same elements through a reader and writer
 * under one root id. Address text becomes an IPAddress through createIPAddress, which returns an
 * empty IPAddress instead of null.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.device.configuration.IPAddress;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Class for Handling the IPConfiguration.
 */
public class IPConfiguration extends AbstractConfigurationItem implements IIPConfiguration {
    /**
     * Address modes offered by getAddressModes, built once in the static block and wrapped as
     * unmodifiable so callers cannot change the shared set.
     */
    private final static Set<AddressMode> ADDRESS_MODES;
    /**
     * Built in its field initializer, which runs before the constructor body, so it exists when
     * the constructor registers it first.
     */
    private final Element<AddressMode> m_AddressMode = new Element<>("IP_ADRESSMODE", getPropertyChangeSupport());
    private final Element<String> m_DHCPIdentifier;
    private final Element<IPAddress> m_IPAddress;
    private final Element<IPAddress> m_SubnetMask;
    private final Element<String> m_Gateway;
    private final Element<IPAddress> m_NameServer;

    static {
        ADDRESS_MODES = Collections.unmodifiableSet(EnumSet.of(
                AddressMode.FIXED,
                AddressMode.BOOTP,
                AddressMode.DHCP));
    }

    public IPConfiguration() {
        // Each element is stored under its own name; the IP address helpers also use that name as
        // the entry key under the root id.
        putElement(m_AddressMode.getName(), m_AddressMode);

        m_DHCPIdentifier = new Element<String>("IP_DHCPIDENTIFIER", getPropertyChangeSupport());
        putElement(m_DHCPIdentifier.getName(), m_DHCPIdentifier);

        m_IPAddress = new Element<IPAddress>("IP_ADDRESS", getPropertyChangeSupport());
        putElement(m_IPAddress.getName(), m_IPAddress);

        m_SubnetMask = new Element<IPAddress>("IP_SUBNETMASK", getPropertyChangeSupport());
        putElement(m_SubnetMask.getName(), m_SubnetMask);

        m_Gateway = new Element<String>("IP_GATEWAY", getPropertyChangeSupport());
        putElement(m_Gateway.getName(), m_Gateway);

        m_NameServer = new Element<IPAddress>("IP_NAMESERVER", getPropertyChangeSupport());
        putElement(m_NameServer.getName(), m_NameServer);
    }

    @Override
    public String getIPConfigHint() {
        // No hint text is given for this configuration.
        return null;
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.IP");
    }

    @Override
    public boolean validate(IConfigurationItem configItem) {
        // Only the type is checked: a wrong type throws, any IIPConfiguration returns true, and no
        // element value is inspected.
        Boolean valid = true;
        if (!(configItem instanceof IIPConfiguration)) {
            throw new IllegalArgumentException("Must be of Type 'IEthernetConfiguration'");
        }
        return valid;
    }

    @Override
    public Set<AddressMode> getAddressModes() {
        return ADDRESS_MODES;
    }

    @Override
    public Element<AddressMode> getAddressMode() {
        return m_AddressMode;
    }

    @Override
    public Element<String> getDHCPIdentifier() {
        return m_DHCPIdentifier;
    }

    @Override
    public Element<IPAddress> getIPAddress() {
        return m_IPAddress;
    }

    @Override
    public Element<IPAddress> getSubnetMask() {
        return m_SubnetMask;
    }

    @Override
    public Element<String> getGateway() {
        return m_Gateway;
    }

    @Override
    public Element<IPAddress> getNameServer() {
        return m_NameServer;
    }

    /**
     * Sets Default Values for the IP Configuration
     */
    void setDefaults() {
        // Each call creates fresh IPAddress objects, so the three address elements never share one
        // default instance.
        m_AddressMode.setDefaultValue(AddressMode.FIXED);
        m_DHCPIdentifier.setDefaultValue("");
        m_IPAddress.setDefaultValue(new IPAddress());
        m_SubnetMask.setDefaultValue(new IPAddress());
        m_Gateway.setDefaultValue("");
        m_NameServer.setDefaultValue(new IPAddress());
    }

    /**
     * Loads the IP Configuration from 'devConfig' into 'configuration'
     *
     * @param devConfig qualifies the source from where to load the config
     */
    public static void loadEthernetConfiguration(IConfiguration configuration, ConfigurationText devConfig) {
        // Nothing is loaded when the configuration holds no IIPConfiguration item.
        if (configuration.hasConfigurationItem(IIPConfiguration.class)) {
            IIPConfiguration ipConf = configuration.getConfigurationItem(IIPConfiguration.class);

            // Mode codes: 1 gives BOOTP, 2 gives DHCP and any other value, such as 0 or 5, gives
            // FIXED. Saving writes FIXED as 0, so a stored 5 comes back as 0 after a load and
            // save.
            int defmode = devConfig.findLastInt("_DHCPMODE");
            AddressMode adrMode = AddressMode.FIXED;
            switch (defmode) {
                case 1:
                    adrMode = AddressMode.BOOTP;
                    break;
                case 2:
                    adrMode = AddressMode.DHCP;
                    break;
                default:
                    adrMode = AddressMode.FIXED;
                    break;
            }
            ipConf.getAddressMode().setInitialValue(adrMode);

            String hostname = devConfig.findLastString("_HOSTNAME");
            ipConf.getDHCPIdentifier().setInitialValue(hostname);

            IPAddress ipAddr = null;
            // Blank or unparseable address text yields an empty IPAddress rather than null.
            ipAddr = createIPAddress(devConfig.findLastString("_IP_ADDR_STR"));
            ipConf.getIPAddress().setInitialValue(ipAddr);

            IPAddress submask = createIPAddress(devConfig.findLastString("_IP_MASK_STR"));
            ipConf.getSubnetMask().setInitialValue(submask);

            // The gateway is kept as raw text and is not parsed into an IPAddress, unlike the
            // other three addresses.
            String gateway = devConfig.findLastString("_IP_GATEWAY_STR");
            ipConf.getGateway().setInitialValue(gateway);

            IPAddress nameServerIPAddress = null;
            nameServerIPAddress = createIPAddress(devConfig.findLastString("_NAMESRV_IP"));
            ipConf.getNameServer().setInitialValue(nameServerIPAddress);
        }
    }

    private static IPAddress createIPAddress(String addrString) {
        IPAddress ipAddr = null;
        if (addrString != null && !addrString.trim().isEmpty()) {
            ipAddr = IPAddress.checkaddress(addrString.trim());
        }
        if (ipAddr == null) {
            ipAddr = new IPAddress();
        }
        return ipAddr;
    }

    /**
     * Saves the IP Configuration of 'configuration' into 'devConfig'
     */
    public static void saveIPConfiguration(IConfiguration config, ConfigurationText devConfig) {
        // Nothing is written when the configuration holds no IIPConfiguration item.
        if (config.hasConfigurationItem(IIPConfiguration.class)) {
            IIPConfiguration ipConf = config.getConfigurationItem(IIPConfiguration.class);
            int defMode = 0;
            AddressMode addrType = ipConf.getAddressMode().getValue();
            // The address mode must be set, because a switch on a null enum throws
            // NullPointerException.
            switch (addrType) {
                case BOOTP:
                    defMode = 1;
                    break;
                case DHCP:
                    defMode = 2;
                    break;
                default:
                    defMode = 0;
                    break;
            }
            devConfig.setIntEntry("_DHCPMODE", defMode);
            devConfig.setStringEntry("_HOSTNAME", ipConf.getDHCPIdentifier().getValue());

            // The name server is written in every mode, as an empty string when its address is not
            // valid.
            devConfig.setStringEntry("_NAMESRV_IP", getIPAddressString(ipConf.getNameServer()));

            // Removing the three fixed-address entries first means BOOTP and DHCP leave none of
            // them in the text. FIXED mode writes them anew.
            devConfig.removeStringEntry("_IP_ADDR_STR");
            devConfig.removeStringEntry("_IP_MASK_STR");
            devConfig.removeStringEntry("_IP_GATEWAY_STR");
            if (AddressMode.FIXED.equals(ipConf.getAddressMode().getValue())) {
                // Save Addresses if they should be set (as fixed IP)
                devConfig.setStringEntry("_IP_ADDR_STR", getIPAddressString(ipConf.getIPAddress()));
                devConfig.setStringEntry("_IP_MASK_STR", getIPAddressString(ipConf.getSubnetMask()));
                devConfig.setStringEntry("_IP_GATEWAY_STR", ipConf.getGateway().getValue());
            }
        }
    }

    /**
     * Gives "" for an invalid address. The element's value must not be null, because isValid is
     * called on it directly.
     */
    private static String getIPAddressString(Element<IPAddress> anElement) {
        IPAddress ipElementAddr = anElement.getValue();
        String addr = "";
        if (ipElementAddr.isValid()) {
            addr = ipElementAddr.getAddressString();
        }
        return addr;
    }

    /**
     * Get the name to be used to qualify access to saved or loaded elements.
     *
     * @return the name of the root element
     */
    private String getSaveID() {
        // Root id shared by every reader and writer call in loadConfig, saveConfig and the two
        // address helpers.
        return "Device_IP";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> messageList) {
        // The three address elements go through loadIPAddressElement so their stored text is
        // parsed, while mode, identifier and gateway use the reader's own enum and string loaders.
        reader.loadEnumElement(getSaveID(), getAddressMode(), AddressMode.class);
        reader.loadStringElement(getSaveID(), getDHCPIdentifier());
        loadIPAddressElement(reader, getIPAddress());
        loadIPAddressElement(reader, getSubnetMask());
        reader.loadStringElement(getSaveID(), getGateway());
        loadIPAddressElement(reader, getNameServer());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Writes the same six elements that loadConfig reads, with addresses stored as address
        // strings.
        writer.saveEnumElement(getSaveID(), getAddressMode());
        writer.saveStringElement(getSaveID(), getDHCPIdentifier());
        saveIPAddressElement(writer, getIPAddress());
        saveIPAddressElement(writer, getSubnetMask());
        writer.saveStringElement(getSaveID(), getGateway());
        saveIPAddressElement(writer, getNameServer());
    }

    private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> anElement) {
        if (anElement != null) {
            // A null default means a missing entry reaches createIPAddress as null and becomes an
            // empty IPAddress. Here setValue is used, whereas loadEthernetConfiguration sets
            // initial values.
            String addressString = reader.loadString(getSaveID(), anElement.getName(), null);
            anElement.setValue(createIPAddress(addressString));
        }
    }

    private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> anAddressElement) {
        // Null elements or values are skipped and nothing is written for them. An invalid but
        // non-null address is still saved through getAddressString, unlike getIPAddressString,
        // which gives "".
        if ((anAddressElement != null) && (anAddressElement.getValue() != null)) {
            String addressString = anAddressElement.getValue().getAddressString();
            writer.saveString(getSaveID(), anAddressElement.getName(), addressString);
        }
    }
}
