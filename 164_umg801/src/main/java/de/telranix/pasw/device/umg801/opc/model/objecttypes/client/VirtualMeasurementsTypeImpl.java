/*
 * Concrete subclass of VirtualMeasurementsTypeImplBase for the annotated type definition; it adds
 * no behaviour and forwards the node parameters to the base constructor.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public class VirtualMeasurementsTypeImpl extends VirtualMeasurementsTypeImplBase {
	protected VirtualMeasurementsTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}

}
