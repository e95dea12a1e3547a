package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.RotationFieldType;

/**
 * The base class for Client-side implementation of RotationFieldType in the
 * public namespace. Defines the base class for
 * the class that maps the type. The actual type node mapping to Java class is
 * done through the {@link TypeDefinitionId} annotation.
 * <p>
 * The implementation contains also the implementation for the built-in mandatory
 * and optional components in the object.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=157")
public abstract class RotationFieldTypeImplBase extends EnumDiscreteTypeImpl
implements RotationFieldType {

	/**
	 * Declares no members of its own. What it exposes comes from EnumDiscreteTypeImpl, and being
	 * abstract, anything else is left to subclasses.
	 */
	protected RotationFieldTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

}
