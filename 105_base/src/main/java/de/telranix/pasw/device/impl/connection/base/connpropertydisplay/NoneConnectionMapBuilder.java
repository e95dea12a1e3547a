/*
 * Builds a map for a connection type with no connection set up, holding only the ConnectionType
 * item, whose text is the localized not-configured message.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;

import java.util.function.Supplier;

public final class NoneConnectionMapBuilder {

    /**
     * The method reference defers the bundle lookup until the mapping function runs, so each
     * display reads the message afresh.
     */
    private static final Supplier<String> SUPPLIER_CONNTYPE_NAME = Bundle::Device_ConnectionNotConfigured;
    
    private NoneConnectionMapBuilder() {
        super();
    }

    public static ConnPropDisplayNameMap<IConnectionTypeNone> build() {
        final ConnPropDisplayNameMap<IConnectionTypeNone> itemStringMap = new ConnPropDisplayNameMap<>();
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_NAME.get());
        return itemStringMap;
    }
    
}
