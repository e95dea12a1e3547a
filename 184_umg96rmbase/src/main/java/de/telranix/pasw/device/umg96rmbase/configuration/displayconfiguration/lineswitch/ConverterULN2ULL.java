/*
 * Converts display captions for L1N, L2N and L3N readings into the matching captions for L2L1,
 * L3L2 and L1L3 when the caller asks for them, and otherwise returns captions unchanged. A single
 * lookup table is built once when the class is loaded. createConversionMap fills in the THDU
 * entries itself and hands the harmonic DFT entries to six helper methods. translateDisplay is the
 * only public entry point and only reads that table, so no call order or setup is needed.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.lineswitch;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions.*;
import static de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsHarmonics.*;

public final class ConverterULN2ULL {

	/**
	 * Holds key/value pairs from the L1N/L2N/L3N captions to their L2L1/L3L2/L1L3 versions. It is
	 * wrapped unmodifiable after building, so later code can read it but not change it, and no
	 * method here writes to it afterwards.
	 */
	private static final Map<IDisplayCaptions, IDisplayCaptions> ULN2ULL = Collections
			.unmodifiableMap(createConversionMap());

	/**
	 * The neutral-based captions map on a rotating pattern: L1N goes to L2L1, L2N to L3L2 and L3N
	 * to L1L3, with each MAX variant going to the matching MAX variant. The six direct puts and
	 * six helpers of eight puts each give 54 entries. If two keys were equal, the later put would
	 * replace the earlier one.
	 */
	private static Map<IDisplayCaptions, IDisplayCaptions> createConversionMap() {
		Map<IDisplayCaptions, IDisplayCaptions> uln2ull = new HashMap<>();
		uln2ull.put(DISP_THDU_L1N, DISP_THDU_L2L1);
		uln2ull.put(DISP_THDU_L1N_MAX, DISP_THDU_L2L1_MAX);
		uln2ull.put(DISP_THDU_L2N, DISP_THDU_L3L2);
		uln2ull.put(DISP_THDU_L2N_MAX, DISP_THDU_L3L2_MAX);
		uln2ull.put(DISP_THDU_L3N, DISP_THDU_L1L3);
		uln2ull.put(DISP_THDU_L3N_MAX, DISP_THDU_L1L3_MAX);
		addUL1NConversion(uln2ull);
		addUL1NMaxConversion(uln2ull);
		addUL2NConversion(uln2ull);
		addUL2NMaxConversion(uln2ull);
		addUL3NConversion(uln2ull);
		addUL3NMaxConversion(uln2ull);
		return uln2ull;
	}

	/**
	 * Covers the odd orders 01 to 15 only, which is eight entries. The other five helpers follow
	 * the same pattern for their line and for MAX.
	 */
	private static void addUL1NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL1N_01, DISP_DFT_UL2L1_01);
		uln2ull.put(DISP_DFT_UL1N_03, DISP_DFT_UL2L1_03);
		uln2ull.put(DISP_DFT_UL1N_05, DISP_DFT_UL2L1_05);
		uln2ull.put(DISP_DFT_UL1N_07, DISP_DFT_UL2L1_07);
		uln2ull.put(DISP_DFT_UL1N_09, DISP_DFT_UL2L1_09);
		uln2ull.put(DISP_DFT_UL1N_11, DISP_DFT_UL2L1_11);
		uln2ull.put(DISP_DFT_UL1N_13, DISP_DFT_UL2L1_13);
		uln2ull.put(DISP_DFT_UL1N_15, DISP_DFT_UL2L1_15);
	}

	private static void addUL1NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL1N_01_MAX, DISP_DFT_UL2L1_01_MAX);
		uln2ull.put(DISP_DFT_UL1N_03_MAX, DISP_DFT_UL2L1_03_MAX);
		uln2ull.put(DISP_DFT_UL1N_05_MAX, DISP_DFT_UL2L1_05_MAX);
		uln2ull.put(DISP_DFT_UL1N_07_MAX, DISP_DFT_UL2L1_07_MAX);
		uln2ull.put(DISP_DFT_UL1N_09_MAX, DISP_DFT_UL2L1_09_MAX);
		uln2ull.put(DISP_DFT_UL1N_11_MAX, DISP_DFT_UL2L1_11_MAX);
		uln2ull.put(DISP_DFT_UL1N_13_MAX, DISP_DFT_UL2L1_13_MAX);
		uln2ull.put(DISP_DFT_UL1N_15_MAX, DISP_DFT_UL2L1_15_MAX);
	}

	private static void addUL2NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL2N_01, DISP_DFT_UL3L2_01);
		uln2ull.put(DISP_DFT_UL2N_03, DISP_DFT_UL3L2_03);
		uln2ull.put(DISP_DFT_UL2N_05, DISP_DFT_UL3L2_05);
		uln2ull.put(DISP_DFT_UL2N_07, DISP_DFT_UL3L2_07);
		uln2ull.put(DISP_DFT_UL2N_09, DISP_DFT_UL3L2_09);
		uln2ull.put(DISP_DFT_UL2N_11, DISP_DFT_UL3L2_11);
		uln2ull.put(DISP_DFT_UL2N_13, DISP_DFT_UL3L2_13);
		uln2ull.put(DISP_DFT_UL2N_15, DISP_DFT_UL3L2_15);
	}

	private static void addUL2NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL2N_01_MAX, DISP_DFT_UL3L2_01_MAX);
		uln2ull.put(DISP_DFT_UL2N_03_MAX, DISP_DFT_UL3L2_03_MAX);
		uln2ull.put(DISP_DFT_UL2N_05_MAX, DISP_DFT_UL3L2_05_MAX);
		uln2ull.put(DISP_DFT_UL2N_07_MAX, DISP_DFT_UL3L2_07_MAX);
		uln2ull.put(DISP_DFT_UL2N_09_MAX, DISP_DFT_UL3L2_09_MAX);
		uln2ull.put(DISP_DFT_UL2N_11_MAX, DISP_DFT_UL3L2_11_MAX);
		uln2ull.put(DISP_DFT_UL2N_13_MAX, DISP_DFT_UL3L2_13_MAX);
		uln2ull.put(DISP_DFT_UL2N_15_MAX, DISP_DFT_UL3L2_15_MAX);
	}

	private static void addUL3NConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL3N_01, DISP_DFT_UL1L3_01);
		uln2ull.put(DISP_DFT_UL3N_03, DISP_DFT_UL1L3_03);
		uln2ull.put(DISP_DFT_UL3N_05, DISP_DFT_UL1L3_05);
		uln2ull.put(DISP_DFT_UL3N_07, DISP_DFT_UL1L3_07);
		uln2ull.put(DISP_DFT_UL3N_09, DISP_DFT_UL1L3_09);
		uln2ull.put(DISP_DFT_UL3N_11, DISP_DFT_UL1L3_11);
		uln2ull.put(DISP_DFT_UL3N_13, DISP_DFT_UL1L3_13);
		uln2ull.put(DISP_DFT_UL3N_15, DISP_DFT_UL1L3_15);
	}

	private static void addUL3NMaxConversion(Map<IDisplayCaptions, IDisplayCaptions> uln2ull) {
		uln2ull.put(DISP_DFT_UL3N_01_MAX, DISP_DFT_UL1L3_01_MAX);
		uln2ull.put(DISP_DFT_UL3N_03_MAX, DISP_DFT_UL1L3_03_MAX);
		uln2ull.put(DISP_DFT_UL3N_05_MAX, DISP_DFT_UL1L3_05_MAX);
		uln2ull.put(DISP_DFT_UL3N_07_MAX, DISP_DFT_UL1L3_07_MAX);
		uln2ull.put(DISP_DFT_UL3N_09_MAX, DISP_DFT_UL1L3_09_MAX);
		uln2ull.put(DISP_DFT_UL3N_11_MAX, DISP_DFT_UL1L3_11_MAX);
		uln2ull.put(DISP_DFT_UL3N_13_MAX, DISP_DFT_UL1L3_13_MAX);
		uln2ull.put(DISP_DFT_UL3N_15_MAX, DISP_DFT_UL1L3_15_MAX);
	}

	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private ConverterULN2ULL() {
	}

	/**
	 * Because && short-circuits, the table is not consulted when isULL is false. For example,
	 * DISP_DFT_UL2N_05 with isULL true returns DISP_DFT_UL3L2_05, and with false it returns
	 * DISP_DFT_UL2N_05. A caption that is not a key, including one that is already L2L1, is
	 * returned as is. The backing map is a HashMap, so containsKey(null) gives false and a null
	 * caption comes back as null.
	 */
	public static IDisplayCaptions translateDisplay(IDisplayCaptions displayCaption, boolean isULL) {
		return isULL && ULN2ULL.containsKey(displayCaption) ? ULN2ULL.get(displayCaption) : displayCaption;
	}
}
