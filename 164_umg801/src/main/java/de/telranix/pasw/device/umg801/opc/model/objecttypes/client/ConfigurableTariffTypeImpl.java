/*
 * Concrete client class for configurable tariff nodes; it adds nothing and passes its construction
 * parameters straight to its base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=599")
public class ConfigurableTariffTypeImpl extends ConfigurableTariffTypeImplBase {
	protected ConfigurableTariffTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
