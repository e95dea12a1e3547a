package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.connection.base.connproperty.ConnectionConfigItemMap;

/**
 * This maps connection config items to strings that should be displayed for the user. For example:<br>
 * - Connection property: ConnectionType -> Mapping value: Connection type display name
 * 
 * @param <T>
 *            A type that implements the {@link IConnectionType} interface
 */
public class ConnPropDisplayNameMap<T extends IConnectionType> extends ConnectionConfigItemMap<T, String> {

}
