/*
 * Gives a client typed read and write access to the children of an OPC UA object whose type
 * definition is TraceType, each found by browse name in one namespace URI. Mode and RcmIndications
 * are properties; DigitalInput, LogicBlock and RcmChannels are ObjectReferenceType components
 * whose values are NodeIds of other nodes; Valid is a BaseDataVariableType component. Getters
 * return null when a child is missing, which is expected for the children marked @Optional, and
 * setters throw a RuntimeException in the same case. No fields are held, so every call repeats the
 * lookup.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TraceType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;

/**
 * A base-implementation for the complex type 'TraceType'. This class can be
 * used as a super class when defining custom implementation classes for the
 * complex type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public abstract class TraceTypeImplBase extends BaseObjectTypeImpl implements
		TraceType {

	/**
	 * Passes the node parameters unchanged to BaseObjectTypeImpl; concrete instances come from
	 * subclasses such as TraceTypeImpl.
	 */
	protected TraceTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * @see TraceType#getModeNode()
	 */
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(browseName);
	}

	/**
	 * @see TraceType#getMode()
	 */
	@Override
	@Mandatory
	public Enumeration getMode() {
		UaProperty _Mode = getModeNode();
		if (_Mode == null) {
			return null;
		} else {
			// Mode is typed only as Enumeration here, so the inherited getEnumerationFromRawValue
			// returns a generic Enumeration and callers must interpret its value themselves.
			return getEnumerationFromRawValue((UaVariable) _Mode);
		}
	}

	/**
	 * @see TraceType#setMode(Enumeration value)
	 */
	@Override
	@Mandatory
	public void setMode(Enumeration value) throws StatusException {
		// Accepts any Enumeration; nothing here checks that the value belongs to the type Mode
		// expects.
		UaProperty _Mode = getModeNode();
		if (_Mode == null) {
			throw new RuntimeException(
					"Setting Mode failed, the Optional node does not exist)");
		} else {
			((UaVariable) _Mode).setValue(value);
		}
	}

	/**
	 * @see TraceType#getRcmIndicationsNode()
	 */
	@Override
	@Optional
	public UaProperty getRcmIndicationsNode() {
		// RcmIndications is optional, so this lookup may find nothing and return null.
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "RcmIndications");
		return getProperty(browseName);
	}

	/**
	 * @see TraceType#getRcmIndications()
	 */
	@Override
	@Optional
	public RcmIndication[] getRcmIndications() {
		UaProperty _RcmIndications = getRcmIndicationsNode();
		if (_RcmIndications == null) {
			return null;
		} else {
			// The Variant is kept rather than unwrapped further, because asEnum needs it to
			// convert the stored values.
			Variant value = ((UaVariable) _RcmIndications).getValue()
					.getValue();
			// asEnum is called with the element class and the result is cast to RcmIndication[];
			// this works only while the property holds an array, and a scalar value would make the
			// cast throw.
			return (RcmIndication[]) value.asEnum(RcmIndication.class);
		}
	}

	/**
	 * @see TraceType#setRcmIndications(RcmIndication[] value)
	 */
	@Override
	@Optional
	public void setRcmIndications(RcmIndication[] value) throws StatusException {
		// Callers should test getRcmIndicationsNode for null first, since a missing optional node
		// makes this setter throw instead of doing nothing.
		UaProperty _RcmIndications = getRcmIndicationsNode();
		if (_RcmIndications == null) {
			throw new RuntimeException(
					"Setting RcmIndications failed, the Optional node does not exist)");
		} else {
			((UaVariable) _RcmIndications).setValue(value);
		}
	}

	/**
	 * @see TraceType#getDigitalInputNode()
	 */
	@Override
	@Optional
	public ObjectReferenceType getDigitalInputNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DigitalInput");
		// getComponent returns null for a missing optional component, which passes the cast; a
		// component of another type under this name makes the cast throw.
		return (ObjectReferenceType) getComponent(browseName);
	}

	/**
	 * @see TraceType#getDigitalInput()
	 */
	@Override
	@Optional
	public NodeId getDigitalInput() {
		ObjectReferenceType _DigitalInput = getDigitalInputNode();
		if (_DigitalInput == null) {
			return null;
		} else {
			Object value = ((UaVariable) _DigitalInput).getValue().getValue()
					.getValue();
			// The value is only the NodeId of the referenced node; resolving that node is left to
			// the caller.
			return (NodeId) value;
		}
	}

	/**
	 * @see TraceType#setDigitalInput(NodeId value)
	 */
	@Override
	@Optional
	public void setDigitalInput(NodeId value) throws StatusException {
		ObjectReferenceType _DigitalInput = getDigitalInputNode();
		if (_DigitalInput == null) {
			throw new RuntimeException(
					"Setting DigitalInput failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DigitalInput).setValue(value);
		}
	}

	/**
	 * @see TraceType#getLogicBlockNode()
	 */
	@Override
	@Optional
	public ObjectReferenceType getLogicBlockNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "LogicBlock");
		return (ObjectReferenceType) getComponent(browseName);
	}

	/**
	 * @see TraceType#getLogicBlock()
	 */
	@Override
	@Optional
	public NodeId getLogicBlock() {
		ObjectReferenceType _LogicBlock = getLogicBlockNode();
		if (_LogicBlock == null) {
			return null;
		} else {
			Object value = ((UaVariable) _LogicBlock).getValue().getValue()
					.getValue();
			// Same pattern as getDigitalInput: the NodeId is returned as stored, or null if the
			// node or its value is absent.
			return (NodeId) value;
		}
	}

	/**
	 * @see TraceType#setLogicBlock(NodeId value)
	 */
	@Override
	@Optional
	public void setLogicBlock(NodeId value) throws StatusException {
		ObjectReferenceType _LogicBlock = getLogicBlockNode();
		if (_LogicBlock == null) {
			throw new RuntimeException(
					"Setting LogicBlock failed, the Optional node does not exist)");
		} else {
			((UaVariable) _LogicBlock).setValue(value);
		}
	}

	/**
	 * @see TraceType#getRcmChannelsNode()
	 */
	@Override
	@Optional
	public ObjectReferenceType getRcmChannelsNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "RcmChannels");
		return (ObjectReferenceType) getComponent(browseName);
	}

	/**
	 * @see TraceType#getRcmChannels()
	 */
	@Override
	@Optional
	public NodeId[] getRcmChannels() {
		ObjectReferenceType _RcmChannels = getRcmChannelsNode();
		if (_RcmChannels == null) {
			return null;
		} else {
			Object value = ((UaVariable) _RcmChannels).getValue().getValue()
					.getValue();
			// RcmChannels holds several references, so the raw value is cast to NodeId[]; a single
			// stored NodeId would make the cast throw.
			return (NodeId[]) value;
		}
	}

	/**
	 * @see TraceType#setRcmChannels(NodeId[] value)
	 */
	@Override
	@Optional
	public void setRcmChannels(NodeId[] value) throws StatusException {
		ObjectReferenceType _RcmChannels = getRcmChannelsNode();
		if (_RcmChannels == null) {
			throw new RuntimeException(
					"Setting RcmChannels failed, the Optional node does not exist)");
		} else {
			((UaVariable) _RcmChannels).setValue(value);
		}
	}

	/**
	 * @see TraceType#getValidNode()
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		// Valid is mandatory, unlike the reference components above, yet the getter below still
		// handles a null lookup.
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType) getComponent(browseName);
	}

	/**
	 * @see TraceType#isValid()
	 */
	@Override
	@Mandatory
	public Boolean isValid() {
		BaseDataVariableType _Valid = getValidNode();
		if (_Valid == null) {
			return null;
		} else {
			Object value = ((UaVariable) _Valid).getValue().getValue()
					.getValue();
			// Boolean wrapper, so a missing node or an empty value gives null rather than false.
			return (Boolean) value;
		}
	}

	/**
	 * @see TraceType#setValid(Boolean value)
	 */
	@Override
	@Mandatory
	public void setValid(Boolean value) throws StatusException {
		BaseDataVariableType _Valid = getValidNode();
		if (_Valid == null) {
			throw new RuntimeException(
					"Setting Valid failed, the Optional node does not exist)");
		} else {
			((UaVariable) _Valid).setValue(value);
		}
	}
}
