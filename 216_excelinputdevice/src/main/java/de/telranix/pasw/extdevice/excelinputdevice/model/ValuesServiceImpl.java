/*
 * Declares which measured values and which channel types this device offers. Two immutable sets
 * are built once in a static block and shared by all instances. getValues always returns the value
 * set. getTypes returns the full type set unless a system property asks to hide unnecessary system
 * variables, in which case a switch on the value narrows or replaces that set.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

// --------------------------------------------------------------------------
public class ValuesServiceImpl extends BaseService implements IValuesService {
    /**
     * Built once in the static block and shared by every instance of the service.
     */
    static final Set<Values> VALUES;
    static final Set<Types> TYPES;

    // ----------------------------------------
    // Static constructor
    // ----------------------------------------
    static {
        //--------------------
        // VALUES
        //--------------------
        Set<Values> values = new HashSet<>();
        // Collected in a HashSet, so any value supplied by more than one group or call is kept
        // only once.
        values.addAll(Values.getConsumptionValues());
        values.addAll(Values.getPowerValues());
        values.addAll(Values.getEnergyValues());
        values.add(Values.I_Effective);
        values.add(Values.U_Effective);
        values.add(Values.Frequency);
        values.add(Values.CosPhi);
        values.add(Values.CosPhi_IND_CAP);
        values.add(Values.Powerfactor);
        values.add(Values.PhaseAngle);
        values.add(Values.TotalHarmonicDisturbation_I);
        values.add(Values.TotalHarmonicDisturbation_U);

        values.add(Values.CoolingWaterFlow_m3_h);
        values.add(Values.CoolingWaterCoolingPower_kW);
        values.add(Values.CoolingWaterFlowTemperature_Celsius);
        values.add(Values.CoolingWaterFlowTemperature_Kelvin);
        values.add(Values.CoolingWaterFlowTemperature_Fahrenheit);

        values.add(Values.CoolingWaterReturnFlowTemperature_Celsius);
        values.add(Values.CoolingWaterReturnFlowTemperature_Kelvin);
        values.add(Values.CoolingWaterReturnFlowTemperature_Fahrenheit);
        values.add(Values.HotWaterFlow_m3_h);
        values.add(Values.HotWaterHeatingPower_kW);
        values.add(Values.HotWaterFlowTemperature_Celsius);
        values.add(Values.HotWaterFlowTemperature_Kelvin);
        values.add(Values.HotWaterFlowTemperature_Fahrenheit);
        values.add(Values.HotWaterReturnFlowTemperature_Celsius);
        values.add(Values.HotWaterReturnFlowTemperature_Kelvin);
        values.add(Values.HotWaterReturnFlowTemperature_Fahrenheit);
        values.add(Values.CoolingLubricantFlow_m3_h);
        values.add(Values.CoolingLubricantCoolingPower_kW);

        values.add(Values.CoolingLubricantFlowTemperature_Celsius);
        values.add(Values.CoolingLubricantFlowTemperature_Kelvin);
        values.add(Values.CoolingLubricantFlowTemperature_Fahrenheit);
        values.add(Values.CoolingLubricantReturnFlowTemperature_Celsius);
        values.add(Values.CoolingLubricantReturnFlowTemperature_Kelvin);
        values.add(Values.CoolingLubricantReturnFlowTemperature_Fahrenheit);
        values.add(Values.DiverseFluidsFlow_m3_h);
        values.add(Values.DiverseGasesNormFlow_Nm3_h);

        values.add(Values.ExhaustSystemFilterPressureDifference_bar);
        values.add(Values.ExhaustSystemFilterPressureDifference_mbar);

        values.add(Values.Temperature);
        values.add(Values.DegreeDayNumber);
        values.add(Values.HeatingDegreeDay);
        values.add(Values.CoolingWaterValvePosition);

        values.add(Values.CompressedAirPressure);
        values.add(Values.CompressedAirTemperature);
        values.add(Values.CompressedAirFlowPositive_Nm3_h);
        values.add(Values.CompressedAirFlowNegative_Nm3_h);
        values.add(Values.CompressedAirQuantityPositive_Nm3);
        values.add(Values.CompressedAirQuantityNegative_Nm3);

        values.addAll(Values.getEnergyConsumptionValues());
        // ImmutableSet.copyOf makes the set unmodifiable, so callers of getValues cannot change
        // it.
        VALUES = ImmutableSet.copyOf(values);

        //--------------------
        // TYPES
        //--------------------
        Set<Types> types = new HashSet<>();
        // normal types
        types.addAll(EnumSet.range(Types.L1, Types.L3));
        // custom types
        types.addAll(EnumSet.of(Types.SUM13));
        // input-channel types
        types.addAll(EnumSet.range(Types.Input01, Types.Input20));
        // EnumSet.range is inclusive in the enum's declaration order, so the set holds L1 through
        // L3, SUM13 and Input01 through Input20; Overall and Input21 to Input36 are not in it.
        TYPES = ImmutableSet.copyOf(types);

    }

    /**
     * Creates a new values service for the given device.
     *
     * @param d the device this service is for
     */
    public ValuesServiceImpl(IDevice d) {
        super(d);
    }

    // --------------------------------------------------------------------------
    public Set<Values> getValues() {
        // The same immutable set is returned on every call.
        return VALUES;
    }

    // --------------------------------------------------------------------------
    @Override
    public void closeService() {
        super.closeService();
    }

    // --------------------------------------------------------------------------
    public Set<Types> getTypes(Values value) {
        // Read on each call, so the property can be switched while running; Boolean.valueOf
        // accepts "true" in any letter case and treats every other string, or the default "false",
        // as false.
        boolean hideUnnecessary = Boolean.valueOf(System.getProperty("pasw-feature-hide-unnecessary-systemvariables", "false"));
        if (hideUnnecessary) {
            return getTypesWithoutUnnecessary(value);
        }
        return getTypesAll(value);
    }

    // --------------------------------------------------------------------------
    private Set<Types> getTypesWithoutUnnecessary(Values value) {
        // Starts from the shared immutable TYPES; each case either leaves it as is or assigns a
        // new set, so TYPES itself is never modified.
        Set<Types> types = TYPES;
        //-----------------------------------------------------------------------------------------------------------------------
        // suppress unnecessary system variables
        //-----------------------------------------------------------------------------------------------------------------------
        switch (value) {
            case CosPhi:           //fall through
            case CosPhi_IND_CAP:   //fall through
            case Powerfactor:      //fall through
            case PhaseAngle:
                // remove the input types Input01-Input20
                types = Sets.difference(types, EnumSet.range(Types.Input01, Types.Input20));
                break;
            case Frequency:
                // just overall, L1, L2, L3
                types = Sets.newHashSet(Types.Overall, Types.L1, Types.L2, Types.L3);
                break;
            case U_Effective:
                // remove SUM13
                types = Sets.difference(types, Sets.newHashSet(Types.SUM13));
                break;
            case Temperature:              //fall through
            case DegreeDayNumber:          //fall through
            case HeatingDegreeDay:         //fall through
            case CoolingWaterValvePosition://fall through
            case CoolingWaterCoolingPower_kW:   //fall through
            case CompressedAirPressure:         //fall through
            case CompressedAirTemperature:      //fall through
            case CompressedAirFlowPositive_Nm3_h: //fall through
            case CompressedAirFlowNegative_Nm3_h: //fall through
            case CompressedAirQuantityPositive_Nm3: //fall through
            case CompressedAirQuantityNegative_Nm3:
                // just digital/analog/pulse inputs
                types = Sets.newHashSet(EnumSet.range(Types.Input01, Types.Input20));
                types.addAll(EnumSet.range(Types.Input21, Types.Input36));
                types.addAll(DigitalInTypes.getTypesDigitalIn());
                break;
            // Values not named in a case reach these checks in order, and those matching neither
            // check keep the full TYPES.
            default:
                // consumption values that are no energy values: remove L1, L2, L3 and SUM13
                if (Values.getConsumptionValues().contains(value) && !Values.getEnergyValues().contains(value)) {
                    types = Sets.difference(types, Sets.newHashSet(Types.L1, Types.L2, Types.L3, Types.SUM13));
                    break;
                }
                // energy consumption and energy interval values: just digital/analog/pulse inputs
                if (Values.getEnergyConsumptionValues().contains(value)
                        || Values.getEnergyIntervalValues().contains(value)) {
                    types = Sets.newHashSet(EnumSet.range(Types.Input01, Types.Input20));
                    types.addAll(EnumSet.range(Types.Input21, Types.Input36));
                    types.addAll(DigitalInTypes.getTypesDigitalIn());
                    break;
                }
                // all other values: all types
                break;
        }
        return types;
    }

    // --------------------------------------------------------------------------
    private Set<Types> getTypesAll(Values value) {
        // The value is ignored; every value gets the same full TYPES set.
        return TYPES;
    }

}
