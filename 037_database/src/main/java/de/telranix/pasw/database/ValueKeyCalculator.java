/*
 * Packs a register number, a precision flag, a timebase and an online flag into one long, and
 * reads each part back. The parts occupy separate bit ranges (register 32 to 63, double flag 31,
 * timebase from 1, online 0), so adding them gives the same result as or-ing them.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.value.core.measure.api.ValuePrecision;

public class ValueKeyCalculator {
	/**
	 * Packs register number (high 32 bit), isDouble (bit 31), timebase (from bit 1) and online flag (bit 0) into one key.
	 */
	public static long calculateValueKey(final int regNr, final int timebase, final boolean online, final ValuePrecision valuePrec) {
		// Example: regNr 2, timebase 5, online, Double gives 8589934592 + 2147483648 + 10 + 1 =
		// 10737418251.
		long result = getRegisterNumberPartForValueKey(regNr);
		result += getIsDoublePartForValueKey(valuePrec);
		result += getTimebasePartForValueKey(timebase);
		result += getIsOnlinePartForValueKey(online);
		return result;
	}

	public static long calculateValueKey(final int regNr, final int timebase, final boolean online, final boolean isDouble) {
		// Maps false to Float; in the key, any precision other than Double leaves bit 31 clear.
		ValuePrecision vPrec = (isDouble ? ValuePrecision.Double : ValuePrecision.Float);
		return calculateValueKey(regNr, timebase, online, vPrec);
	}

	/**
	 * register number in the high 32 bit
	 */
	public static long getRegisterNumberPartForValueKey(final int regNr) {
		// The cast comes before the shift, so all 32 bits survive; a negative number fills the
		// high half with sign bits, and the arithmetic shift in extractRegisterNr restores it.
		return ((long) regNr) << 32;
	}

	public static long getIsDoublePartForValueKey(final ValuePrecision vPrec) {
		return (vPrec == ValuePrecision.Double ? 1L << 31 : 0);
	}

	public static long getIsOnlinePartForValueKey(final boolean online) {
		return online ? 1L : 0;
	}

	public static long getTimebasePartForValueKey(final int timebase) {
		// Keeps the low 24 bits of timebase and moves them up one place, leaving bit 0 for the
		// online flag.
		return (timebase & 0xffffffL) << 1;
	}

	public static int extractRegisterNr(final long valueKey) {
		return (int) (valueKey >> 32);
	}

	/**
	 * timeBase needs max 23bit
	 */
	public static int extractTimebase(final long valueKey) {
		// Reads bits 1 to 23; for example, low bits 0b1011 mask to 0b1010, and shifting gives
		// timebase 5.
		return (int) ((valueKey & 0xfffffeL) >>> 1);
	}

	public static boolean extractOnline(final long valueKey) {
		return (valueKey & 1L) == 1;
	}

	public static boolean extractIsDouble(final long valueKey) {
		// The unsigned shift brings bit 31 down to bit 0, and the mask drops the register bits
		// above it.
		long result = (valueKey >>> 31);
		return (result & 1L) == 1;
	}

	public static ValuePrecision extractValuePrecision(final long valueKey) {
		return extractIsDouble(valueKey) ? ValuePrecision.Double : ValuePrecision.Float;
	}

}
