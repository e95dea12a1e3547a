/*
 * Read-only access to the gateway Serenum, username and password strings.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

public interface IAartesysParamProvider {
    public String getGatewaySerenum();
    public String getGatewayUsername();
    public String getGatewayPassword();
}
