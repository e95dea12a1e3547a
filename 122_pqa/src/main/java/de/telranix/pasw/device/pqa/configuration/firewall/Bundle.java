/*
 * Holds the localized names of the firewall services. Each static method passes one fixed key to
 * NbBundle.getMessage, which reads the text from this package's Bundle resource and returns it.
 * FirewallPort calls these methods while its constants are built, to get their display names.
 */
package de.telranix.pasw.device.pqa.configuration.firewall;

class Bundle {
    static String FirewallConfig_Service_DISCOVERY() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DISCOVERY");
    }

    static String FirewallConfig_Service_MODBUSRTU() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.MODBUSRTU");
    }

    static String FirewallConfig_Service_MODBUSTCPIP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.MODBUSTCPIP");
    }

    static String FirewallConfig_Service_NTP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.NTP");
    }

    static String FirewallConfig_Service_SMTP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.SMTP");
    }

    static String FirewallConfig_Service_SNMP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.SNMP");
    }

    static String FirewallConfig_Service_SSH() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.SSH");
    }

    /**
     * Private so that this holder of static lookups is never instantiated.
     */
    private Bundle() {
    }
}
