/*
 * Shared base for S0 input settings that decides equality and hashing and builds the unit label
 * for the scaled value. Equality and hash use the value type and pulse weight elements, plus the
 * user-defined type and unit strings only when this side's type is USERDEFINED. getScaledValueUnit
 * maps the selected InputValueType to a unit text and combines it with a per-pulse text, in an
 * order that subclasses choose by overriding isImpulsePerUnit. Energy description, energy unit and
 * power averaging interval have no elements here.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;

import java.util.Objects;
import java.util.Set;

public abstract class BaseS0InSettings extends AbstractConfigurationItem implements IS0InSettings {

	/**
	 * Elements are compared with Objects.equals, so the result depends on the Element types' own
	 * equals. Only objects of exactly the same runtime class can be equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}
		final IS0InSettings other = (IS0InSettings) obj;

		// Each later check is combined with &=, so all checks run even after one has failed.
		boolean result = Objects.equals(this.getS0InValueType(), other.getS0InValueType());

		// Only this side's type decides whether the user-defined strings take part in the
		// comparison.
		// if this side has s0InValueType USERDEFINED we also need to care
		// for the user defined strings (that can be null, so we compare the contents always using Objects.equals)

		if (isUserDefined()) {
			result &= Objects.equals(this.getS0InUsrDefTypeString(), other.getS0InUsrDefTypeString());
			result &= Objects.equals(this.getS0InUsrDefUnitString(), other.getS0InUsrDefUnitString());
		}

		// and always the pulse weight
		result &= Objects.equals(this.getS0InPulseWeight(), other.getS0InPulseWeight());

		return result;
	}

	/**
	 * When usrDef is false, the two string slots hash as null, so equal objects that differ only
	 * in unused user strings still share a hash code.
	 */
	@Override
	public int hashCode() {
		// The user-defined strings are hashed only when the type is USERDEFINED, as in equals.
		final boolean usrDef = isUserDefined();
		return Objects.hash(this.getS0InPulseWeight(),
				this.getS0InValueType(),
				usrDef ? this.getS0InUsrDefTypeString() : null,
				usrDef ? this.getS0InUsrDefUnitString() : null);
	}

	/**
	 * True when this side's value type is USERDEFINED; equals and hashCode then take the
	 * user-defined strings into account.
	 */
	private boolean isUserDefined() {
		// A null element or a null value counts as not user-defined.
		final Element<InputValueType> s0InValueTypeEle = getS0InValueType();
		return s0InValueTypeEle != null && InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue());
	}

	/**
	 * The offered types come from the shared helper, not from this instance's state.
	 */
	public Set<InputValueType> getS0InValueTypes() {
		return DigitalInS0ValueTypeHelper.getInputValueTypes();
	}

	/**
	 * Subclasses return true to put the per-pulse text before the unit; the default false puts the
	 * unit first.
	 */
	protected boolean isImpulsePerUnit() {
		return false;
	}

	/**
	 * Example: ELECTRICITY_WH with isImpulsePerUnit false gives "<watt-hour text>/<per-pulse
	 * text>", and with true it gives "<per-pulse text>/<watt-hour text>". With no value type set,
	 * the result is an empty string.
	 */
	public String getScaledValueUnit() {
		final Element<InputValueType> s0InValueTypeEle = getS0InValueType();
		final InputValueType inpValType = s0InValueTypeEle == null ? null : s0InValueTypeEle.getValue();
		final String result;
		if (inpValType == null) {
			result = "";
		} else {
			final String resource = Bundle.InOut2Config_UnitPerPulse();
			final String unitres;
			switch (inpValType) {
				// wattstunden
				case ELECTRICITY_WH:
				case HEATQUANTITY_WH:
				case GAS_WH:
				case NATURALGAS_WH:
				case NATURALGASLG_WH:
				case NATURALGASHG_WH:
				case BIOGAS_WH:
				case LIQUIDGAS_WH:
				case DISTRICTHEATING_WH:
				case GEOTHERMALENERGY_WH:
				case COOLING_WH:
				case DISTRICTCOOLING_WH:
				case FUEL_WH:
				case DIESEL_WH:
				case BIODIESEL_WH:
				case GASOLINE_WH:
				case ETHANOL_WH:
				case BIOETHANOL_WH:
				case KEROSENE_WH:
				case HYDROGEN_WH:
				case HEATINGOIL_WH:
				case FUELOIL_WH:
				case LIGHTOIL_WH:
				case SOLIDFUEL_WH:
				case BROWNCOAL_WH:
				case STONECOAL_WH:
				case WOOD_WH:
				case WOODPELLET_WH:
				case COMPRESSEDAIR_WH:
				case COOLINGWATER_WH:
				case HOTWATER_WH:
				case FLUID_WH:
				case LUBRICANT_WH:
					unitres = Bundle.InOut2Config_S0InputUnit_Watthour();
					break;
				case ELECTRICITY_KWH:
				case HEATQUANTITY_KWH:
				case COOLINGWATER_COOLING_QUANTITY_KWH:
				case HOTWATER_HEATQUANTITY_KWH:
				case COOLINGLUBRICANT_COOLINGQUANTITY_KWH:
					unitres = Bundle.InOut2Config_S0InputUnit_KiloWatthour();
					break;
				// kubikmeter:
				case GAS_CUBICMETER:
				case WATER_CUBICMETER:
				case COMPRESSEDAIR_CUBICMETER:
				case COOLINGWATER_CUBICMETER:
				case HOTWATER_CUBICMETER:
				case COOLINGLUBRICANT_CUBICMETER:
				case MUNICIPALWATER_CUBICMETER:
				case DIVERSEFLUIDS_CUBICMETER:
				case NATURALGAS_CUBICMETER:
				case NATURALGASLG_CUBICMETER:
				case NATURALGASHG_CUBICMETER:
				case BIOGAS_CUBICMETER:
				case HYDROGEN_CUBICMETER:
				case DRINKINGWATER_CUBICMETER:
				case FLUID_CUBICMETER:
				case LUBRICANT_CUBICMETER:
					unitres = Bundle.InOut2Config_S0InputUnit_Cubicmeter();
					break;
				// normkubikmeter
				case COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER:
				case DIVERSEGASES_NORMCUBICMETER:
				case COMPRESSEDAIR_NORMCUBICMETER:
					unitres = Bundle.InOut2Config_S0InputUnit_NormCubicmeter();
					break;
				case GAS_LITER:
				case WATER_LITER:
				case COMPRESSEDAIR_LITER:
				case OILCONSUMPTION_LITER:
				case LIQUIDGAS_LITER:
				case FUEL_LITER:
				case DIESEL_LITER:
				case BIODIESEL_LITER:
				case GASOLINE_LITER:
				case ETHANOL_LITER:
				case BIOETHANOL_LITER:
				case KEROSENE_LITER:
				case HYDROGEN_LITER:
				case HEATINGOIL_LITER:
				case FUELOIL_LITER:
				case LIGHTOIL_LITER:
				case DRINKINGWATER_LITER:
				case HOTWATER_LITER:
				case COOLINGWATER_LITER:
				case FLUID_LITER:
				case LUBRICANT_LITER:
					unitres = Bundle.InOut2Config_S0InputUnit_Liter();
					break;
				case CO2_GRAMM:
				case RADIOACTIVEWASTE_GRAMM:
					unitres = Bundle.InOut2Config_S0InputUnit_Gramm();
					break;
				case LIQUIDGAS_USGALLON:
				case FUEL_USGALLON:
				case DIESEL_USGALLON:
				case BIODIESEL_USGALLON:
				case GASOLINE_USGALLON:
				case ETHANOL_USGALLON:
				case BIOETHANOL_USGALLON:
				case KEROSENE_USGALLON:
				case HEATINGOIL_USGALLON:
				case FUELOIL_USGALLON:
				case LIGHTOIL_USGALLON:
				case WATER_USGALLON:
				case DRINKINGWATER_USGALLON:
				case COOLINGWATER_USGALLON:
				case HOTWATER_USGALLON:
				case FLUID_USGALLON:
				case LUBRICANT_USGALLON:
					unitres = Bundle.InOut2Config_S0InputUnit_UsGallon();
					break;
				case LIQUIDGAS_UKGALLON:
				case FUEL_UKGALLON:
				case DIESEL_UKGALLON:
				case BIODIESEL_UKGALLON:
				case GASOLINE_UKGALLON:
				case ETHANOL_UKGALLON:
				case BIOETHANOL_UKGALLON:
				case KEROSENE_UKGALLON:
				case HEATINGOIL_UKGALLON:
				case FUELOIL_UKGALLON:
				case LIGHTOIL_UKGALLON:
				case WATER_UKGALLON:
				case DRINKINGWATER_UKGALLON:
				case COOLINGWATER_UKGALLON:
				case HOTWATER_UKGALLON:
				case FLUID_UKGALLON:
				case LUBRICANT_UKGALLON:
					unitres = Bundle.InOut2Config_S0InputUnit_UkGallon();
					break;
				case LIQUIDGAS_KILOGRAMM:
				case HYDROGEN_KILOGRAMM:
				case SOLIDFUEL_KILOGRAMM:
				case BROWNCOAL_KILOGRAMM:
				case STONECOAL_KILOGRAMM:
				case WOOD_KILOGRAMM:
				case WOODPELLET_KILOGRAMM:
				case FLUID_KILOGRAMM:
				case LUBRICANT_KILOGRAMM:
					unitres = Bundle.InOut2Config_S0InputUnit_Kilogramm();
					break;
				// This unit is a fixed literal, not a bundle text.
				case COMPRESSEDAIR_CUBICMETERPERHOUR:
					unitres = "m^3/h";
					break;
				case CO2_TON:
					unitres = Bundle.InOut2Config_S0InputUnit_Ton();
					break;
				// USERDEFINED and every type not listed above fall back to the user unit string.
				case USERDEFINED:
				default:
					final String userdefUnit = getS0InUsrDefUnitString() == null ? null : getS0InUsrDefUnitString().getValue();
					// A missing element, or a null or blank value, gives "1". Example: a user unit
					// of "  " with isImpulsePerUnit false yields "1/<per-pulse text>".
					unitres = userdefUnit == null || userdefUnit.trim().isEmpty() ? "1" : userdefUnit;
					break;
			}
			result = isImpulsePerUnit() ? String.format("%s/%s", resource, unitres) : String.format("%s/%s", unitres,
					resource);
		}
		return result;
	}

	// these elements are not supported here, so null Elements are provided
	@Override
	public Element<String> getS0EnergyDescription() {
		return null;
	}

	@Override
	public Element<String> getS0EnergyUnit() {
		return null;
	}

	@Override
	public Element<Integer> getS0PowerAvgInterval() {
		return null;
	}

	/**
	 * Returns an empty unit to go with the interval element, which is null here.
	 */
	public String getS0PowerAvgIntervalUnit() {
		return "";
	}

}
