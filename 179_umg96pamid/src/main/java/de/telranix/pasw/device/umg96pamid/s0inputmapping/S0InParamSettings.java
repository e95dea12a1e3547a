package de.telranix.pasw.device.umg96pamid.s0inputmapping;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class S0InParamSettings extends BaseS0InParamSettings
{
	/**
	 * @param valuekind valuekind
	 * @return Gerätewerte zur angegebenen Wertart
	 */
	public Values getDeviceValues(ValueKind valuekind)
	{
		// Device values per value kind come from the shared S0InputTools, so they match those of
		// every other caller of it.
		return S0InputTools.getDeviceValues(valuekind);
	}

	/**
	 * Initialisiert die Parametereinstellungen eines virtuellen, s0 Eingangs-Mappings
	 * ohne Skalierfaktor (1.0).
	 *
	 * @param type : Zielobjekt, auf das gemappt werden soll
	 * @param s0InTypeName : Name des s0 Eingangs
	 * @param s0InUnit : Einheitenbezeichner
	 */
	public void initParamSettings(Types type, String s0InTypeName, String s0InUnit)
	{
		// Passes 1 for both trailing factors of the base initialiser, leaving the mapped value
		// unscaled.
		initParamSettings(type, s0InTypeName, s0InUnit, 1f, 1f);
	}

}
