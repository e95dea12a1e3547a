package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;

/**
 * Adds no methods; it combines the HTTP connection type with IAartesysSettings.
 */
public interface IConnectionTypeAartesys extends IConnectionTypeHTTP, IAartesysSettings {
    //for the moment same functionality as IConnectionTypeHTTP
}
