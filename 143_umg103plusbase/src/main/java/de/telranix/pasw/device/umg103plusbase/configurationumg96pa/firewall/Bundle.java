/*
 * Looks up localized firewall texts through NetBeans NbBundle, with this class as the anchor for
 * the message bundle. Each static accessor returns the message for one fixed key. FirewallPortEnum
 * passes the Service accessors as method references, so a port's display name is looked up each
 * time it is requested.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall;

import org.openide.util.NbBundle;

class Bundle {

    static String FirewallConfig_PortConfigWarningLine1() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarningLine1");
    }

    static String FirewallConfig_PortConfigWarningLine2() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarningLine2");
    }

    static String FirewallConfig_PortConfigWarning_NoAccess() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarning.NoAccess");
    }

    static String FirewallConfig_Service_DHCP() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DHCP");
    }

    static String FirewallConfig_Service_DISCOVERY() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DISCOVERY");
    }

    static String FirewallConfig_Service_DNS() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DNS");
    }

    static String FirewallConfig_Service_MODBUSTCPIP() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.MODBUSTCPIP");
    }

    static String FirewallConfig_Service_NTP() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.NTP");
    }

    /**
     * The private constructor keeps this a holder of static accessors only.
     */
    private Bundle() {
        // do not instantiate
    }
}
