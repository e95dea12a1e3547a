package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Adds nothing; all behaviour sits in TariffTypeImplBase. BaseTariffTypeImplBase and
 * ConfigurableTariffTypeImplBase extend it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=204")
public class TariffTypeImpl extends TariffTypeImplBase {

	protected TariffTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
