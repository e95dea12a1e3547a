/*
 * Translates between device unit strings and the medium/unit pairs shown in the configuration, in
 * both directions. Parsing a string goes through InputValueSpec, and anything that cannot be
 * parsed becomes the USERDEFINED pair. Building a string looks up the pair in a fixed two-level
 * table of known medium/unit combinations. When either side is USERDEFINED, or the pair is not in
 * the table, the caller's own text is returned. Instances are immutable pairs of medium and unit.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpec;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpecEnum;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class S0InputScaling {

    /**
     * Two-level lookup table from medium to unit to spec. Only the listed pairs are present; for
     * example, ELECTRICITY has WH and KWH but no LITER.
     */
    private static final Map<InputValueMedium, Map<InputValueUnit, InputValueSpecEnum>> INPVALPARAMS2INPVALSPEC2;

    static {
        Map<InputValueMedium, Map<InputValueUnit, InputValueSpecEnum>> mymap3 = new EnumMap<InputValueMedium, Map<InputValueUnit, InputValueSpecEnum>>(InputValueMedium.class);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.ELECTRICITY, InputValueUnit.WH, InputValueSpecEnum.ELECTRIC_WH);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.ELECTRICITY, InputValueUnit.KWH, InputValueSpecEnum.ELECTRIC_KWH);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.GAS, InputValueUnit.LITER, InputValueSpecEnum.GAS_L);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.GAS, InputValueUnit.CUBICMETER, InputValueSpecEnum.GAS_M3);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.WATER, InputValueUnit.LITER, InputValueSpecEnum.WATER_L);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.WATER, InputValueUnit.CUBICMETER, InputValueSpecEnum.WATER_M3);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.COMPRESSEDAIR, InputValueUnit.LITER, InputValueSpecEnum.AIR_L);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.COMPRESSEDAIR, InputValueUnit.CUBICMETER, InputValueSpecEnum.AIR_M3);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.HEATQUANTITY, InputValueUnit.WH, InputValueSpecEnum.HEATQUANT_WH);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.HEATQUANTITY, InputValueUnit.KWH, InputValueSpecEnum.HEATQUANT_KWH);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.USERDEFINED, InputValueUnit.USERDEFINED, InputValueSpecEnum.USERDEFINED);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.OILCONSUMPTION, InputValueUnit.LITER, InputValueSpecEnum.OILCOMSUMPTION_LITER);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.CO2PRODUCTION, InputValueUnit.GRAMM, InputValueSpecEnum.CO2PRODUCTION_GRAMM);
        insertEntryInMapDevice2Config(mymap3, InputValueMedium.RADIOACTIVEWASTE, InputValueUnit.GRAMM, InputValueSpecEnum.RADIOACTIVEWASTE_GRAMM);
        // Only the outer map is wrapped as unmodifiable. The inner unit maps are reached only
        // through this private field.
        INPVALPARAMS2INPVALSPEC2 = Collections.unmodifiableMap(mymap3);
    }

    private final InputValueMedium m_InputValueMedium;

    private final InputValueUnit m_InputValueUnit;

    public S0InputScaling(InputValueMedium inpvalmedium, InputValueUnit inpvalueunit) {
        m_InputValueMedium = inpvalmedium;
        m_InputValueUnit = inpvalueunit;
    }

    private static void insertEntryInMapDevice2Config(Map<InputValueMedium, Map<InputValueUnit, InputValueSpecEnum>> mymap3, InputValueMedium inpvalmed, InputValueUnit inValUnit, InputValueSpecEnum inpValSpec) {
        // Creates the inner EnumMap for a medium on first use. Inserting the same medium/unit pair
        // again replaces the earlier spec.
        Map<InputValueUnit, InputValueSpecEnum> mymap4 = mymap3.get(inpvalmed);
        if (mymap4 == null) {
            mymap4 = new EnumMap<InputValueUnit, InputValueSpecEnum>(InputValueUnit.class);
            mymap3.put(inpvalmed, mymap4);
        }
        mymap4.put(inValUnit, inpValSpec);
    }

    /**
     * @return the inputValueMedium
     */
    public InputValueMedium getInputValueMedium() {
        return m_InputValueMedium;
    }

    /**
     * @return the inputValueUnit
     */
    public InputValueUnit getInputValueUnit() {
        return m_InputValueUnit;
    }

    public static S0InputScaling convertInputunit2InputS0Scaling(String unit) {
        InputValueSpecEnum inpvalspec = InputValueSpec.convertInputunit2InputValuetype(unit);
        // A null spec (an unrecognised string) gives USERDEFINED for both medium and unit.
        InputValueMedium inpvalmedium = inpvalspec == null ? InputValueMedium.USERDEFINED : inpvalspec.getInputValueMedium();
        InputValueUnit inpvalunit = inpvalspec == null ? InputValueUnit.USERDEFINED : inpvalspec.getInputValueUnit();
        return new S0InputScaling(inpvalmedium, inpvalunit);
    }

    public static String convertInputvalueparams2Inputunit(InputValueMedium inpvalmedium, InputValueUnit inpvalunit, String unit) {
        String result;
        // If either side is USERDEFINED, the free-text unit is passed through unchanged, with no
        // table lookup.
        if (InputValueMedium.USERDEFINED.equals(inpvalmedium) || InputValueUnit.USERDEFINED.equals(inpvalunit)) {
            result = unit;
        } else {
            Map<InputValueUnit, InputValueSpecEnum> mymap = INPVALPARAMS2INPVALSPEC2.get(inpvalmedium);
            InputValueSpecEnum inpvalspec = mymap == null ? null : mymap.get(inpvalunit);
            // Pairs that are missing from the table also fall back to the given text. For example,
            // GAS with WH returns unit as given, while GAS with LITER returns the string for
            // GAS_L.
            result = inpvalspec == null ? unit : InputValueSpec.convertInputValuetype2Inputunit(inpvalspec);
        }
        return result;
    }
}
