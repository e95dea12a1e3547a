/*
 * Concrete client-side class for the webserver type, tagged with its own type definition id; all
 * node behaviour comes from WebserverTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Client-side implementation of the OPC UA type "WebserverType".
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2542")
public class WebserverTypeImpl extends WebserverTypeImplBase {

    /**
     * Passes the node identity unchanged to WebserverTypeImplBase; protected access limits direct
     * construction to subclasses and this package.
     */
    protected WebserverTypeImpl(AddressSpace addressSpace, final NodeId nodeId, final QualifiedName browseName, final LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
