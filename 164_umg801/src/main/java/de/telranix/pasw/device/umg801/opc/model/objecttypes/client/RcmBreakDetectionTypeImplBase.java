/*
 * Client proxy for a break-detection object that holds three Boolean values: a mandatory Enabled
 * property and the optional components Broken and BrokenNotAcked. Enabled is looked up with
 * getProperty, the other two with getComponent, each by browse name on every call. Every getter
 * returns null when its node is absent. Every setter throws an unchecked RuntimeException when its
 * node is absent, and otherwise writes the value straight to the node.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmBreakDetectionType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=675")
public abstract class RcmBreakDetectionTypeImplBase extends
		BaseObjectTypeImpl implements RcmBreakDetectionType {

	protected RcmBreakDetectionTypeImplBase(final UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getEnabledNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Enabled");
		return getProperty(browseName);
	}

	/**
	 * Returns null when the Enabled property is not found. A stored value that is not a Boolean
	 * makes the cast throw.
	 */
	@Override
	@Mandatory
	public Boolean isEnabled() {
		final UaProperty n = getEnabledNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setEnabled(final Boolean value) throws StatusException {
		final UaProperty n = getEnabledNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Enabled failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * Broken is optional in the type, so a null result is expected on objects without it. The node
	 * is a range-timestamped data item, but only its Boolean value is read here.
	 */
	@Override
	@Optional
	public RangeTimestampedDataItemType getBrokenNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Broken");
		return (RangeTimestampedDataItemType) getComponent(browseName);
	}

	/**
	 * Returns null when Broken is absent, so callers cannot tell a missing node from one whose
	 * value is empty.
	 */
	@Override
	@Optional
	public Boolean isBroken() {
		final RangeTimestampedDataItemType n = getBrokenNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Optional
	public void setBroken(final Boolean value) throws StatusException {
		final RangeTimestampedDataItemType n = getBrokenNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Broken failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * BrokenNotAcked is an optional timestamped data item. Its getter and setter below follow the
	 * same null-or-throw rule as Broken.
	 */
	@Override
	@Optional
	public TimestampedDataItemType getBrokenNotAckedNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "BrokenNotAcked");
		return (TimestampedDataItemType) getComponent(browseName);
	}

	@Override
	@Optional
	public Boolean isBrokenNotAcked() {
		final TimestampedDataItemType n = getBrokenNotAckedNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Optional
	public void setBrokenNotAcked(final Boolean value) throws StatusException {
		final TimestampedDataItemType n = getBrokenNotAckedNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting BrokenNotAcked failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}
}
