/*
 * Client-side access to the Mode property of a tariff activation. getModeNode finds the property
 * by browse name, getMode turns its variant into a TariffActivationMode, and setMode writes a
 * value back. All other members come from ActivationTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TariffActivationMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TariffActivationType;

/**
 * The implementation of type 'TariffActivationType': an activation whose Mode is a TariffActivationMode.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=593")
public abstract class TariffActivationTypeImplBase extends ActivationTypeImpl implements TariffActivationType {

	protected TariffActivationTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public TariffActivationMode getMode() {
		// Mode is marked Mandatory, yet an absent node still yields null here rather than an
		// exception.
		UaProperty node = getModeNode();
		if (node == null)
			return null;
		Variant value = ((UaVariable) node).getValue().getValue();
		// asEnum converts the variant to the requested enum class, and the cast narrows its result
		// to TariffActivationMode.
		return (TariffActivationMode) value.asEnum(TariffActivationMode.class);
	}

	@Override
	@Mandatory
	public void setMode(TariffActivationMode value) throws StatusException {
		// An absent node raises an unchecked RuntimeException, which callers handling only
		// StatusException will not catch.
		UaProperty node = getModeNode();
		if (node == null)
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}
}
