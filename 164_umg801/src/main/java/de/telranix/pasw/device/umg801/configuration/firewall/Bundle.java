/*
 * Supplies the localized strings for the firewall settings through static accessors. Each accessor
 * looks up one fixed key with NbBundle.getMessage, which finds it in the Bundle resource file in
 * this class's package. FirewallPortEnum passes the service accessors as suppliers, so a port's
 * label is looked up only when it is asked for.
 */
package de.telranix.pasw.device.umg801.configuration.firewall;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Method names mirror their keys, with the dots written as underscores. The key must exist in
     * the resource file, or NbBundle throws a MissingResourceException at run time.
     */
    static String FirewallConfig_PortConfigWarningLine1() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.PortConfigWarningLine1");
    }

    static String FirewallConfig_PortConfigWarningLine2() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.PortConfigWarningLine2");
    }

    static String FirewallConfig_PortConfigWarning_NoAccess() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.PortConfigWarning.NoAccess");
    }

    static String FirewallConfig_Service_DISCOVERY() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.DISCOVERY");
    }

    static String FirewallConfig_Service_HTTP() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.HTTP");
    }

    static String FirewallConfig_Service_HTTPS() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.HTTPS");
    }

    static String FirewallConfig_Service_MODBUSTCPIP() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.MODBUSTCPIP");
    }

    static String FirewallConfig_Service_NTP() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.NTP");
    }

    static String FirewallConfig_Service_SSH() {
        return NbBundle.getMessage(Bundle.class,
                "FirewallConfig.Service.SSH");
    }

    /**
     * Private, so the class serves only as a holder of static lookups.
     */
    private Bundle() {
    }

}
