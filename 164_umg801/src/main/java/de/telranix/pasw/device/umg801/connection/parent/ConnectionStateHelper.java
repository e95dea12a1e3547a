/*
 * Works out the connection state of a module device by reading a status node over OPC UA from the
 * root device of its hierarchy. moduleConnectionState skips base devices and devices without the
 * physical trait, then fetches the module information through the root's IModuleService. It reads
 * the node at the module path plus the status suffix through the root's IOpcService and compares
 * the integer found there with the operating value. Each service it obtains is closed in a finally
 * block after use.
 */
package de.telranix.pasw.device.umg801.connection.parent;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.api.traits.IIsPhysicalDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionStateHelper {

    private static final String RELPATH_STATUS   = "\\Maintenance\\State";
    /**
     * The state value that counts as running; any other value that is read gives
     * ConnectionUnknown.
     */
    private static final int    OPERATING_STATE  = 2;

	/**
	 * Returns empty for base devices and devices without the physical trait. Returns Connected
	 * when the state reads as operating, ConnectionUnknown when no module information is found or
	 * the state differs, and ConnectionFailed when the module lookup throws IOException.
	 */
	public static Optional<ConnectionState> moduleConnectionState(IDevice moduleDevice) {
		if (moduleDevice.getLookup().lookup(IIsBaseDevice.class) != null) {
			return Optional.empty();
		}

		IIsPhysicalDevice moduledev = moduleDevice.getLookup().lookup(IIsPhysicalDevice.class);

        if (moduledev != null) {
            try {
                Optional<IModuleInformation> moduleinfo = getModuleInformation(moduleDevice);
                if (moduleinfo.isPresent() ) {
                    // isStateOkay catches its own IOException, so a failed read returns false and
                    // leads to ConnectionUnknown rather than ConnectionFailed.
                    if ( isStateOkay(moduleDevice, moduleinfo.get()) ) {
                        return Optional.of(ConnectionState.Connected);
                    }
                }
                return Optional.of(ConnectionState.ConnectionUnknown);
            }
            catch (IOException e) {
                Logger.getLogger(ConnectionStateHelper.class.getName()).log(Level.SEVERE, "Connection to Module failed", e);
                return Optional.of(ConnectionState.ConnectionFailed);
            }
        }
		return Optional.empty();
    }


	/**
	 * Asks the root device's module service for this device's module entry; the service is closed
	 * even when the lookup throws.
	 */
	private static Optional<IModuleInformation> getModuleInformation(IDevice moduleDevice) throws IOException {
		IDevice root =  HierarchicalServiceHelper.getRootDevice(moduleDevice);
		IModuleService moduleService = root.getService(IModuleService.class);
		Optional<IModuleInformation> moduleInformation ;
		try {
			moduleInformation = moduleService.getModuleForDevice(moduleDevice);
		}
		finally {
			moduleService.closeService();
		}
		return moduleInformation;
	}

    private static boolean isStateOkay(IDevice m_Device, IModuleInformation moduleinfo) {
        IOpcService connService = HierarchicalServiceHelper.getRootDevice(m_Device).getService(IOpcService.class);
        try {
            // For a module path P, the node read is P followed by \Maintenance\State.
            OpcValue stateValue = (OpcValue)readPath(connService, moduleinfo.path() + RELPATH_STATUS);

            // The read value is cast to Integer, so a node holding another type raises
            // ClassCastException, which is not caught here.
            Integer state = (Integer) stateValue.getValue();
            return state.intValue() == OPERATING_STATE;
        }
        catch (IOException e) {
            Logger.getLogger(ConnectionStateHelper.class.getName()).log(Level.FINE, "Could not read module state", e);
            return false;
        }
        finally {
            connService.closeService();
        }
    }
    
    private static Object readPath(IOpcService connService, String path) throws IOException {
        // Resolves the path to a node id through a cache built for this single path, reads that
        // one node, and returns the entry for its id from the result map.
        NodeIdCache nodeIdCache = NodeIdCache.Builder.create(connService)
                                                    .addPaths(Collections.singletonList(path))
                                                    .buildAndLoad();
        NodeId nodeId = nodeIdCache.getUnsafe(path);
        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        instructions.add(new OpcValueReadingInstruction(path, nodeId));
        Map<NodeId, IOpcValue> values = connService.read(instructions);

        IOpcValue res = values.get(nodeId);
        return res;
    }


}
