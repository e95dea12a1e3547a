/*
 * Enumerates the network services that the firewall configuration knows, each with the protocol
 * types and port numbers it uses. The ID string is the constant name, and the display string is
 * looked up with a key built from that name. findPort maps a protocol type and port number back to
 * a service by scanning all constants.
 */
package de.telranix.pasw.device.jasic.configuration.firewall;

import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.CommentRequired")
public enum FirewallPortEnum implements IFirewallPort {

    FTP(EnumSet.of(PortType.TCP), 21, 1024, 1025, 1026, 1027),
    HTTP(EnumSet.of(PortType.TCP), 80),
    SNMP(EnumSet.of(PortType.UDP), 161),
    MODBUSOVERTCP(EnumSet.of(PortType.TCP), 8000),
    DEBUG(EnumSet.of(PortType.TCP, PortType.UDP), 1239),
    MODBUSTCPIP(EnumSet.of(PortType.TCP, PortType.UDP), 502),
    BACNET(EnumSet.of(PortType.UDP), 47808),
    PING(EnumSet.of(PortType.ICMP), 8),
    DHCP(EnumSet.of(PortType.UDP), 68),
    NTP(EnumSet.of(PortType.UDP), 123),
    NAMESERVER(EnumSet.of(PortType.UDP), 1200);

    /**
     * Starts as every port type and the constructor then retains only the given ones, so each
     * constant owns its own set instead of holding the argument.
     */
    private final Set<PortType> m_PortTypes = EnumSet.allOf(PortType.class);

    private final Set<Integer> m_PortNums;

    private FirewallPortEnum(Set<PortType> portTypes, Integer... portNums) {
        m_PortTypes.retainAll(portTypes);
        m_PortNums = new HashSet<>(portNums.length);
        for (Integer portNum : portNums) {
            m_PortNums.add(portNum);
        }
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return NbBundle.getMessage(FirewallPortEnum.class, String.format("FirewallConfig.Service.%s", name()));
    }

    @Override
    public String toString() {
        return String.format("%s{%s}", FirewallPortEnum.class.getName(), name());
    }

    public Set<PortType> getPortTypes() {
        return Collections.unmodifiableSet(m_PortTypes);
    }

    public Set<Integer> getPortNums() {
        return Collections.unmodifiableSet(m_PortNums);
    }

    /**
     * Returns null when nothing matches. The scan does not stop at a hit, so if several constants
     * matched, the last one in declaration order would win; among the shown constants no type and
     * number pair occurs twice.
     */
    public static FirewallPortEnum findPort(PortType portType, int portnum) {
        FirewallPortEnum result = null;

        for (FirewallPortEnum fwPort : FirewallPortEnum.values()) {
            if (fwPort.getPortTypes().contains(portType)) {
                if (fwPort.getPortNums().contains(portnum)) {
                    result = fwPort;
                }
            }
        }
        return result;
    }
}
