/*
 * Lists the five firewall services the device offers. Each constant carries a supplier for its
 * localized name and an integer device code. The codes are distinct powers of two (1, 2, 4, 8,
 * 16). Declaration order differs from code order, and enum sets iterate in declaration order.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall;

import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.util.function.Supplier;

/**
 * Port enum for the umg96 pa
 */
public enum FirewallPortEnum implements IFirewallPort {

    /** Dhcp port */
    DHCP(Bundle::FirewallConfig_Service_DHCP, 0x01),
    /** Dns port */
    DNS(Bundle::FirewallConfig_Service_DNS, 0x02),
    /** Modbus port */
    MODBUSTCPIP(Bundle::FirewallConfig_Service_MODBUSTCPIP, 0x010),
    /** Ntp port */
    NTP(Bundle::FirewallConfig_Service_NTP, 0x008),
    /** Discovery port */
    DISCOVERY(Bundle::FirewallConfig_Service_DISCOVERY, 0x004);

    private final Supplier<String> m_NameSupplier;

    private final int m_CodeInDevice;

    private FirewallPortEnum(Supplier<String> nameSupplier, int codeInDevice) {
        m_NameSupplier = nameSupplier;
        m_CodeInDevice = codeInDevice;
    }

    public String getIDString() {
        // Returns the constant name. Renaming a constant therefore changes keys built from it,
        // such as the Modbus hint element name.
        return name();
    }

    public String getDisplayString() {
        // Calls the Bundle accessor on each request rather than caching the text.
        return m_NameSupplier.get();
    }

    @Override
    public String toString() {
        // Produces the class name plus the constant, for example "…FirewallPortEnum{DNS}", not the
        // localized text; UI code should use getDisplayString.
        return String.format("%s{%s}", FirewallPortEnum.class.getName(), name());
    }

    public int getCodeInDevice() {
        return m_CodeInDevice;
    }

}
