/*
 * Gives an OPC UA client a typed view of one digital output object in a browsed address space,
 * reading and writing its child nodes by browse name. Every child is found through a qualified
 * name built from the same namespace URI: plain properties through getProperty, and typed
 * variables and reference nodes through getComponent with a cast. Each value takes the same path.
 * A node getter finds the child, the value getter unwraps DataValue, Variant and raw object and
 * casts the result, and the setter hands the new value to that node. A missing child makes getters
 * return null and setters throw a RuntimeException, and the class declares no fields of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.DigitalOutputMode;
import de.telranix.pasw.device.umg801.opc.model.DigitalOutputType;
import de.telranix.pasw.device.umg801.opc.model.ObjectReferenceType;
import de.telranix.pasw.device.umg801.opc.model.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.ValueReferenceType;

/** 
 * Represents a state of a digital output like relay or a S0 output.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=583")
public abstract class DigitalOutputTypeImplBase extends BaseObjectTypeImpl implements DigitalOutputType {
	
	/**
	 * Protected, so instances come only from subclasses or this package. All four arguments are
	 * passed unchanged to BaseObjectTypeImpl, which the lookups below rely on.
	 */
	protected DigitalOutputTypeImplBase(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);	
		}
		
	@Override
	@Mandatory
	public UaProperty getInvertNode() {
		// The namespace URI must match the server's exactly. A different URI or a misspelled name
		// finds no child, and every Invert accessor below then takes its missing-node branch.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isInvert() {
		UaProperty node = getInvertNode();
		if(node == null)
			return null;
		// The first getValue gives the DataValue, the second its Variant and the third the raw
		// Java object. If the server holds anything but a Boolean the cast throws
		// ClassCastException, while a null object comes back as null.
		Object value = node.getValue().getValue().getValue();
		return ((Boolean) value);
	}
	
	@Override
	@Mandatory
	public void setInvert(Boolean value) throws StatusException {
		UaProperty node = getInvertNode();
		// A missing child is reported as an unchecked exception, not as the declared
		// StatusException, so a caller that only catches StatusException will not handle it.
		if(node == null)
			throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public DigitalOutputMode getMode() {
		UaProperty node = getModeNode();
		if(node == null)
			return null;
		// Mode is an enumeration, so the Variant is kept and asEnum maps its stored value to a
		// DigitalOutputMode constant instead of casting the raw object.
		Variant value = node.getValue().getValue();
		return ((DigitalOutputMode) value.asEnum(DigitalOutputMode.class));
	}
	
	@Override
	@Mandatory
	public void setMode(DigitalOutputMode value) throws StatusException {
		UaProperty node = getModeNode();
		if(node == null)
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getNameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public String getName() {
		UaProperty node = getNameNode();
		if(node == null)
			return null;
		// Same unwrapping as Invert, cast to String; an empty name comes back as an empty string,
		// not null.
		Object value = node.getValue().getValue().getValue();
		return ((String) value);
	}
	
	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty node = getNameNode();
		if(node == null)
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getNumberNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public UnsignedShort getNumber() {
		UaProperty node = getNumberNode();
		if(node == null)
			return null;
		// Number arrives as the stack's UnsignedShort wrapper for a 16-bit unsigned value, not as
		// a Java int, so the cast fails for any other numeric type.
		Object value = node.getValue().getValue().getValue();
		return ((UnsignedShort) value);
	}
	
	@Override
	@Mandatory
	public void setNumber(UnsignedShort value) throws StatusException {
		UaProperty node = getNumberNode();
		if(node == null)
			throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
		node.setValue(value);
	}
	/**
	 * From here the children carry the Optional rule, so a server may omit them. A null from this
	 * lookup is then an expected outcome: the getter returns null and the setter throws.
	 */
	@Override
	@Optional
	public UaProperty getRcmIndicationsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmIndications");
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public RcmIndication[] getRcmIndications() {
		UaProperty node = getRcmIndicationsNode();
		if(node == null)
			return null;
		Variant value = node.getValue().getValue();
		// asEnum is applied to the whole Variant and the result is cast to RcmIndication[], so the
		// stored value must be an array of enumeration values.
		return ((RcmIndication[]) value.asEnum(RcmIndication.class));
	}
	
	@Override
	@Optional
	public void setRcmIndications(RcmIndication[] value) throws StatusException {
		UaProperty node = getRcmIndicationsNode();
		if(node == null)
			throw new RuntimeException("Setting RcmIndications failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public UaProperty getS0ValencyNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Valency");
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public Double getS0Valency() {
		UaProperty node = getS0ValencyNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		// S0Valency is read as a Double, so a value stored as a float or an integer type would
		// fail this cast.
		return ((Double) value);
	}
	
	@Override
	@Optional
	public void setS0Valency(Double value) throws StatusException {
		UaProperty node = getS0ValencyNode();
		if(node == null)
			throw new RuntimeException("Setting S0Valency failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public BaseDataVariableType getLeadTimeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LeadTime");
		// Children from here on are components, not properties, so getComponent is used and its
		// result is cast to the expected node class. A node of another class throws
		// ClassCastException, and a null result passes through the cast as null.
		return ((BaseDataVariableType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public UnsignedShort getLeadTime() {
		BaseDataVariableType node = getLeadTimeNode();
		if(node == null)
			return null;
		// The component is a data variable, so its value is unwrapped exactly like a property's
		// and read as an UnsignedShort.
		Object value = node.getValue().getValue().getValue();
		return ((UnsignedShort) value);
	}
	
	@Override
	@Optional
	public void setLeadTime(UnsignedShort value) throws StatusException {
		BaseDataVariableType node = getLeadTimeNode();
		if(node == null)
			throw new RuntimeException("Setting LeadTime failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public ObjectReferenceType getLogicBlockNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogicBlock");
		// LogicBlock is an ObjectReferenceType node. Its value is read below as a NodeId, which
		// identifies another node rather than being that node.
		return ((ObjectReferenceType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public NodeId getLogicBlock() {
		ObjectReferenceType node = getLogicBlockNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		// The NodeId is returned as stored. Nothing here browses to or checks the node it names.
		return ((NodeId) value);
	}
	
	@Override
	@Optional
	public void setLogicBlock(NodeId value) throws StatusException {
		ObjectReferenceType node = getLogicBlockNode();
		if(node == null)
			throw new RuntimeException("Setting LogicBlock failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public BaseDataVariableType getMinimalOutputTimeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalOutputTime");
		return ((BaseDataVariableType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public UnsignedShort getMinimalOutputTime() {
		BaseDataVariableType node = getMinimalOutputTimeNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((UnsignedShort) value);
	}
	
	@Override
	@Optional
	public void setMinimalOutputTime(UnsignedShort value) throws StatusException {
		BaseDataVariableType node = getMinimalOutputTimeNode();
		if(node == null)
			throw new RuntimeException("Setting MinimalOutputTime failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public ObjectReferenceType getRcmChannelsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmChannels");
		return ((ObjectReferenceType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public NodeId[] getRcmChannels() {
		ObjectReferenceType node = getRcmChannelsNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		// RcmChannels holds an array, so the raw object is cast to NodeId[]. An empty array passes
		// through unchanged.
		return ((NodeId[]) value);
	}
	
	@Override
	@Optional
	public void setRcmChannels(NodeId[] value) throws StatusException {
		ObjectReferenceType node = getRcmChannelsNode();
		if(node == null)
			throw new RuntimeException("Setting RcmChannels failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public BaseDataVariableType getS0PulseWidthNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0PulseWidth");
		return ((BaseDataVariableType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public UnsignedShort getS0PulseWidth() {
		BaseDataVariableType node = getS0PulseWidthNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((UnsignedShort) value);
	}
	
	@Override
	@Optional
	public void setS0PulseWidth(UnsignedShort value) throws StatusException {
		BaseDataVariableType node = getS0PulseWidthNode();
		if(node == null)
			throw new RuntimeException("Setting S0PulseWidth failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Optional
	public ValueReferenceType getS0ReferenceNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Reference");
		// S0Reference is a ValueReferenceType component whose value, like LogicBlock's, is a
		// NodeId pointing elsewhere in the address space.
		return ((ValueReferenceType) getComponent(browseName));
	}
	
	@Override
	@Optional
	public NodeId getS0Reference() {
		ValueReferenceType node = getS0ReferenceNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((NodeId) value);
	}
	
	@Override
	@Optional
	public void setS0Reference(NodeId value) throws StatusException {
		ValueReferenceType node = getS0ReferenceNode();
		if(node == null)
			throw new RuntimeException("Setting S0Reference failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public TimestampedDataItemType getStateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		// State is a TimestampedDataItemType component. Its DataValue also carries timestamps, but
		// isState takes only the Boolean out of it.
		return ((TimestampedDataItemType) getComponent(browseName));
	}
	
	@Override
	@Mandatory
	public Boolean isState() {
		TimestampedDataItemType node = getStateNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((Boolean) value);
	}
	
	@Override
	@Mandatory
	public void setState(Boolean value) throws StatusException {
		TimestampedDataItemType node = getStateNode();
		if(node == null)
			throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		// Writing State goes through the same setValue path as every other child here, even though
		// the node is a timestamped data item.
		node.setValue(value);
	}
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		// Valid is a mandatory component, looked up and cast like the optional ones above, so its
		// absence still produces null from isValid and an exception from setValid.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		return ((BaseDataVariableType) getComponent(browseName));
	}
	
	@Override
	@Mandatory
	public Boolean isValid() {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((Boolean) value);
	}
	
	@Override
	@Mandatory
	public void setValid(Boolean value) throws StatusException {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		node.setValue(value);
	}

}
