/*
 * Gives an OPC UA client typed access to a channel reference object, which holds the referenced
 * channel's path as a string property, the referenced channel's NodeId in an object reference
 * variable, and a Valid flag. Each accessor resolves its child by browse name. Reads return null
 * when the child is absent, and writes throw an unchecked exception in that case. The three values
 * are read and written independently, so nothing here keeps the path and the NodeId consistent
 * with each other.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ChannelReferenceType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1057")
public abstract class ChannelReferenceTypeImplBase extends BaseObjectTypeImpl implements ChannelReferenceType {

	protected ChannelReferenceTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getReferencedChannelPathNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReferencedChannelPath");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getReferencedChannelPath() {
		UaProperty node = getReferencedChannelPathNode();
		if (node == null)
			return null;
		return (String) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setReferencedChannelPath(String value) throws StatusException {
		UaProperty node = getReferencedChannelPathNode();
		if (node == null)
			throw new RuntimeException("Setting ReferencedChannelPath failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	/**
	 * ReferencedChannel is a component of the object reference variable type, not a plain
	 * property, so it is found with getComponent.
	 */
	@Override
	@Mandatory
	public ObjectReferenceType getReferencedChannelNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReferencedChannel");
		return (ObjectReferenceType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public NodeId getReferencedChannel() {
		ObjectReferenceType node = getReferencedChannelNode();
		if (node == null)
			return null;
		// The Variant is expected to hold a NodeId, and any other content fails the cast.
		return (NodeId) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setReferencedChannel(NodeId value) throws StatusException {
		ObjectReferenceType node = getReferencedChannelNode();
		if (node == null)
			throw new RuntimeException("Setting ReferencedChannel failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType)getComponent(browseName);
	}

	/**
	 * Returns a boxed Boolean that is null when the node is missing or its value is empty, so
	 * unboxing it directly into a boolean can throw NullPointerException.
	 */
	@Override
	@Mandatory
	public Boolean isValid() {
		BaseDataVariableType node = getValidNode();
		if (node == null)
			return null;
		return (Boolean) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setValid(Boolean value) throws StatusException {
		BaseDataVariableType node = getValidNode();
		if (node == null)
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

}
