/*
 * Derives a module's connection state and connectability from the root device's connection type,
 * refining the state with the module-level state that ConnectionStateHelper supplies.
 */
package de.telranix.pasw.device.umg801_800di14.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.base.impl.DefaultConnectionStateService;
import de.telranix.pasw.device.umg801.connection.parent.ConnectionStateHelper;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.util.Optional;

public class ConnectionStateService extends DefaultConnectionStateService {
    public ConnectionStateService(IDevice device) {
        super(device);
    }

    public ConnectionState getConnectionState() {
        ConnectionState rootState = getRootConnection().getConnectionState();
        Optional<ConnectionState> parentState = ConnectionStateHelper.moduleConnectionState(getDevice());

        // Root states that mean no working link (Disconnected, ConnectionUnknown,
        // ConnectionFailed, NotConnectable, ConnectionTest) are returned as they are, so the
        // module state never overrides them.
        switch (rootState) {
        case Disconnected:
        case ConnectionUnknown:
        case ConnectionFailed:
        case NotConnectable:
        case ConnectionTest:
            return rootState;
        // For every other root state the module state wins when the helper provides one; an empty
        // Optional falls back to the root state.
        default:
            return parentState.orElse(rootState);
        }
    }

    /**
     * Connectability comes from the root alone; the module state is not consulted.
     */
    public boolean isConnectable() {
        return getRootConnection().isConnectable();
    }

    /**
     * Looks up the root device through HierarchicalServiceHelper on each call.
     */
    private IConnectionType getRootConnection() {
        IDevice root = HierarchicalServiceHelper.getRootDevice(getDevice());
        return root.getConnectionType();
    }
}
