package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Diese Klasse enthält Informationen darüber 
 * um welchen Typ Wert es sich handelt. Unterschieden 
 * wird lediglich zwischen <tt>Energie</tt> und <tt>Leistung</tt>.
 */
public class OverviewValueTypesKindChecker {
	
	// ----------------------------------------------------------------------------------------
	// Fields.
	// ----------------------------------------------------------------------------------------
	
	private final boolean m_IsEnergy;

	private final boolean m_IsPower;
	
	public OverviewValueTypesKindChecker(IValue iVal, Integer enCfgValue, Integer powCfgValue){
		
		boolean isEnergy;
		boolean isPower;
		
		//If both given values are null, the kind
		//is determined automatically from the value's tags.
		if(enCfgValue == null && powCfgValue == null){
			
			// Energy is checked first, so a value tagged as both energy and power counts as energy
			// only.
			if(ValueMode.Energy.isValueTaggedAs(iVal)){
				isEnergy = true;
				isPower = false;
			}
			else if(ValueMode.Power.isValueTaggedAs(iVal)){
				isEnergy = false;
				isPower = true;
			}
			else{
				// A value with neither tag cannot be classified, so construction fails.
				throw new IllegalStateException(EnergyOverview.getResource("EnergyOverview.InvalidValueType")+
						" "+iVal);
			}
		}
		else{
			// Once either setting is given, tags are ignored: only exactly 1 counts, so null or 0
			// yields false, and both flags can end up true or both false.
			isEnergy = Integer.valueOf(1).equals(enCfgValue);
			isPower = Integer.valueOf(1).equals(powCfgValue);
		}

		m_IsEnergy = isEnergy;
		m_IsPower = isPower;
	}
	
	// ----------------------------------------------------------------------------------------
	// Public methods.
	// ----------------------------------------------------------------------------------------
	
	/**
	 * Information, ob der Messwert vom Typ Energie ist.
	 */
	public boolean isEnergy(){
		
		return m_IsEnergy;
	}
	
	/**
	 * Information, ob der Messwert vom Typ Leistung ist.
	 */
	public boolean isPower(){
		
		return m_IsPower;
	}
}
