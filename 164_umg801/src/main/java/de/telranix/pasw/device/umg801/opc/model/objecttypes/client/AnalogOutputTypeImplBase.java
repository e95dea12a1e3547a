package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.AnalogOutputMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.AnalogOutputType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * Binds this class to the AnalogOutputType definition so the SDK creates it for nodes of that
 * type. The concrete subclass carries the same id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=581")
public abstract class AnalogOutputTypeImplBase extends BaseObjectTypeImpl implements AnalogOutputType {
	/**
	 * @param p Parameters for the object.
	 */
	protected AnalogOutputTypeImplBase(UaNode.Parameters p) {
		super(p);
	}

	/**
	 * Gets the Enabled Property node.
	 * @return The node, if it has been defined.
	 * @see #isEnabled()
	 * @see #setEnabled(Boolean)
	 */
	@Mandatory
	@Override
	public UaProperty getEnabledNode() {
		// The namespace is given by URI, not by index, so the lookup does not depend on where the
		// server places that namespace in its table.
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Enabled");
		// Only property references are searched. The result is null when the server exposes no
		// Enabled child.
		return getProperty(hn);
	}

	/**
	 * Gets the value of the Enabled property.
	 * @return The value, if it has been defined.
	 * @see #getEnabledNode()
	 * @see #setEnabled(Boolean)
	 */
	@Mandatory
	@Override
	public Boolean isEnabled() {
		// The child is looked up again on every call rather than cached, so getter and setter
		// always see the current address space.
		UaProperty node = getEnabledNode();
		if(node == null)
			return null;
		// Direct cast of the raw Variant content. A non-Boolean value on the server raises
		// ClassCastException here.
		return (Boolean)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Enabled property.
	 * @param value Value of the Boolean.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #isEnabled()
	 * @see #getEnabledNode()
	 */
	@Mandatory
	@Override
	public void setEnabled(Boolean value) throws StatusException {
		UaProperty node = getEnabledNode();
		// A missing node makes the setter throw an unchecked exception, while the getter returns
		// null for the same case.
		if(node == null)
			throw new RuntimeException("Setting Enabled failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Mode Property node.
	 * @return The node, if it has been defined.
	 * @see #getMode()
	 * @see #setMode(AnalogOutputMode)
	 */
	@Mandatory
	@Override
	public UaProperty getModeNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(hn);
	}

	/**
	 * Gets the value of the Mode property.
	 * @return The value, if it has been defined.
	 * @see #getModeNode()
	 * @see #setMode(AnalogOutputMode)
	 */
	@Mandatory
	@Override
	public AnalogOutputMode getMode() {
		UaProperty node = getModeNode();
		if(node == null)
			return null;
		Variant v = node.getValue().getValue();
		// Enumerations travel as integer values, so asEnum maps the number to an AnalogOutputMode
		// constant where a plain cast would fail.
		return (AnalogOutputMode)v.asEnum(AnalogOutputMode.class);
	}

	/**
	 * Sets the value of the Mode property.
	 * @param value Value of the AnalogOutputMode.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getMode()
	 * @see #getModeNode()
	 */
	@Mandatory
	@Override
	public void setMode(AnalogOutputMode value) throws StatusException {
		UaProperty node = getModeNode();
		if(node == null)
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Range Property node.
	 * @return The node, if it has been defined.
	 * @see #getRange()
	 * @see #setRange(Range)
	 */
	@Mandatory
	@Override
	public UaProperty getRangeNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Range");
		return getProperty(hn);
	}

	/**
	 * Gets the value of the Range property.
	 * @return The value, if it has been defined.
	 * @see #getRangeNode()
	 * @see #setRange(Range)
	 */
	@Mandatory
	@Override
	public Range getRange() {
		UaProperty node = getRangeNode();
		if(node == null)
			return null;
		// The cast succeeds only if the structure has already been decoded to Range.
		return (Range)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Range property.
	 * @param value Value of the Range.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getRange()
	 * @see #getRangeNode()
	 */
	@Mandatory
	@Override
	public void setRange(Range value) throws StatusException {
		UaProperty node = getRangeNode();
		if(node == null)
			throw new RuntimeException("Setting Range failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the OutOfRange Variable node.
	 * @return The node, if it has been defined.
	 * @see #isOutOfRange()
	 * @see #setOutOfRange(Boolean)
	 */
	@Mandatory
	@Override
	public RangeTimestampedDataItemType getOutOfRangeNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "OutOfRange");
		// Components are found through component references and cast to the expected variable
		// type. A node of another type there raises ClassCastException.
		return (RangeTimestampedDataItemType)getComponent(hn);
	}

	/**
	 * Gets the value of the OutOfRange variable.
	 * @return The value, if it has been defined.
	 * @see #getOutOfRangeNode()
	 * @see #setOutOfRange(Boolean)
	 */
	@Mandatory
	@Override
	public Boolean isOutOfRange() {
		RangeTimestampedDataItemType node = getOutOfRangeNode();
		if(node == null)
			return null;
		// This reads the component variable's own value, not any range information attached to
		// that variable.
		return (Boolean)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the OutOfRange variable.
	 * @param value Value of the Boolean.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #isOutOfRange()
	 * @see #getOutOfRangeNode()
	 */
	@Mandatory
	@Override
	public void setOutOfRange(Boolean value) throws StatusException {
		RangeTimestampedDataItemType node = getOutOfRangeNode();
		if(node == null)
			throw new RuntimeException("Setting OutOfRange failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Reference Variable node.
	 * @return The node, if it has been defined.
	 * @see #getReference()
	 * @see #setReference(NodeId)
	 */
	@Mandatory
	@Override
	public ValueReferenceType getReferenceNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Reference");
		return (ValueReferenceType)getComponent(hn);
	}

	/**
	 * Gets the value of the Reference variable.
	 * @return The value, if it has been defined.
	 * @see #getReferenceNode()
	 * @see #setReference(NodeId)
	 */
	@Mandatory
	@Override
	public NodeId getReference() {
		ValueReferenceType node = getReferenceNode();
		if(node == null)
			return null;
		// This returns only the stored NodeId. The node it names is not read.
		return (NodeId)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Reference variable.
	 * @param value Value of the NodeId.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getReference()
	 * @see #getReferenceNode()
	 */
	@Mandatory
	@Override
	public void setReference(NodeId value) throws StatusException {
		ValueReferenceType node = getReferenceNode();
		if(node == null)
			throw new RuntimeException("Setting Reference failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Valid Variable node.
	 * @return The node, if it has been defined.
	 * @see #isValid()
	 * @see #setValid(Boolean)
	 */
	@Mandatory
	@Override
	public BaseDataVariableType getValidNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType)getComponent(hn);
	}

	/**
	 * Gets the value of the Valid variable.
	 * @return The value, if it has been defined.
	 * @see #getValidNode()
	 * @see #setValid(Boolean)
	 */
	@Mandatory
	@Override
	public Boolean isValid() {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			return null;
		return (Boolean)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Valid variable.
	 * @param value Value of the Boolean.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #isValid()
	 * @see #getValidNode()
	 */
	@Mandatory
	@Override
	public void setValid(Boolean value) throws StatusException {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Value Variable node.
	 * @return The node, if it has been defined.
	 * @see #getValue()
	 * @see #setValue(Float)
	 */
	@Mandatory
	@Override
	public TimestampedDataItemType getValueNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
		return (TimestampedDataItemType)getComponent(hn);
	}

	/**
	 * Gets the value of the Value variable.
	 * @return The value, if it has been defined.
	 * @see #getValueNode()
	 * @see #setValue(Float)
	 */
	@Mandatory
	@Override
	public Float getValue() {
		TimestampedDataItemType node = getValueNode();
		if(node == null)
			return null;
		// Value is typed Float here, unlike the untyped Value of ApplicationDataItemTypeImplBase.
		return (Float)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Value variable.
	 * @param value Value of the Float.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getValue()
	 * @see #getValueNode()
	 */
	@Mandatory
	@Override
	public void setValue(Float value) throws StatusException {
		TimestampedDataItemType node = getValueNode();
		if(node == null)
			throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
		node.setValue(value);
	}

}
