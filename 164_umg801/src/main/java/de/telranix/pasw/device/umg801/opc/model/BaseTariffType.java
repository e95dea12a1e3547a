package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * Use this object type as the base type for tariffs.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=612")
public interface BaseTariffType extends TariffType {

	public static final String KINDS = "Kinds";

	/**
	 * Redeclares the Kinds getter and setter from TariffType so that they carry the Mandatory rule
	 * on this subtype.
	 */
	@Override
	@Mandatory
	UaProperty getKindsNode();

	@Override
	@Mandatory
	EnergyKind[] getKinds();

	@Override
	@Mandatory
	void setKinds(EnergyKind[] value) throws StatusException;

}
