/*
 * Gives an OPC UA client typed access to an input module's children: one timestamped bit-field
 * variable and fourteen digital input objects. Each Node getter builds a qualified name in the
 * model's namespace, looks up the matching component among this node's children and casts it to
 * the expected model interface. The value getter and setter both go through the bit-field Node
 * getter, so they share its lookup and its null result when the child is absent. Everything not
 * declared here comes from IoTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.umg801.opc.model.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.ModuleInputType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Ties this class to the type definition node with this id in the model's namespace, and the id
 * must keep matching the server's information model.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1044")
public abstract class ModuleInputTypeImplBase  extends IoTypeImpl implements ModuleInputType {

	/**
	 * Protected, so instances come from a concrete subclass, and every argument goes unchanged to
	 * IoTypeImpl.
	 */
	protected ModuleInputTypeImplBase(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public TimestampedDataItemType getDigitalInBitFieldNode() {
		// The namespace and the child name must both match the server's browse name exactly, or
		// the lookup finds nothing and the value accessors below see null.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalInBitField");
		// If a child with this name exists but is not a TimestampedDataItemType, the cast throws
		// ClassCastException.
		return (TimestampedDataItemType)getComponent(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getDigitalInBitField() {
		final TimestampedDataItemType n = getDigitalInBitFieldNode();
		// A missing child gives null instead of an exception, so callers must handle null even
		// though the node is marked mandatory.
		if (n == null)
			return null;
		// Unwraps DataValue, then Variant, to the raw object. The cast below throws
		// ClassCastException if the server holds another type, such as an Integer, and passes a
		// null value through as null.
		final Object value = ((UaVariable)n).getValue().getValue().getValue();
		return (UnsignedShort)value;
	}

	@Override
	@Mandatory
	public void setDigitalInBitField(UnsignedShort value) throws StatusException {
		final TimestampedDataItemType n = getDigitalInBitFieldNode();
		// Unlike the getter, a missing node counts as an error here and throws RuntimeException.
		// When the node exists, the write itself can still fail with the StatusException that
		// setValue declares.
		if (n == null)
			throw new RuntimeException("Setting DigitalInBitField failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn1Node() {
		// The fourteen digital input getters differ only in the browse name. They are listed in
		// text order (1, 10 to 14, 2 to 9), not numeric order, so adding one means copying this
		// pattern with its own name.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn1");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn10Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn10");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn11Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn11");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn12Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn12");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn13Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn13");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn14Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn14");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn2Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn2");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn3Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn3");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn4Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn4");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn5Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn5");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn6Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn6");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn7Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn7");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn8Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn8");
		return (DigitalInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn9Node() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn9");
		return (DigitalInputType)getComponent(qn);
	}
}
