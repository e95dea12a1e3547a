/*
 * Records in a TimeMapsHelper the register address of each harmonic's min/max timestamp for lines
 * L1 to L3, along with the register ranges to read. A builder gathers up to four start registers:
 * U harmonics 1–40, U 41–65, I 1–40 and I 41–65. Only the U 1–40 block is always processed; the
 * other three are skipped when null. Inside a block, each line follows the previous one at a fixed
 * stride, and both public methods derive their addresses from the same start registers.
 */
package de.telranix.pasw.device.umg96pql.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

public class HarmonicsAdder {

	/**
	 * Length of one half of a 40-harmonic line block; the range method registers each such block
	 * as two ranges of this size.
	 */
	private static final int NUMBER_MODBUS_REGS_20_HARMONICS = 40;

	/**
	 * Stride between the L1, L2 and L3 blocks for harmonics 1–40, and the total length of one
	 * line's block.
	 */
	private static final int NUMBER_MODBUS_REGS_40_HARMONICS = 80;

	/**
	 * Stride and range length per line for the 25-harmonic blocks (41–65).
	 */
	private static final int NUMBER_MODBUS_REGS_25_HARMONICS = 50;

	private final int m_StartRegU1To40;

	private final Integer m_StartRegU41To65;

	private final Integer m_StartRegI1To40;

	private final Integer m_StartRegI41To65;

	private final ValueSubType m_ValueSubType;

	/**
	 * Erzeuge einen neuen HarmonicsAdder mit der in den Parametern definierten Startadressen.
	 * 
	 * @param startRegU1To40
	 * @param startRegU41To65
	 * @param startRegI1To40
	 * @param startRegI41To65
	 * @param valueSubType
	 */
	private HarmonicsAdder(final int startRegU1To40,
	                       final Integer startRegU41To65,
	                       final Integer startRegI1To40,
	                       final Integer startRegI41To65,
	                       final ValueSubType valueSubType) {
		m_StartRegU1To40 = startRegU1To40;
		m_StartRegU41To65 = startRegU41To65;
		m_StartRegI1To40 = startRegI1To40;
		m_StartRegI41To65 = startRegI41To65;
		m_ValueSubType = valueSubType;
	}

	/**
	 * Fülle die übergebenen Maps mit den Zeitstempeln der Harmonischen.
	 * 
	 * @param maps
	 */
	public void addHarmonicsTimestamps(final TimeMapsHelper maps) {
		// EnumSet.range is inclusive and keeps declaration order, so Harmonic_U_0 to Harmonic_U_39
		// yields 40 values. This block is added unconditionally, at start 0 if the builder never
		// set it.
		addFFTValues(maps, EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39), m_StartRegU1To40, NUMBER_MODBUS_REGS_40_HARMONICS);
		if (m_StartRegU41To65 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_U_40, Values.Harmonic_U_64), m_StartRegU41To65, NUMBER_MODBUS_REGS_25_HARMONICS);
		}
		if (m_StartRegI1To40 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39), m_StartRegI1To40, NUMBER_MODBUS_REGS_40_HARMONICS);
		}
		if (m_StartRegI41To65 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_I_40, Values.Harmonic_I_64), m_StartRegI41To65, NUMBER_MODBUS_REGS_25_HARMONICS);
		}
	}

	/**
	 * Füge die angegebenen Harmonischen für alle drei Leiter hinzu.
	 * 
	 * @param maps
	 *            Die Maps, in die die Harmonischen hinzugefügt werden sollen.
	 * @param fftValues
	 *            Die Werte, die hinzugefügt werden sollen.
	 * @param baseAddr
	 *            Die Adresse im Gerät, ab denen die Harmonischen für den ersten Leiter liegen.
	 * @param addrIncrForLines
	 *            Der Adressabstand, ab denen die Harmonischen für den nächsten Leiter liegen.
	 */
	private void addFFTValues(final TimeMapsHelper maps, final Set<Values> fftValues, final int baseAddr, final int addrIncrForLines) {
		// The array position becomes the harmonic's offset within the block; EnumSet iteration
		// follows ordinal order.
		final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		for (int harmIndex = 0; harmIndex < fftArray.length; harmIndex++) {
			final Values value = fftArray[harmIndex];
			// With a two-word timestamp, base 9440, stride 80 and harmIndex 3, the addresses are
			// L1 9446, L2 9526 and L3 9606.
			maps.putValue(value, Types.L1, m_ValueSubType, baseAddr + (harmIndex * NUMBER_WORDS_TIMESTAMP));
			maps.putValue(value, Types.L2, m_ValueSubType, baseAddr + addrIncrForLines + (harmIndex * NUMBER_WORDS_TIMESTAMP));
			maps.putValue(value, Types.L3, m_ValueSubType, baseAddr + (addrIncrForLines * 2) + (harmIndex * NUMBER_WORDS_TIMESTAMP));
		}
	}

	/**
	 * Words per timestamp, taken from the UInt32 format; this is the spacing between consecutive
	 * harmonics within one line's block.
	 */
	private static final int NUMBER_WORDS_TIMESTAMP = ValueFormat.UInt32.getSizeInWords();

	/**
	 * Füge die Adressbereiche der Harmonischen den übergebenen Maps hinzu.
	 * 
	 * @param maps
	 */
	public void addHarmonicsAddressRanges(final TimeMapsHelper maps) {
		// Berechne erst die Startadressen der einzelnen Leiter
		for (int lineNr = 0; lineNr < 3; lineNr++) {
			// Example for lineNr 1 with start 9440: the first half covers 9520–9559 and the
			// second, starting 20 registers later, covers 9560–9599.
			final int start_Harmonics_U_1_20 = m_StartRegU1To40 + lineNr * NUMBER_MODBUS_REGS_40_HARMONICS;
			maps.addAddressRange(new AddressRange(start_Harmonics_U_1_20, calcLastModbusRegister(start_Harmonics_U_1_20, NUMBER_MODBUS_REGS_20_HARMONICS)));

			final int start_Harmonics_U_21_40 = m_StartRegU1To40 + lineNr * NUMBER_MODBUS_REGS_40_HARMONICS + NUMBER_MODBUS_REGS_20_HARMONICS;
			maps.addAddressRange(new AddressRange(start_Harmonics_U_21_40, calcLastModbusRegister(start_Harmonics_U_21_40, NUMBER_MODBUS_REGS_20_HARMONICS)));

			if (m_StartRegU41To65 != null) {
				// Example for lineNr 2 with start 17900: the range is 18000–18049.
				final int start_Harmonics_U_41_65 = m_StartRegU41To65.intValue() + (lineNr * NUMBER_MODBUS_REGS_25_HARMONICS);
				maps.addAddressRange(new AddressRange(start_Harmonics_U_41_65, calcLastModbusRegister(start_Harmonics_U_41_65, NUMBER_MODBUS_REGS_25_HARMONICS)));
			}

			if (m_StartRegI1To40 != null) {
				final int start_Harmonics_I_1_20 = m_StartRegI1To40.intValue() + lineNr * NUMBER_MODBUS_REGS_40_HARMONICS;
				maps.addAddressRange(new AddressRange(start_Harmonics_I_1_20, calcLastModbusRegister(start_Harmonics_I_1_20, NUMBER_MODBUS_REGS_20_HARMONICS)));

				final int start_Harmonics_I_21_40 = m_StartRegI1To40.intValue() + lineNr * NUMBER_MODBUS_REGS_40_HARMONICS
				                                    + NUMBER_MODBUS_REGS_20_HARMONICS;
				maps.addAddressRange(new AddressRange(start_Harmonics_I_21_40, calcLastModbusRegister(start_Harmonics_I_21_40, NUMBER_MODBUS_REGS_20_HARMONICS)));
			}

			if (m_StartRegI41To65 != null) {
				final int start_Harmonics_I_41_65 = m_StartRegI41To65.intValue() + (lineNr * NUMBER_MODBUS_REGS_25_HARMONICS);
				maps.addAddressRange(new AddressRange(start_Harmonics_I_41_65, calcLastModbusRegister(start_Harmonics_I_41_65, NUMBER_MODBUS_REGS_25_HARMONICS)));
			}

		}

	}

	/**
	 * Returns the inclusive last register, e.g. start 9520 with 40 registers gives 9559.
	 */
	private static int calcLastModbusRegister(final int startReg, final int numberReg) {
		return startReg + numberReg - 1;
	}

	/**
	 * Builder zum konfigurierbaren Erzeugen der Harmonics-Adder dieses Gerätes.
	 */
	public static class HarmonicsAdderBuilder {

		/**
		 * An int, so it stays 0 when the setter is not called, unlike the nullable Integer fields.
		 */
		private int m_StartRegU1To40;

		/**
		 * Stays null unless the setter is called; build then passes null, and the adder skips this
		 * block.
		 */
		private Integer m_StartRegU41To65;

		private Integer m_StartRegI1To40;

		private Integer m_StartRegI41To65;

		private final ValueSubType m_ValueSubType;

		public HarmonicsAdderBuilder(final ValueSubType valueSubType) {
			m_ValueSubType = valueSubType;
		}

		public HarmonicsAdderBuilder setStartRegU1To40(final int startReg) {
			m_StartRegU1To40 = startReg;
			return this;
		}

		/**
		 * The int argument is autoboxed into the nullable field.
		 */
		public HarmonicsAdderBuilder setStartRegU41To65(final int startReg) {
			m_StartRegU41To65 = startReg;
			return this;
		}

		public HarmonicsAdderBuilder setStartRegI1To40(final int startReg) {
			m_StartRegI1To40 = startReg;
			return this;
		}

		public HarmonicsAdderBuilder setStartRegI41To65(final int startReg) {
			m_StartRegI41To65 = startReg;
			return this;
		}

		/**
		 * Each call creates a new adder from the builder's current values; the builder can be
		 * reused afterwards.
		 */
		public HarmonicsAdder build() {
			return new HarmonicsAdder(m_StartRegU1To40, m_StartRegU41To65, m_StartRegI1To40, m_StartRegI41To65, m_ValueSubType);
		}
	}
}
