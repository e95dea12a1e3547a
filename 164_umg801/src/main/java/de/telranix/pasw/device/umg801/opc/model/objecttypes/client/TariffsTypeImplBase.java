/*
 * Client-side view of a TariffsType object node. Each accessor finds a child node by its browse
 * name in the umg801 public namespace, and the value getter and setter go through that node. A
 * missing child therefore yields null on read and an exception on write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.BaseTariffType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TariffsType;

/**
 * The implementation of type 'TariffsType': the number of tariffs and the base tariff.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=219")
public abstract class TariffsTypeImplBase extends BaseObjectTypeImpl implements TariffsType {

	protected TariffsTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getMaxTariffsNode() {
		// Qualifies MaxTariffs with the namespace URI; the callers below treat a null result as an
		// absent property.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxTariffs");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxTariffs() {
		UaProperty node = getMaxTariffsNode();
		if (node == null)
			return null;
		// Unwraps DataValue, then Variant, to the raw object; the cast throws ClassCastException
		// if the stored value is not an UnsignedShort.
		return (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxTariffs(UnsignedShort value) throws StatusException {
		UaProperty node = getMaxTariffsNode();
		// Writing to an absent node raises an unchecked RuntimeException rather than the declared
		// StatusException, which setValue itself may throw.
		if (node == null)
			throw new RuntimeException("Setting MaxTariffs failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public BaseTariffType getBaseNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Base");
		// Base is a child object component, not a property, so it is fetched with getComponent and
		// cast to BaseTariffType.
		return (BaseTariffType) getComponent(browseName);
	}
}
