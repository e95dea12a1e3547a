/*
 * Builds a map for devices that cannot be connected, holding only the ConnectionType item.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;

import java.util.function.Supplier;

public final class NotConnectableDeviceMapBuilder {

    private static final Supplier<String> SUPPLIER_CONNTYPE_NAME = () -> "";
    
    private NotConnectableDeviceMapBuilder() {
        super();
    }

    public static ConnPropDisplayNameMap<IConnectionTypeNone> build() {
        final ConnPropDisplayNameMap<IConnectionTypeNone> itemStringMap = new ConnPropDisplayNameMap<>();
        // The item is still registered, so getMappedValue returns a present Optional holding an
        // empty string rather than an empty Optional.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_NAME.get());
        return itemStringMap;
    }
    
}
