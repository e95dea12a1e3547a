/*
 * Abstract base for object-reference proxies. Unlike the other bases here, it extends
 * ReferenceTypeImpl from this package. It inherits that class's behaviour and adds only the
 * ObjectReferenceType interface and a constructor that passes its arguments up.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.ObjectReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2003")
public abstract class ObjectReferenceTypeImplBase extends ReferenceTypeImpl implements ObjectReferenceType {

	protected ObjectReferenceTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}
}
