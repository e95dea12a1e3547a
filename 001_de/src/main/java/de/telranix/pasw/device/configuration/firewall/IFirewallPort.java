/*
 * Exposes two strings per port: an identifier and a display text.
 */
package de.telranix.pasw.device.configuration.firewall;

public interface IFirewallPort
{

	String getIDString();

	String getDisplayString();

}
