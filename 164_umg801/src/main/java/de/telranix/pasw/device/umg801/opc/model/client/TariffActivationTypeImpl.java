/*
 * Concrete client-side class for the tariff activation object type; it adds no members and only
 * forwards the node identity to TariffActivationTypeImplBase, which adds the Mode property.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=593")
public class TariffActivationTypeImpl extends TariffActivationTypeImplBase {

	protected TariffActivationTypeImpl(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);
	}

}
