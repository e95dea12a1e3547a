/*
 * Concrete client-side class for the TariffsType node type; it only passes its construction
 * parameters on to TariffsTypeImplBase, where all lookups live.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Adds nothing; all behaviour sits in TariffsTypeImplBase.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=219")
public class TariffsTypeImpl extends TariffsTypeImplBase {

	protected TariffsTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
