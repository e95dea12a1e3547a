/*
 * Lists firewall services, each with the name used for OPC, a supplier of its localized label and
 * its port numbers. The _B constants repeat services for a second interface with the same OPC
 * name, label and port. Only name() and getIDString tell them apart.
 */
package de.telranix.pasw.device.umg801.configuration.firewall;

import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public enum FirewallPortEnum implements IFirewallPort {
    HTTP("Http", Bundle::FirewallConfig_Service_HTTP, 80),
    HTTPS("Https", Bundle::FirewallConfig_Service_HTTPS, 443),
    MODBUSTCPIP("Modbus", Bundle::FirewallConfig_Service_MODBUSTCPIP, 502),
    SSH("Ssh", Bundle::FirewallConfig_Service_SSH, 22),
    NTP("Ntp", Bundle::FirewallConfig_Service_NTP, 123),
    DISCOVERY("Discovery", Bundle::FirewallConfig_Service_DISCOVERY, 1111),
    
    MODBUSTCPIP_B("Modbus", Bundle::FirewallConfig_Service_MODBUSTCPIP, 502),
    SSH_B("Ssh", Bundle::FirewallConfig_Service_SSH, 22),
    NTP_B("Ntp", Bundle::FirewallConfig_Service_NTP, 123),
    DISCOVERY_B("Discovery", Bundle::FirewallConfig_Service_DISCOVERY, 1111);
    
    private final Set<Integer> m_PortNums;
    private final String m_OpcName;
    private final Supplier<String> m_NameSupplier;

    /**
     * The port numbers are copied into a HashSet, so repeated numbers collapse into one. Each
     * constant here passes a single number.
     */
    private FirewallPortEnum(final String opcName, final Supplier<String> nameSupplier, final Integer... portNums) {
        this.m_OpcName = opcName;
        this.m_PortNums = new HashSet<>(Arrays.asList(portNums));
        this.m_NameSupplier = nameSupplier;
    }

    public String getIDString() {
        return name();
    }

    public String getDisplayString() {
        // The label is looked up through Bundle on every call rather than stored.
        return m_NameSupplier.get();
    }

    public String getOPCName() {
        return m_OpcName;
    }

    @Override
    public String toString() {
        // Gives the fully qualified enum class name followed by the constant. For example, SSH
        // prints as de.telranix.pasw.device.umg801.configuration.firewall.FirewallPortEnum{SSH}.
        return String.format("%s{%s}", FirewallPortEnum.class.getName(), name());
    }
}
