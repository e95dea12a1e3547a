/*
 * Decodes an integer status word into the set of FlagType values whose bits are set. It uses a
 * fixed table from single-bit masks to flag types, built once in the static initializer. findFlags
 * is the only entry point and keeps no state between calls. Bit 2 and bits 12 and above have no
 * table entry, so they never produce a flag.
 */
package de.telranix.pasw.device.jasic.valuereader.flags;

import de.telranix.pasw.value.core.measure.api.FlagType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FlagsHelper {

	private static final int LOST_WINDOW = 1 << 0;
	private static final int LOST_PLL = 1 << 1;
	private static final int FIRMWARE_UPGRADE = 1 << 3;
	
	private static final int OVER_CURRENT_L1 = 1 << 4;
	private static final int OVER_CURRENT_L2 = 1 << 5;
	private static final int OVER_CURRENT_L3 = 1 << 6;
	private static final int OVER_CURRENT_L4 = 1 << 7;
	
	private static final int OVER_VOLTAGE_L1 = 1 << 8;
	private static final int OVER_VOLTAGE_L2 = 1 << 9;
	private static final int OVER_VOLTAGE_L3 = 1 << 10;
	private static final int OVER_VOLTAGE_L4 = 1 << 11;
	
	private static final Map<Integer, FlagType> CODE2FLAGTYPE;
	static {
		Map<Integer, FlagType> code2flagtype = new HashMap<>(11);
		
		code2flagtype.put(LOST_WINDOW		, FlagType.LostWindow);
		code2flagtype.put(LOST_PLL			, FlagType.LostPLL);
		code2flagtype.put(FIRMWARE_UPGRADE	, FlagType.FirmwareUpgrade);
		
		code2flagtype.put(OVER_CURRENT_L1	, FlagType.OverCurrentL1);
		code2flagtype.put(OVER_CURRENT_L2	, FlagType.OverCurrentL2);
		code2flagtype.put(OVER_CURRENT_L3	, FlagType.OverCurrentL3);
		code2flagtype.put(OVER_CURRENT_L4	, FlagType.OverCurrentL4);
		
		code2flagtype.put(OVER_VOLTAGE_L1	, FlagType.OverVoltageL1);
		code2flagtype.put(OVER_VOLTAGE_L2	, FlagType.OverVoltageL2);
		code2flagtype.put(OVER_VOLTAGE_L3	, FlagType.OverVoltageL3);
		code2flagtype.put(OVER_VOLTAGE_L4	, FlagType.OverVoltageL4);
		
		CODE2FLAGTYPE = code2flagtype;
	}

	private FlagsHelper() {
		// not called
	}
	
	/**
	 * Tests every mask in the table against intFlag and collects the matches. For example, 0x0013
	 * (bits 0, 1 and 4) gives LostWindow, LostPLL and OverCurrentL1, and 0 gives an empty set. The
	 * EnumSet iterates in FlagType declaration order whatever order the HashMap yields.
	 */
	public static Set<FlagType> findFlags(int intFlag) {
		Set<FlagType> result = EnumSet.noneOf(FlagType.class);
		for (Map.Entry<Integer, FlagType> entry : CODE2FLAGTYPE.entrySet()) {
			if ((intFlag & entry.getKey()) != 0) {
				result.add(entry.getValue());
			}
		}
		return result;
	}
	
}
