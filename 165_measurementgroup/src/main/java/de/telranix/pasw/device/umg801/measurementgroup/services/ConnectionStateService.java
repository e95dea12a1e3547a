package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.base.impl.DefaultConnectionStateService;
import de.telranix.pasw.device.umg801.connection.parent.ConnectionStateHelper;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.util.Optional;

/**
 * The connection state service for all measurement groups.
 * Combines the state of the root device with the state of the parent module.
 */
public class ConnectionStateService extends DefaultConnectionStateService {

    /** A path suffix to the module status. */
    private static final String RELPATH_STATUS = "\\Maintenance\\State";

    /** The operating state of the device. */
    private static final int OPERATING_STATE = 2;

    /**
     * Constructor.
     *
     * @param device The device.
     */
    public ConnectionStateService(IDevice device) {
        super(device);
    }

    /**
     * The root's state wins whenever it is disconnected, unknown, failed, not connectable or under
     * test. Only otherwise does the parent module's state apply, falling back to the root's state
     * when the module reports none.
     */
    @Override
    public ConnectionState getConnectionState() {
        final ConnectionState rootState = getRootConnection().getConnectionState();
        // This is evaluated on every call, even when the root state makes it unused.
        final Optional<ConnectionState> parentState = ConnectionStateHelper.moduleConnectionState(getDevice().dependsOn());
        switch (rootState) {
            case Disconnected:
            case ConnectionUnknown:
            case ConnectionFailed:
            case NotConnectable:
            case ConnectionTest:
                return rootState;
            default:
                return parentState.orElse(rootState);
        }
    }

    /**
     * Connectability is decided by the root device alone; the parent module plays no part.
     */
    @Override
    public boolean isConnectable() {
        return getRootConnection().isConnectable();
    }

    /**
     * The root is resolved on each call, not stored at construction.
     */
    private IConnectionType getRootConnection() {
        final IDevice root = HierarchicalServiceHelper.getRootDevice(getDevice());
        return root.getConnectionType();
    }
}
