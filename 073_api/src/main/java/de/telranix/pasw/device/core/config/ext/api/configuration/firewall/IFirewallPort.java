package de.telranix.pasw.device.core.config.ext.api.configuration.firewall;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Interface of an element representing a port configuration like tcp, udp
 */
public interface IFirewallPort extends IElementContentDisplayer {

}
