/*
 * Builds EnergySource entities from an IValue. Id and unit come from the legacy value returned by
 * the bridge, and calorific values, carbon emission, conversion factor, pressure and temperature
 * come from the energy constants provider. The display name is formatted in the clean style and
 * the name is resolved from the medium id. The three-argument builder first runs the two-argument
 * one, then replaces display name and name only when the given name equals one of the two
 * electricity constants. For any other given name the result is the same as the two-argument
 * build.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.IEnergyConstantsProvider;

import org.openide.util.Lookup;

public class EnergySourceHelper
{
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
   
    /**
     * Unlike the static bridge, this is an instance field, so each EnergySourceHelper does its own
     * lookup when it is created.
     */
    private final IEnergyConstantsProvider ENERGY_CONSTANTS_PROVIDER = Lookup.getDefault().lookup(IEnergyConstantsProvider.class);

    public EnergySource buildFromIvalue(IValue ival, String groupName)
    {
        final var valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        final var valueNameFormatter = valueNameFormatterFactory.forValue(Style.Clean);
        final var vtype = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();
        final var energySource = new EnergySource();
		final var mediumId = vtype.name();
        // The provider's constants are copied field by field. Later conversions read these entity
        // fields first and fall back to provider defaults only when a field is empty.
        final IEnergyConstantsProvider.IEnergyConstants energyConstants = ENERGY_CONSTANTS_PROVIDER.getFor(ival).get();
        energySource.netCalorificValue = energyConstants.getNetCalorificValue();
        energySource.grossCalorificValue = energyConstants.getGrossCalorificValue();
        energySource.carbonEmission = energyConstants.getCarbonEmission();
        energySource.conversionFactor = energyConstants.getConversionFactor();
        energySource.pressureInBar = energyConstants.getPressureInBar();
        energySource.temperatureInKelvin = energyConstants.getTemperatureInKelvin();
        energySource.id = mediumId;
        energySource.unit = vtype.getUnit();
        energySource.displayName = valueNameFormatter.format(ival);
        energySource.name =MediumHelper.getMediumNameByMediumId(mediumId);
        energySource.groupName = MediumHelper.formatGroupName(groupName);
        return energySource;
    }

    /**
     * These strings are both the values matched against the caller's name and the names stored on
     * the entity.
     */
    public static final String ELECTRICITY = "Electricity";
    public static final String ELECTRICITY_SUPPLIED = "ElectricitySupplied";
    
    public EnergySource buildFromIvalue(IValue ival, String groupName, String overwrittenName)
    {
        // The full build runs first, so every constant and the unit are filled before any name
        // replacement.
        final EnergySource energySource = this.buildFromIvalue(ival, groupName);

        // equals is called on overwrittenName, so it must not be null. The two constants differ,
        // so at most one of the two blocks applies. The display names come from the localized
        // Bundle.
        if (overwrittenName.equals(ELECTRICITY))
        {
            energySource.displayName = Bundle.Electricity();
            energySource.name = ELECTRICITY;
        }
        if (overwrittenName.equals(ELECTRICITY_SUPPLIED))
        {
            energySource.displayName = Bundle.ElectricitySupplied();
            energySource.name = ELECTRICITY_SUPPLIED;
        }
        
        return energySource;
    }
}
