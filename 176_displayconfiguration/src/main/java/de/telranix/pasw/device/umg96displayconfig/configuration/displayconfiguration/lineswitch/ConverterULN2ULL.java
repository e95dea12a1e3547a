/*
 * Translates display caption identifiers for phase-to-neutral voltages into their line-to-line
 * counterparts when the caller reports line-to-line mode. A static initializer builds one lookup
 * table at class load, and translateDisplay reads from it. The phase pairing is L1N to L2L1, L2N
 * to L3L2 and L3N to L1L3. It covers the voltage THD captions and the odd harmonics 1 to 15, each
 * with its MAX variant. Captions not in the table pass through unchanged, so callers can route
 * every caption through this class without checking it first.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.lineswitch;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsHarmonics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hilfsklasse, um eine Anzeige UL1N/UL2N/UL3N in UL2L1/UL3L2/UL1L3 umzusetzen.
 */
public final class ConverterULN2ULL {

    /**
     * Read-only lookup from neutral-referenced captions (keys) to line-to-line captions (values),
     * holding 54 pairs: 6 THD entries plus six groups of eight harmonic entries. It is assigned
     * exactly once, in the static block, so it is filled before any call to translateDisplay can
     * run.
     */
    private static final Map<IDisplayCaptions, IDisplayCaptions> ULN2ULL;

    /**
     * Fills a new HashMap with every pair. Keys are distinct, so the order of the put calls does
     * not change the result; if a key were ever listed twice, the later put would silently replace
     * the earlier target.
     */
    private static Map<IDisplayCaptions, IDisplayCaptions> createConversionMap() {
        Map<IDisplayCaptions, IDisplayCaptions> uln2ull = new HashMap<>();

        // THD entries come from DisplayCaptions, while the harmonic entries below come from
        // DisplayCaptionsHarmonics. Both types are stored under the common IDisplayCaptions key
        // type, so one map serves both. Each phase gets a plain entry and a MAX entry.
        uln2ull.put(DisplayCaptions.DISP_THDU_L1N, DisplayCaptions.DISP_THDU_L2L1);
        uln2ull.put(DisplayCaptions.DISP_THDU_L1N_MAX, DisplayCaptions.DISP_THDU_L2L1_MAX);
        uln2ull.put(DisplayCaptions.DISP_THDU_L2N, DisplayCaptions.DISP_THDU_L3L2);
        uln2ull.put(DisplayCaptions.DISP_THDU_L2N_MAX, DisplayCaptions.DISP_THDU_L3L2_MAX);
        uln2ull.put(DisplayCaptions.DISP_THDU_L3N, DisplayCaptions.DISP_THDU_L1L3);
        uln2ull.put(DisplayCaptions.DISP_THDU_L3N_MAX, DisplayCaptions.DISP_THDU_L1L3_MAX);

        // The harmonic pairs are split into six helpers, one per phase and per plain or MAX
        // variant. Each helper writes eight entries into the map passed to it and returns nothing.
        addUL1NConversion(uln2ull);
        addUL1NMaxConversion(uln2ull);
        addUL2NConversion(uln2ull);
        addUL2NMaxConversion(uln2ull);
        addUL3NConversion(uln2ull);
        addUL3NMaxConversion(uln2ull);

        return uln2ull;
    }

    /**
     * Phase 1 harmonics: odd orders 01 to 15 of UL1N map to the same order of UL2L1, for example
     * DISP_DFT_UL1N_05 to DISP_DFT_UL2L1_05. The harmonic order never changes; only the phase pair
     * does.
     */
    private static void addUL1NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_01);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_03,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_03);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_05,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_05);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_07,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_07);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_09,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_09);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_11,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_11);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_13,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_13);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_15,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_15);
    }

    /**
     * Same eight orders as addUL1NConversion, for the MAX captions of phase 1. A plain caption
     * therefore never maps to a MAX caption or the reverse.
     */
    private static void addUL1NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_01_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_03_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_03_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_05_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_05_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_07_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_07_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_09_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_09_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_11_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_11_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_13_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_13_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL1N_15_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL2L1_15_MAX);
    }

    /**
     * Phase 2 harmonics: orders 01 to 15 of UL2N map to UL3L2, following the L2N to L3L2 pairing
     * used for THD.
     */
    private static void addUL2NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_01);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_03,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_03);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_05,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_05);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_07,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_07);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_09,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_09);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_11,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_11);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_13,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_13);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_15,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_15);
    }

    /**
     * MAX variants of the phase 2 harmonics, with the same eight orders mapping to UL3L2 MAX
     * captions.
     */
    private static void addUL2NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_01_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_03_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_03_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_05_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_05_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_07_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_07_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_09_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_09_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_11_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_11_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_13_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_13_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL2N_15_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL3L2_15_MAX);
    }

    /**
     * Phase 3 harmonics: orders 01 to 15 of UL3N map to UL1L3. This closes the cycle, so each of
     * the three line-to-line pairs is the target of exactly one phase.
     */
    private static void addUL3NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_01);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_03,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_03);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_05,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_05);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_07,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_07);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_09,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_09);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_11,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_11);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_13,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_13);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_15,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_15);
    }

    /**
     * MAX variants of the phase 3 harmonics, with the same eight orders mapping to UL1L3 MAX
     * captions.
     */
    private static void addUL3NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_01_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_03_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_03_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_05_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_05_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_07_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_07_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_09_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_09_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_11_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_11_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_13_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_13_MAX);
        uln2ull.put(DisplayCaptionsHarmonics.DISP_DFT_UL3N_15_MAX,
                DisplayCaptionsHarmonics.DISP_DFT_UL1L3_15_MAX);
    }

    static {
        // Runs once when the class is initialized. The unmodifiable wrapper makes any later put or
        // remove on ULN2ULL throw UnsupportedOperationException. The filled HashMap is reachable
        // only through this wrapper, so the table cannot change after this line.
        ULN2ULL = Collections.unmodifiableMap(createConversionMap());
    }

    // Util-Klasse
    private ConverterULN2ULL() {
    }

    /**
     * Übersetzt eine Displayanzeige im Modus Leiter-Leiter von UL1N/UL2N/UL3N zu UL2L1/UL3L2/UL1L3, wenn
     * ein umrechenbarer Wert vorliegt. Ansonsten wird die übergebene Displayanzeige unverändert zurückgegeben.
     * @param displayCaption die auf dem Display zu sehende Anzeige
     * @param isULL ob Spannungen zwischen Leiter-Leiter gemeint sind (= true)
     * @return den korrekten Wert
     */
    public static IDisplayCaptions translateDisplay(IDisplayCaptions displayCaption, boolean isULL) {
        // When isULL is false, the && short-circuits and the input comes back without a lookup.
        // When it is true, known keys are replaced: translateDisplay(DISP_THDU_L2N, true) returns
        // DISP_THDU_L3L2. A caption that is already line-to-line, such as DISP_THDU_L2L1, is not a
        // key and comes back as passed. A null input with isULL true fails the containsKey check
        // and is returned as null.
        return isULL && ULN2ULL.containsKey(displayCaption) ? ULN2ULL.get(displayCaption) : displayCaption;
    }

}
