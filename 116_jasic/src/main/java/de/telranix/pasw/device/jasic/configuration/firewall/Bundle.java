/*
 * Resolves the localized display names of the firewall services through NetBeans NbBundle, one
 * static accessor per key. The keys follow the pattern FirewallConfig.Service.<constant name>, the
 * same pattern FirewallPortEnum.getDisplayString builds at run time from the constant name. Each
 * accessor here therefore matches one enum constant, and a new constant needs its key in the
 * bundle properties for its display string to resolve.
 */
package de.telranix.pasw.device.jasic.configuration.firewall;

@SuppressWarnings("PMD.CommentRequired")
class Bundle {

    static String FirewallConfig_Service_BACNET() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.BACNET");
    }

    static String FirewallConfig_Service_DEBUG() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DEBUG");
    }

    static String FirewallConfig_Service_DHCP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.DHCP");
    }

    static String FirewallConfig_Service_FTP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.FTP");
    }

    static String FirewallConfig_Service_HTTP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.HTTP");
    }

    static String FirewallConfig_Service_MODBUSOVERTCP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.MODBUSOVERTCP");
    }

    static String FirewallConfig_Service_MODBUSTCPIP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.MODBUSTCPIP");
    }

    static String FirewallConfig_Service_NAMESERVER() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.NAMESERVER");
    }

    static String FirewallConfig_Service_NTP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.NTP");
    }

    static String FirewallConfig_Service_PING() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.PING");
    }

    static String FirewallConfig_Service_SNMP() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FirewallConfig.Service.SNMP");
    }

    /**
     * Private constructor, since the class only holds static lookups.
     */
    private Bundle() {
    }
}
