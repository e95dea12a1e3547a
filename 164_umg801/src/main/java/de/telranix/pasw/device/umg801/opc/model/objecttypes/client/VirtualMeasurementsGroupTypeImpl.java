/*
 * Concrete subclass of the abstract virtual measurements group proxy; it adds no behaviour and
 * forwards the node parameters to the base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1053")
public class VirtualMeasurementsGroupTypeImpl extends VirtualMeasurementsGroupTypeImplBase {
	protected VirtualMeasurementsGroupTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}

}
