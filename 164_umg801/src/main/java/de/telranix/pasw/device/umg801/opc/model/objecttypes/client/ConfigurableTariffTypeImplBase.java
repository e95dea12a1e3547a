/*
 * Gives typed client access to a configurable tariff node: a Name property and an Activation
 * component, both found among the node's children by browse name in the public UMG801 namespace.
 * getName and setName both call getNameNode, so each call repeats the lookup. The class builds on
 * TariffTypeImpl, so the members defined there are also available.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ConfigurableTariffType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TariffActivationType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=599")
public abstract class ConfigurableTariffTypeImplBase extends TariffTypeImpl implements ConfigurableTariffType {
	protected ConfigurableTariffTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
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
		UaProperty myNode = getNameNode();
		if (myNode == null) {
			return null;
		}
		// Unwraps the DataValue to its Variant and then to the raw object, and casts that to
		// String; a non-string value would throw ClassCastException here.
		return (String)((UaVariable)myNode).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty myNode = getNameNode();
		if (myNode == null) {
			// A missing Name node makes the write fail loudly with an unchecked exception, so the
			// caller cannot assume the value was stored.
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable)myNode).setValue(value);
	}

	@Override
	@Mandatory
	public TariffActivationType getActivationNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Activation");
		// getComponent gives null when no child has this browse name, and the cast passes null
		// through, so callers must check the result.
		return (TariffActivationType)getComponent(browseName);
	}
}
