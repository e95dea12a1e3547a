package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für die IP-Einstellungen. <br>
 */
public interface IIPConfiguration extends IConfigurationItem {
    public enum AddressMode {
        FIXED,
        BOOTP,
        DHCP,
        FIXEDWITHARPPROBE,
        BOOTPWITHARPPROBE,
        DHCPWITHARPPROBE,
        ZEROCONF;
        @Override
        public String toString () {
            // The bundle key is built from the constant name, e.g. DHCP gives
            // "IPConfiguration.DHCPMode.DHCP". Renaming a constant therefore needs a matching
            // entry in the bundle beside IIPConfiguration.
            String keyI18N = "IPConfiguration.DHCPMode." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IIPConfiguration.class, keyI18N );
            } catch (MissingResourceException e) {
                // A missing key falls back to the raw key text and logs a warning, so toString
                // never throws for an absent translation.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message also falls back to the key, so callers always get a non-null display
            // string.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_IPADDRESSMODE
     */
    String PROPERTY_IPADDRESSMODE = "IP_ADRESSMODE";
    /**
     * PROPERTY_IPDHCPIDENTIFIER
     */
    String PROPERTY_IPDHCPIDENTIFIER = "IP_DHCPIDENTIFIER";
    /**
     * PROPERTY_IPADDRESS
     */
    String PROPERTY_IPADDRESS = "IP_ADDRESS";
    /**
     * PROPERTY_IPSUBNETMASK
     */
    String PROPERTY_IPSUBNETMASK = "IP_SUBNETMASK";
    /**
     * PROPERTY_IPGATEWAY
     */
    String PROPERTY_IPGATEWAY = "IP_GATEWAY";
    /**
     * PROPERTY_IPNAMESERVER
     */
    String PROPERTY_IPNAMESERVER = "IP_NAMESERVER";
    /**
     * PROPERTY_HOSTNAME
     */
    String PROPERTY_HOSTNAME = "IP_HOSTNAME";

    /**
     * Returns the hint to show the connected Hint.
     */
    public String getIPConfigHint ();

    /**
     * Return the available modes, for accessing the IP-Address.
     * @return A Set containing values of the Enumeration AddressMode. */
    public Set<AddressMode> getAddressModes ();

    /**
     * Address Mode.
     * @return The Address mode to change.     
     */
    public Element<AddressMode> getAddressMode ();

    /**
     * DHCP-Identifier
     * @return An Element containing the String-value of the DHCP-Identifier. 
     */
    public Element<String> getDHCPIdentifier ();

    /**
     * The IPAddress.
     * @return  A Element containing the IP-Address.
     */
    public Element<IPAddress> getIPAddress ();

    /**
     * The Subnet-Mask.
     */
    public Element<IPAddress> getSubnetMask ();

    /**
     * Returns the gateway IP-Address.
     */
    public Element<IPAddress> getGateway ();

    /**
     * Returns the Name-Server Address.
     */
    public Element<IPAddress> getNameServer ();

    /**
     * Returns the Hostname.
     */
    public Element<String> getHostName ();

}
