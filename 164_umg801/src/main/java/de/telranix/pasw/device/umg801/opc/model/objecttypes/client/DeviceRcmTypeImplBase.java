/*
 * Abstract client class that binds the DeviceRcmType interface to the annotated type ID. All of
 * its behaviour comes from AggregatedRcmTypeImpl, and it declares no members of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceRcmType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=590")
public abstract class DeviceRcmTypeImplBase extends AggregatedRcmTypeImpl implements DeviceRcmType {
	protected DeviceRcmTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}
}
