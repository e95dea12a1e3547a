/*
 * Wraps one IValue that has been checked to be assignable to a contract, for active-energy or for
 * carbon-emission calculation, together with its medium category. Instances come only from
 * ofValueId. It looks the value up through MediumService and rejects it unless one of the two
 * public predicates accepts it. It also stores the category computed at that moment. The query
 * methods then test the stored value against MeasurementValueTypePredicate conditions again on
 * each call.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.value.core.api.IValue;

import java.util.function.Predicate;

public class EnergyOrAuxiliaryValueGroup {
    
    private final IValue iValue;
    
    private final MediumService.MediumCategory mediumCategory;
    
    /**
     * This predicate checks if the IValue can be used for calculating the
     * active energy (value of energy for a contract).
     */
    public final static Predicate<IValue> IS_ENERGY_CALCULATION_ASSIGNABLE = 
            ival -> MeasurementValueTypePredicate.IS_MEDIUM.test(ival)
            || MeasurementValueTypePredicate.
            IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE.test(ival); 
    
    /**
     * This predicate checks if the IValue can be used for calculating the
     * carbon emission for a contract.
     */
    public final static Predicate<IValue> IS_CARBON_EMISSION_CALCULATION_ASSIGNABLE = 
            ival -> MeasurementValueTypePredicate.IS_ENERGY_SOURCE.test(ival)
            || MeasurementValueTypePredicate.
            IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE.test(ival);
    
    /**
     * Private, so every instance has passed the checks in ofValueId.
     */
    private EnergyOrAuxiliaryValueGroup(final IValue iValue, final MediumService.MediumCategory mediumCategory){
        this.iValue = iValue;
        this.mediumCategory = mediumCategory;
    }
    
    public static EnergyOrAuxiliaryValueGroup ofValueId(final String valueId){
        // An unknown valueId throws IllegalArgumentException before any predicate runs.
        final IValue iVal = MediumService.getMediumByValueId(valueId)
                .orElseThrow(() -> 
                        new IllegalArgumentException("No iValue found for valueId '" + valueId + "'.")
                );
        
        // A value accepted by only one predicate is still wrapped; for example, one accepted only
        // by the carbon-emission predicate later reports false from isUsableForEnergyCalculation.
        if (!(       IS_ENERGY_CALCULATION_ASSIGNABLE.test(iVal)
                  || IS_CARBON_EMISSION_CALCULATION_ASSIGNABLE.test(iVal))
        ) {
            throw new IllegalArgumentException("Device for valueId '" + valueId + "' is not of contract assignable type");
        }

        // Computed once here; getMediumCategory returns this stored result.
        final MediumService.MediumCategory mediumCategory = MediumService.getMediumCategory(iVal);
        return new EnergyOrAuxiliaryValueGroup(iVal, mediumCategory);
    }
    
    public boolean isAuxiliaryValueGroup() {
        return MeasurementValueTypePredicate.
                IS_AUXILIARY_MATERIAL_AND_NOT_INTERVAL_VALUE.test(iValue);
    }
    
    public boolean isEnergyValueGroup() {
        // Tests the same two conditions as IS_CARBON_EMISSION_CALCULATION_ASSIGNABLE, not those of
        // the energy-calculation predicate.
        return MeasurementValueTypePredicate.IS_ENERGY_SOURCE.test(iValue)
               || MeasurementValueTypePredicate.
                IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE.test(iValue);
    }
    
    public boolean isUsableForCarbonEmissionCalc() {
        return IS_CARBON_EMISSION_CALCULATION_ASSIGNABLE.test(iValue);
    }
    
    public boolean isUsableForEnergyCalculation() {
        return IS_ENERGY_CALCULATION_ASSIGNABLE.test(iValue);
    }
    
    public MediumService.MediumCategory getMediumCategory() {
        return this.mediumCategory;
    }
}
