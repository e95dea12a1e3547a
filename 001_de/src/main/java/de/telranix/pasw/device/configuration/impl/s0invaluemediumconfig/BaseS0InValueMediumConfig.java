/*
 * Supplies shared defaults for an input value medium configuration item: a fixed, ordered list of
 * selectable media, the units allowed for the current medium, and equality over pulse weight,
 * medium, unit and user-defined unit. The base getters for medium, unit and user-defined unit
 * return null, so getInputValueUnits yields an empty set unless a subclass overrides
 * getInputValueMedium. equals and hashCode read the same four getters, which keeps the two
 * consistent.
 */
package de.telranix.pasw.device.configuration.impl.s0invaluemediumconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public abstract class BaseS0InValueMediumConfig extends AbstractConfigurationItem implements IInputValueMediumConfig {

	@Override
	public Set<InputValueMedium> getInputValueMediums() {
		// A LinkedHashSet keeps insertion order, so callers see the media in exactly this listed
		// order, and the set is returned read-only.
		Set<InputValueMedium> result =new LinkedHashSet<InputValueMedium>();
		result.add(InputValueMedium.ELECTRICITY);
		result.add(InputValueMedium.GAS);
		result.add(InputValueMedium.WATER);
		result.add(InputValueMedium.COMPRESSEDAIR);
		result.add(InputValueMedium.HEATQUANTITY);
		result.add(InputValueMedium.USERDEFINED);
		result.add(InputValueMedium.OILCONSUMPTION);
		result.add(InputValueMedium.CO2PRODUCTION);
		result.add(InputValueMedium.RADIOACTIVEWASTE);
		return Collections.unmodifiableSet(result);
	}

	@Override
	public Element<InputValueMedium> getInputValueMedium() {
		return null;
	}

	@Override
	public Set<InputValueUnit> getInputValueUnits() {
		Set<InputValueUnit> result =new LinkedHashSet<InputValueUnit>();
		// getInputValueMedium is called twice, so an override must return the same element on both
		// calls. A null element or a null value leaves the switch skipped and an empty set
		// returned.
		InputValueMedium inpValMed = getInputValueMedium()==null?null:getInputValueMedium().getValue(); 
		// Example: GAS gives {LITER, CUBICMETER}, OILCONSUMPTION gives only {LITER}, and any
		// medium not listed falls to default and gets the USERDEFINED unit.
		if (inpValMed!=null) switch(inpValMed) {
			case ELECTRICITY: 
			case HEATQUANTITY:
				result.add(InputValueUnit.WH);
				result.add(InputValueUnit.KWH);
				break;
			case GAS:
			case WATER:
			case COMPRESSEDAIR:
				result.add(InputValueUnit.LITER);
				result.add(InputValueUnit.CUBICMETER);
				break;
			case OILCONSUMPTION:
				result.add(InputValueUnit.LITER);
				break;
			case CO2PRODUCTION:
			case RADIOACTIVEWASTE:
				result.add(InputValueUnit.GRAMM);
				break;
			case USERDEFINED:
			default:
				result.add(InputValueUnit.USERDEFINED);
				break;
		}
		return result;
	}

	@Override
	public Element<InputValueUnit> getInputValueUnit() {
		return null;
	}

	@Override
	public Element<String> getInputValueUserdefUnit() {
		return null;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getS0InPulseWeight(), getInputValueMedium(),getInputValueUnit(),getInputValueUserdefUnit());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) 
			return true;
		if (obj == null ) 
			return false;
		// Exact class comparison means two different subclasses with equal values are never equal,
		// and the cast below cannot fail.
		if (this.getClass()!=obj.getClass()) 
			return false;
		IInputValueMediumConfig other = (IInputValueMediumConfig)obj;
		boolean result = Objects.equals(getS0InPulseWeight(), other.getS0InPulseWeight());
		// The non-short-circuiting &= still evaluates every getter after an earlier mismatch.
		result &= Objects.equals(getInputValueMedium(), other.getInputValueMedium());
		result &= Objects.equals(getInputValueUnit(), other.getInputValueUnit());
		result &= Objects.equals(getInputValueUserdefUnit(), other.getInputValueUserdefUnit());
		return result;
	}
	
}
