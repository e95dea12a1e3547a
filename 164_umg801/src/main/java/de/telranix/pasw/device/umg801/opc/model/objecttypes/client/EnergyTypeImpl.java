/*
 * Concrete client class for the energy object type; it passes node parameters to
 * EnergyTypeImplBase and adds no behavior.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=88")
public class EnergyTypeImpl extends EnergyTypeImplBase {

	protected EnergyTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}

}
