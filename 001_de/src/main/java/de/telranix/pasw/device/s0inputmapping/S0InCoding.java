/*
 * Builds, once at class load, a fixed table from S0-input type names such as "_Gas_Liter_" to
 * their coding parameters: unit, counter value, rate value and scaling. From that table it derives
 * the set of every mapped value and, for each ValueKind, the values reachable through that kind.
 * After the static block none of the three structures is changed, and the static methods only read
 * them.
 */
package de.telranix.pasw.device.s0inputmapping;

import de.telranix.pasw.device.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Datenbank von bekannten S0-Input-Typen
 */
public final class S0InCoding {

    private static final String UNIT_LITER = "Liter";
    private static final String UNIT_CUBICMETER = "cubicmeter";
    private static final String UNIT_WH = "Wh";
    private static final String UNIT_KWH = "kWh";
    
    private static final Map<String, S0InCodingParams> VTYPENAME2S0INPARAMS;
    private static final Set<Values> MAPPEDVALUES;
    private static final Map<ValueKind, Set<Values>> MAPPEDTYPEDVALUES;

    static {
        // Names are the keys, so a repeated name would replace the earlier entry; lookups by name
        // are exact and case-sensitive.
        final Map<String, S0InCodingParams> vtypename2inputvtype = new HashMap<>(10);
        
        insertInputVtype(vtypename2inputvtype, "_Electricity_Wh_", 
                UNIT_WH, Values.ActiveEnergyConsumed, Values.PowerActive);
        // Shares the counter and rate values of the Wh entry and differs only by KILO, so
        // getScalingFactor gives 1000 instead of 1.
        insertInputVtype(vtypename2inputvtype, "_Electricity_kWh_", UNIT_KWH, 
                Values.ActiveEnergyConsumed, Values.PowerActive, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype, "_Gas_Liter_", UNIT_LITER, 
                Values.GasConsumption_l, Values.GasFlowrate_l_h);
        insertInputVtype(vtypename2inputvtype, "_Gas_m^3_", UNIT_CUBICMETER, 
                Values.GasConsumption_m3, Values.GasFlowrate_m3_h);
        insertInputVtype(vtypename2inputvtype, "_Water_Liter_", UNIT_LITER, 
                Values.WaterConsumption_l, Values.WaterFlowrate_l_h);
        insertInputVtype(vtypename2inputvtype, "_Water_m^3_", UNIT_CUBICMETER, 
                Values.WaterConsumption_m3, Values.WaterFlowrate_m3_h);
        insertInputVtype(vtypename2inputvtype, "_CompressedAir_Liter_", UNIT_LITER, 
                Values.CompressedAir_l, Values.CompressedAirFlow_l_h);
        insertInputVtype(vtypename2inputvtype, "_CompressedAir_m^3_", UNIT_CUBICMETER, 
                Values.CompressedAir_m3, Values.CompressedAirFlow_m3_h);
        insertInputVtype(vtypename2inputvtype, "_Heatquantity_Wh_", UNIT_WH, 
                Values.HeatQuantity_Wh, Values.HeatFlowrate_W);
        // The capital K is part of the key, so findS0InParams matches only this exact spelling.
        insertInputVtype(vtypename2inputvtype, "_Heatquantity_KWh_", UNIT_KWH, 
                Values.HeatQuantity_Wh, Values.HeatFlowrate_W, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype, "_Oil_Liter_", UNIT_LITER, 
                Values.OilConsumption_l, Values.OilConsumptionRate_l_h);
        // The unit is given as a literal here rather than through one of the unit constants.
        insertInputVtype(vtypename2inputvtype, "_CO2_Gramm_", "gram", 
                Values.CO2_g, Values.CO2ProductionRate_g_h);
        insertInputVtype(vtypename2inputvtype, "_RadioActiveWaste_Gramm_", "gram",
                Values.RadioactiveWaste_g, Values.RadioactiveWasteProduction_g_h);
        
        VTYPENAME2S0INPARAMS = Collections.unmodifiableMap(vtypename2inputvtype);
        
        final Set<Values> mappedValues = EnumSet.noneOf(Values.class);
        final Map<ValueKind, Set<Values>> mappedTypeValues = new EnumMap<>(ValueKind.class);
        // Every kind starts with an empty set, so the add below always finds its set and
        // getMappedValues(kind) yields a set even for a kind no entry uses.
        for(ValueKind valuekind : ValueKind.values()) {
            mappedTypeValues.put(valuekind, EnumSet.noneOf(Values.class));
        }
        // Each entry adds its counter value under ENERGYVALUE and its rate value under POWERVALUE;
        // null values are skipped, and values shared by two entries, such as the Wh and kWh
        // electricity pair, appear once.
        for(S0InCodingParams params : vtypename2inputvtype.values()) {
            for(ValueKind valuekind : ValueKind.values()) {
                Values values = params.getValue(valuekind);
                if(values != null) {
                    mappedValues.add(values);
                    mappedTypeValues.get(valuekind).add(values);
                }
            }
        }
        MAPPEDVALUES = Collections.unmodifiableSet(mappedValues);
        
        // Each per-kind set is wrapped as well, so neither the map nor its sets can be changed
        // through MAPPEDTYPEDVALUES.
        final Map<ValueKind, Set<Values>> mappedTypeValRes = new EnumMap<>(ValueKind.class);
                for(ValueKind valuekind : mappedTypeValues.keySet()) {
                    mappedTypeValRes.put(valuekind, Collections.unmodifiableSet(mappedTypeValues.get(valuekind)));
                }
        MAPPEDTYPEDVALUES = Collections.unmodifiableMap(mappedTypeValRes);
    }


    private S0InCoding() {
        
    }
    
    private static void insertInputVtype(Map<String, S0InCodingParams> vtypename2vtype, 
            String vtypename, String vtypeunit, Values value, Values ratevalue) {
        
        // Entries without an explicit scaling get ONE, factor 1.
        insertInputVtype(vtypename2vtype, vtypename, vtypeunit, value, ratevalue, S0InScaling.ONE);
    }

    private static void insertInputVtype(Map<String, S0InCodingParams> vtypename2vtype, 
            String vtypename, String vtypeunit, Values ctrvalue, Values ratevalue, S0InScaling scaling) {
        vtypename2vtype.put(vtypename, new S0InCodingParams(vtypename,vtypeunit, ctrvalue, ratevalue, scaling));
    }


    /**
     * All S0-Input-Types with mapped Values to Analyzer-Values
     * @return bidirectional mapping of all known S0-Inputs to Analyzer Values
     */
    public static Collection<S0InCodingParams> getInputValueTypes() {
        // The iteration order follows the underlying HashMap and is therefore not defined.
        return Collections.unmodifiableCollection(VTYPENAME2S0INPARAMS.values());
    }

    /**
     * Findet den Kodierungsparam mit dem Namen, wenn dieser existiert
     * ansonsten wird null geliefert.
     * @param vtypeName Name des S0-Input
     * @return Kodierungsparameter oder null
     */
    public static S0InCodingParams findS0InParams(String vtypeName) {
        // Unknown names give null, and so does a null name, since no null key is ever inserted.
        return VTYPENAME2S0INPARAMS.get(vtypeName);
    }
    
    public static Set<Values> getMappedValues() {
        return Collections.unmodifiableSet(MAPPEDVALUES);
    }
    
    public static Set<Values> getMappedValues(ValueKind valuekind) {
        Set<Values> result = MAPPEDTYPEDVALUES.get(valuekind);
        // Every ValueKind was put in the static block, so only a null kind reaches the empty-set
        // branch.
        return result == null ? Collections.<Values>emptySet() : Collections.unmodifiableSet(result);
    }
}
