/*
 * The concrete client node class for type 593; its protected constructor forwards the node
 * parameters to TariffActivationTypeImplBase unchanged.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Adds nothing; all behaviour sits in TariffActivationTypeImplBase.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=593")
public class TariffActivationTypeImpl extends TariffActivationTypeImplBase {

	protected TariffActivationTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
