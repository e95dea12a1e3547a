/*
 * Supplies the fixed catalogue of input value media, maps the selected medium to the units it may
 * be measured in, and builds equality and hashing from four configuration getters. In this base
 * class the getters for medium, unit and user-defined unit return null. A subclass that overrides
 * them therefore drives both the unit lookup and equality. getInputValueUnits reads
 * getInputValueMedium on every call, so the set it returns follows whatever medium the object
 * reports at that moment.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0invaluemediumconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Common base implementation of all {@link IInputValueMediumConfig}s.
 */

public abstract class BaseS0InValueMediumConfig extends AbstractConfigurationItem implements IInputValueMediumConfig {

    /**
     * Builds a new insertion-ordered set on every call, so callers see the media in the order
     * added here, ELECTRICITY first and LUBRICANT last. Because the set is wrapped as
     * unmodifiable, add or remove on the result throws UnsupportedOperationException. A medium
     * added here but given no case in getInputValueUnits falls to the default branch there.
     */
    public Set<InputValueMedium> getInputValueMediums() {
        Set<InputValueMedium> result = new LinkedHashSet<>();
        result.add(InputValueMedium.ELECTRICITY);
        result.add(InputValueMedium.GAS);
        result.add(InputValueMedium.WATER);
        result.add(InputValueMedium.COMPRESSEDAIR);
        result.add(InputValueMedium.HEATQUANTITY);
        result.add(InputValueMedium.USERDEFINED);
        result.add(InputValueMedium.OILCONSUMPTION);
        result.add(InputValueMedium.CO2PRODUCTION);
        result.add(InputValueMedium.RADIOACTIVEWASTE);
        result.add(InputValueMedium.NATURALGAS);
        result.add(InputValueMedium.NATURALGASLG);
        result.add(InputValueMedium.NATURALGASHG);
        result.add(InputValueMedium.BIOGAS);
        result.add(InputValueMedium.LIQUIDGAS);
        result.add(InputValueMedium.DISTRICTHEATING);
        result.add(InputValueMedium.GEOTHERMALENERGY);
        result.add(InputValueMedium.COOLING);
        result.add(InputValueMedium.DISTRICTCOOLING);
        result.add(InputValueMedium.FUEL);
        result.add(InputValueMedium.DIESEL);
        result.add(InputValueMedium.BIODIESEL);
        result.add(InputValueMedium.GASOLINE);
        result.add(InputValueMedium.ETHANOL);
        result.add(InputValueMedium.BIOETHANOL);
        result.add(InputValueMedium.KEROSENE);
        result.add(InputValueMedium.HYDROGEN);
        result.add(InputValueMedium.HEATINGOIL);
        result.add(InputValueMedium.FUELOIL);
        result.add(InputValueMedium.LIGHTOIL);
        result.add(InputValueMedium.SOLIDFUEL);
        result.add(InputValueMedium.BROWNCOAL);
        result.add(InputValueMedium.STONECOAL);
        result.add(InputValueMedium.WOOD);
        result.add(InputValueMedium.WOODPELLET);
        result.add(InputValueMedium.DRINKINGWATER);
        result.add(InputValueMedium.COOLINGWATER);
        result.add(InputValueMedium.HOTWATER);
        result.add(InputValueMedium.FLUID);
        result.add(InputValueMedium.LUBRICANT);
        return Collections.unmodifiableSet(result);

    }

    /**
     * Returns null in this base class, which makes getInputValueUnits return an empty set and
     * leaves the medium as null in equals and hashCode until a subclass overrides it.
     */
    @Override
    public Element<InputValueMedium> getInputValueMedium() {
        return null;
    }

    /**
     * Picks the permitted units for the selected medium through the switch below. The result is a
     * new, modifiable LinkedHashSet ordered by the add calls. For example, GAS yields WH, LITER,
     * CUBICMETER, and WATER yields LITER, CUBICMETER, USGALLON, UKGALLON.
     */
    public Set<InputValueUnit> getInputValueUnits() {

        Set<InputValueUnit> result = new LinkedHashSet<>();

        // The getter is called twice, first to guard against a null Element and then to read its
        // value. A null Element and an Element holding null both leave the medium null.
        InputValueMedium inputValueMedium = (getInputValueMedium() == null) ? null : getInputValueMedium().getValue();

        // With no medium selected nothing is added, and the returned set is empty rather than
        // null.
        if(inputValueMedium != null) {
            switch(inputValueMedium) {

                case ELECTRICITY :
                case HEATQUANTITY :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.KWH);
                    break;

                case DISTRICTHEATING :
                case GEOTHERMALENERGY :
                case COOLING :
                case DISTRICTCOOLING :
                    result.add(InputValueUnit.WH);
                    break;

                case GAS :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.CUBICMETER);
                    break;

                case COMPRESSEDAIR :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.CUBICMETER);
                    result.add(InputValueUnit.NORMCUBICMETER);
                    result.add(InputValueUnit.CUBICMETERPERHOUR);
                    break;

                case WATER :
                case DRINKINGWATER :
                case COOLINGWATER :
                case HOTWATER :
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.CUBICMETER);
                    result.add(InputValueUnit.USGALLON);
                    result.add(InputValueUnit.UKGALLON);
                    break;

                case OILCONSUMPTION :
                    result.add(InputValueUnit.LITER);
                    break;

                case CO2PRODUCTION :
                    result.add(InputValueUnit.GRAMM);
                    result.add(InputValueUnit.TON);
                    break;

                case RADIOACTIVEWASTE :
                    result.add(InputValueUnit.GRAMM);
                    break;

                case NATURALGAS :
                case NATURALGASLG :
                case NATURALGASHG :
                case BIOGAS :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.CUBICMETER);
                    break;

                case LIQUIDGAS :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.USGALLON);
                    result.add(InputValueUnit.UKGALLON);
                    result.add(InputValueUnit.KILOGRAMM);
                    break;

                case SOLIDFUEL :
                case BROWNCOAL :
                case STONECOAL :
                case WOOD :
                case WOODPELLET :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.KILOGRAMM);
                    break;

                case FUEL :
                case DIESEL :
                case BIODIESEL :
                case GASOLINE :
                case ETHANOL :
                case BIOETHANOL :
                case KEROSENE :
                case HEATINGOIL :
                case FUELOIL :
                case LIGHTOIL :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.USGALLON);
                    result.add(InputValueUnit.UKGALLON);
                    break;

                case HYDROGEN :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.CUBICMETER);
                    result.add(InputValueUnit.KILOGRAMM);
                    break;

                case FLUID :
                case LUBRICANT :
                    result.add(InputValueUnit.WH);
                    result.add(InputValueUnit.LITER);
                    result.add(InputValueUnit.USGALLON);
                    result.add(InputValueUnit.UKGALLON);
                    result.add(InputValueUnit.CUBICMETER);
                    result.add(InputValueUnit.KILOGRAMM);
                    break;

                // Reached by USERDEFINED, which has no case of its own, and by any medium not
                // listed above; such media offer only the USERDEFINED unit.
                default :
                    result.add(InputValueUnit.USERDEFINED);
            }

        }
        return result;
    }

    /**
     * Returns null unless overridden. This value and the user-defined unit text below take part in
     * equals and hashCode alongside the pulse weight and medium.
     */
    @Override
    public Element<InputValueUnit> getInputValueUnit() {
        return null;
    }

    @Override
    public Element<String> getInputValueUserdefUnit() {
        return null;
    }

    /**
     * Hashes the same four getter values that equals compares, so equal objects get equal hash
     * codes; Objects.hash accepts null values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getS0InPulseWeight(), getInputValueMedium(), getInputValueUnit(), getInputValueUserdefUnit());
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null) return false;
        if(getClass() != obj.getClass()) return false;

        final IInputValueMediumConfig other = (IInputValueMediumConfig) obj;

        boolean result = Objects.equals(this.getS0InPulseWeight(), other.getS0InPulseWeight());
        result &= Objects.equals(this.getInputValueMedium(), other.getInputValueMedium());
        result &= Objects.equals(this.getInputValueUnit(), other.getInputValueUnit());
        result &= Objects.equals(this.getInputValueUserdefUnit(), other.getInputValueUserdefUnit());

        return result;
    }
}
