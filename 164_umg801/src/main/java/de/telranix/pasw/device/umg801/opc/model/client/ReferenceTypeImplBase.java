package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ReferenceStatus;
import de.telranix.pasw.device.umg801.opc.model.ReferenceType;

/**
 * The base class for Client-side implementation of ReferenceType in the
 * public namespace. Defines the base class for
 * the class that maps the type. The actual type node mapping to Java class is
 * done through the {@link TypeDefinitionId} annotation.
 * <p>
 * The implementation contains also the implementation for the built-in mandatory
 * and optional components in the object.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2002")
public abstract class ReferenceTypeImplBase extends DataItemTypeImpl
implements ReferenceType {

	/**
	 * Protected, so only subclasses or classes in this package can construct it. All four
	 * arguments pass unchanged to the data item base.
	 */
	protected ReferenceTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	/**
	 * Returns the (mandatory) Status node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaProperty getStatusNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Status");
		return getProperty(browseName);
	}

	/**
	 * Returns null when the Status property is absent, so callers must handle null as well as a
	 * stored value.
	 */
	@Override
	@Mandatory
	public ReferenceStatus getStatus() {
		UaProperty _node = getStatusNode();
		if (_node == null)
			return null;
		// The Variant holds the raw server value, and asEnum maps it onto a ReferenceStatus
		// constant.
		Variant _value = ((UaVariable) _node).getValue().getValue();
		return (ReferenceStatus) _value.asEnum(ReferenceStatus.class);
	}

	/**
	 * Unlike the getter, a missing Status property throws an unchecked exception here instead of
	 * being ignored.
	 */
	@Override
	@Mandatory
	public void setStatus(ReferenceStatus _value) throws StatusException {
		UaProperty _node = getStatusNode();
		if (_node == null)
			throw new RuntimeException("Setting Status failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

}
