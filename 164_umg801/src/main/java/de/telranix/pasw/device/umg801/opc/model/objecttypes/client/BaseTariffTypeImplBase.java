/*
 * Extends the client-side tariff object with read and write access to its Kinds property, an array
 * of energy kinds that is resolved by browse name on each access.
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

import de.telranix.pasw.device.umg801.opc.model.datatypes.EnergyKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.BaseTariffType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=612")
public abstract class BaseTariffTypeImplBase extends TariffTypeImpl implements BaseTariffType {

	protected BaseTariffTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getKindsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kinds");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public EnergyKind[] getKinds() {
		UaProperty node = getKindsNode();
		if (node == null)
			return null;
		// The Variant holds an array of numeric enumeration values, and asEnum maps each one to
		// its EnergyKind constant, giving an array of the same length.
		Variant value = ((UaVariable)node).getValue().getValue();
		return (EnergyKind[]) value.asEnum(EnergyKind.class);
	}


	/**
	 * Writing replaces the whole array; a missing property raises an unchecked exception rather
	 * than StatusException.
	 */
	@Override
	@Mandatory
	public void setKinds(EnergyKind[] value) throws StatusException {
		UaProperty node = getKindsNode();
		if (node == null)
			throw new RuntimeException("Setting Kinds failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}
}
