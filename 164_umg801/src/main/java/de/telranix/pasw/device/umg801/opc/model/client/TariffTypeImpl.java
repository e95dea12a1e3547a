/*
 * Concrete client-side class for the tariff object type; it adds no members and only passes the
 * node identity, browse name and display name to TariffTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=204")
public class TariffTypeImpl extends TariffTypeImplBase {

	protected TariffTypeImpl(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);
	}

}
