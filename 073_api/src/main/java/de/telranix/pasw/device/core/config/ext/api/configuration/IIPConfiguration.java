/*
 * Describes a device's IP connection settings as elements: address mode and interface mode chosen
 * from their enum sets, DHCP identifier, address, subnet mask, gateway, a counted list of name
 * servers, host name, and a port number per configurable port. AddressMode gets its display text
 * from a resource bundle lookup that falls back to the key, and InterfaceMode gets it from
 * per-constant suppliers. Optional parts, such as the interface B configuration and a transmit
 * warning, default to null.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IIPConfiguration extends IConnectionConfigurationItem {

    public static final String PROPERTY_IPADDRESSMODE = "IP_ADRESSMODE";
    public static final String PROPERTY_IPDHCPIDENTIFIER = "IP_DHCPIDENTIFIER";
    public static final String PROPERTY_IPADDRESS = "IP_ADDRESS";
    public static final String PROPERTY_IPSUBNETMASK = "IP_SUBNETMASK";
    public static final String PROPERTY_IPGATEWAY = "IP_GATEWAY";
    public static final String PROPERTY_IPNAMESERVER = "IP_NAMESERVER";
    public static final String PROPERTY_HOSTNAME = "IP_HOSTNAME";
    public static final String PROPERTY_PORTCONFIG = "FIREWALL_PORTSETTING";
    public static final String PROPERTY_INTERFACEMODE = "IP_INTERFACEMODE";

    public static enum AddressMode implements IElementContentDisplayer {
        FIXED,
        BOOTP,
        DHCP,
        FIXEDWITHARPPROBE,
        BOOTPWITHARPPROBE,
        DHCPWITHARPPROBE,
        ZEROCONF,
        ;
        
        @Override
        public String toString() {
            // Looks up the key "IPConfiguration.DHCPMode." plus the constant name, e.g.
            // "IPConfiguration.DHCPMode.DHCP" for DHCP. If the bundle lacks the key, the key
            // itself is returned and a warning is logged to the "Resources" logger.
            String retI18N, keyI18N = "IPConfiguration.DHCPMode." + this.name();

            try {
                retI18N = NbBundle.getMessage(IIPConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;

                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }

            // A null lookup result also falls back to the key, so toString never returns null.
            return retI18N == null ? keyI18N : retI18N;
        }

        @Override
        public String getIDString() {
            return this.name();
        }

        @Override
        public String getDisplayString() {
            return toString();
        }
    }

    public static enum InterfaceMode implements IElementContentDisplayer {
        SWITCHED(Bundle::IPConfiguration_Interfacemode_SWITCHED),
        DEDICATED(Bundle::IPConfiguration_Interfacemode_DEDICATED),
        ;
        
        private final Supplier<String> m_DisplayNameSupplier;
        
        private InterfaceMode(Supplier<String> supplier) {
            m_DisplayNameSupplier = supplier;
        }

        /**
         * Unlike AddressMode, toString here gives a debug form such as
         * "de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration$InterfaceMode{SWITCHED}",
         * not the display text, so use getDisplayString for users.
         */
        @Override
        public String toString() {
            return String.format("%s{%s}", InterfaceMode.class.getName(), this.name());
        }

        @Override
        public String getIDString() {
            return this.name();
        }

        @Override
        public String getDisplayString() {
            return m_DisplayNameSupplier.get();
        }
    }

    public String getIPConfigHint();

    public Set<AddressMode> getAddressModes();

    @ElementSelectionSource(
        method = "getAddressModes"
    )
    public Element<AddressMode> getAddressMode();

    public Set<InterfaceMode> getInterfaceModes();

    @ElementSelectionSource(
        method = "getInterfaceModes"
    )
    public Element<InterfaceMode> getInterfaceMode();

    public Element<String> getDHCPIdentifier();

    public Element<IPAddress> getIPAddress();

    public Element<IPAddress> getSubnetMask();

    public Element<IPAddress> getGateway();

    public String getHintForNameServers();
    public int getNumberNameServer();

    /**
     * Here the iteration source returns an int count rather than a set, so name-server elements
     * are reached by position.
     */
    @ElementIteratedBy(
        method = "getNumberNameServer"
    )
    public Element<IPAddress> getNameServer(int position);

    public Element<String> getHostName();

    public Set<IIPConfigPort> getConfigurablePorts();
    
    @ElementIteratedBy(
        method = "getConfigurablePorts"
    )
    /**
     * 
     * @param port
     * @return An element with a nullable value.
     */
    public Element<Integer> getPortSetting(IIPConfigPort port);
    
    /**
     * Returns null by default, meaning there is no interface B configuration unless overridden;
     * callers must check before use.
     */
    default public IIPConfiguration getInterfaceBConfig() {
        return null;
    }
    
    /**
     * Also null by default, so callers must handle a missing warning element.
     */
    default public Element<String> getTransmitToDeviceWarning() {
        return null;
    }
}
