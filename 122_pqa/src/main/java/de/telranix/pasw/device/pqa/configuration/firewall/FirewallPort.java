/*
 * Lists the firewall services as two groups of seven ports, the second group with a _B suffix for
 * interface B. Each constant carries a localized display name that is looked up once, when the
 * enum is initialized. The selectable ranges in FirewallConfiguration depend on this declaration
 * order.
 */
package de.telranix.pasw.device.pqa.configuration.firewall;

import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

public enum FirewallPort implements IFirewallPort {
  
  SSH(Bundle.FirewallConfig_Service_SSH()),
  NTP(Bundle.FirewallConfig_Service_NTP()),
  SMTP(Bundle.FirewallConfig_Service_SMTP()),
  SNMP(Bundle.FirewallConfig_Service_SNMP()),
  DISCOVERY(Bundle.FirewallConfig_Service_DISCOVERY()),
  MODBUSTCPIP(Bundle.FirewallConfig_Service_MODBUSTCPIP()),
  MODBUSRTU(Bundle.FirewallConfig_Service_MODBUSRTU()),
  
  /**
   * The interface B constants reuse the same display texts, so only the constant name tells the
   * two groups apart.
   */
  SSH_B(Bundle.FirewallConfig_Service_SSH()),
  NTP_B(Bundle.FirewallConfig_Service_NTP()),
  SMTP_B(Bundle.FirewallConfig_Service_SMTP()),
  SNMP_B(Bundle.FirewallConfig_Service_SNMP()),
  DISCOVERY_B(Bundle.FirewallConfig_Service_DISCOVERY()),
  MODBUSTCPIP_B(Bundle.FirewallConfig_Service_MODBUSTCPIP()),
  MODBUSRTU_B(Bundle.FirewallConfig_Service_MODBUSRTU());
  
  private final String m_BundledGuiName;
  
  private FirewallPort(String guiName) {
    m_BundledGuiName = guiName;
  }

  public String getIDString() {
    return name();
  }

  public String getDisplayString() {
    return m_BundledGuiName;
  }

}
