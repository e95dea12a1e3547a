/*
 * Builds three read-only lookups once, at class load, between S0 input value types and the display
 * names and units of the S0 codings. The coding table from S0InCoding is filtered through a fixed
 * table of (value, scaling) pairs, and each entry that matches is recorded by name, by type and by
 * unit. The public static methods only read these maps; getInputValueTypes puts USERDEFINED in
 * front of the collected types.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration;

import de.telranix.pasw.device.core.api.s0inputmapping.S0InScaling;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCodingParams;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * S0-Input configuration helper functionalities.
 */
public final class DigitalInS0ValueTypeHelper {

        private static final Map<String, InputValueType> VTYPENAME2INPUTVTYPE;
        private static final Map<InputValueType, String> INPUTVTYPE2VTYPENAME;
        private static final Map<InputValueType, String> INPUTVTYPE2VTYPEUNIT;

        static {
                final Map<String, InputValueType> vtypename2inputvtype = new HashMap<String, InputValueType>(10);
                final Map<InputValueType, String> inputvtype2vtypename = new EnumMap<InputValueType, String>(InputValueType.class);
                final Map<InputValueType, String> inputvtype2vtypeunit = new EnumMap<InputValueType, String>(InputValueType.class);
                // The fixed table decides which coding entries become selectable input types; an
                // entry whose energy value and scaling pair is not in it is skipped below.
                final Map<Values, Map<S0InScaling, InputValueType>> vtypeMap = buildVTypeMap();
                for (S0InCodingParams entry : S0InCoding.getInputValueTypes()) {
                        // Only the energy value of each entry takes part in the lookup, not its
                        // power value.
                        final InputValueType inpValType = findInputValueType(vtypeMap, entry.getValue(ValueKind.ENERGYVALUE), entry.getScaling());
                        if (inpValType != null) {
                                insertInputVtype(vtypename2inputvtype, inputvtype2vtypename, inputvtype2vtypeunit,
                                        inpValType, entry.getValTypeName(), entry.getValTypeUnit());
                        }
                }
                // Wrapping keeps the maps read-only; since nothing writes them after class
                // initialisation, later reads see a fixed state.
                VTYPENAME2INPUTVTYPE = Collections.unmodifiableMap(vtypename2inputvtype);
                INPUTVTYPE2VTYPENAME = Collections.unmodifiableMap(inputvtype2vtypename);
                INPUTVTYPE2VTYPEUNIT = Collections.unmodifiableMap(inputvtype2vtypeunit);
        }

        /**
         * Forces non-instantiability.
         */
        private DigitalInS0ValueTypeHelper() {
                super();
        }

        private static void insertInputVtype(
                final Map<String, InputValueType> vtypename2vtype,
                final Map<InputValueType, String> vtype2vtypename,
                final Map<InputValueType, String> vtype2vtypeunit,
                final InputValueType vtype,
                final String vtypename,
                final String vtypeunit) {
                // A name or type seen twice overwrites the earlier entry: two names for one type
                // both map to that type, while the name and unit kept for the type are the last
                // ones.
                vtypename2vtype.put(vtypename, vtype);
                vtype2vtypename.put(vtype, vtypename);
                vtype2vtypeunit.put(vtype, vtypeunit);
        }

        private static InputValueType findInputValueType(
                final Map<Values, Map<S0InScaling, InputValueType>> vtypeMap,
                final Values value,
                final S0InScaling scaling) {
                final Map<S0InScaling, InputValueType> tempMap = vtypeMap.get(value);
                // Returns null when the value has no row or its scaling is not listed;
                // GasConsumption_l with KILO gives null because only ONE is registered for it.
                return tempMap == null ? null : tempMap.get(scaling);
        }

        private static Map<Values, Map<S0InScaling, InputValueType>> buildVTypeMap() {
                // Outer map keyed by Values; each value holds an inner map from scaling to input
                // type, so ActiveEnergyConsumed with ONE gives ELECTRICITY_WH and with KILO gives
                // ELECTRICITY_KWH.
                final Map<Values, Map<S0InScaling, InputValueType>> tempMap = new EnumMap<Values, Map<S0InScaling, InputValueType>>(Values.class);
                insertVTypeEntry(tempMap, Values.ActiveEnergyConsumed, S0InScaling.ONE, InputValueType.ELECTRICITY_WH);
                insertVTypeEntry(tempMap, Values.ActiveEnergyConsumed, S0InScaling.KILO, InputValueType.ELECTRICITY_KWH);
                insertVTypeEntry(tempMap, Values.GasConsumption_l, S0InScaling.ONE, InputValueType.GAS_LITER);
                insertVTypeEntry(tempMap, Values.GasConsumption_m3, S0InScaling.ONE, InputValueType.GAS_CUBICMETER);
                insertVTypeEntry(tempMap, Values.WaterConsumption_l, S0InScaling.ONE, InputValueType.WATER_LITER);
                insertVTypeEntry(tempMap, Values.WaterConsumption_m3, S0InScaling.ONE, InputValueType.WATER_CUBICMETER);
                insertVTypeEntry(tempMap, Values.CompressedAir_l, S0InScaling.ONE, InputValueType.COMPRESSEDAIR_LITER);
                insertVTypeEntry(tempMap, Values.CompressedAir_m3, S0InScaling.ONE, InputValueType.COMPRESSEDAIR_CUBICMETER);
                insertVTypeEntry(tempMap, Values.HeatQuantity_Wh, S0InScaling.ONE, InputValueType.HEATQUANTITY_WH);
                insertVTypeEntry(tempMap, Values.HeatQuantity_Wh, S0InScaling.KILO, InputValueType.HEATQUANTITY_KWH);
                insertVTypeEntry(tempMap, Values.OilConsumption_l, S0InScaling.ONE, InputValueType.OILCONSUMPTION_LITER);
                insertVTypeEntry(tempMap, Values.CO2_g, S0InScaling.ONE, InputValueType.CO2_GRAMM);
                insertVTypeEntry(tempMap, Values.RadioactiveWaste_g, S0InScaling.ONE, InputValueType.RADIOACTIVEWASTE_GRAMM);
                return tempMap;
        }

        private static void insertVTypeEntry(
                final Map<Values, Map<S0InScaling, InputValueType>> map,
                final Values value,
                final S0InScaling scaling,
                final InputValueType inpvaltype) {
                Map<S0InScaling, InputValueType> tempMap = map.get(value);
                // The inner map is made on the first insert for a value and reused after that,
                // which is how ActiveEnergyConsumed and HeatQuantity_Wh each get two scalings.
                if (tempMap == null) {
                        tempMap = new EnumMap<S0InScaling, InputValueType>(S0InScaling.class);
                        map.put(value, tempMap);
                }
                tempMap.put(scaling, inpvaltype);
        }

        public static Set<InputValueType> getInputValueTypes() {
                // LinkedHashSet keeps insertion order: USERDEFINED first, then the other types in
                // the enum order in which the EnumMap key set iterates. If that key set also held
                // USERDEFINED, it would not be repeated. Each call returns a new modifiable set.
                final Set<InputValueType> result = new LinkedHashSet<InputValueType>();
                result.add(InputValueType.USERDEFINED);
                result.addAll(INPUTVTYPE2VTYPENAME.keySet());
                return result;
        }

        public static InputValueType findInputValueType(final String inputValueName) {
                // Null for any name the static block did not collect.
                return VTYPENAME2INPUTVTYPE.get(inputValueName);
        }

        public static String findInputValueName(final InputValueType inputValueType) {
                // Null for a type without a collected coding entry, for instance USERDEFINED when
                // no coding entry maps to it.
                return INPUTVTYPE2VTYPENAME.get(inputValueType);
        }

        public static String findInputValueUnit(final InputValueType inputValueType) {
                // Same rule as the name lookup: null for a type the static block did not collect.
                return INPUTVTYPE2VTYPEUNIT.get(inputValueType);
        }
}
