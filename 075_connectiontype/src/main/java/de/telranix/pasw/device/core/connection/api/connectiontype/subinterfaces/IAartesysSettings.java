/*
 * Extends the read-only gateway parameters with a setter and a configuration Element for each
 * value, so each field can be changed directly or bound as configuration.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

import de.telranix.pasw.configuration.Element;

public interface IAartesysSettings extends IAartesysParamProvider {
    // For gateway
    public void setGatewaySerenum(String value);
    public Element<String> getGatewaySerenumConfig();

    public void setGatewayUsername(String value);
    public Element<String> getGatewayUsernameConfig();

    public void setGatewayPassword(String value);
    public Element<String> getGatewayPasswordConfig();
}
