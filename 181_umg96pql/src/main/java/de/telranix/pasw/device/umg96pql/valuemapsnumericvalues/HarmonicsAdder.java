/*
 * Turns configured start registers into value-map entries and address ranges for the voltage and
 * current harmonics of lines L1 to L3. HarmonicsAdderBuilder collects the start registers and a
 * value format, and build() fixes them in an adder. The adder feeds two methods:
 * addHarmonicsValueTypes puts one entry per harmonic and line, and addHarmonicsAddressRanges
 * registers the matching register spans. Both methods size a line's block with regsOf, so the
 * three lines of a block lie back to back, each as long as its harmonic count times the word size
 * of the format. A null start register skips that block in both methods.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

/**
 * Registers the voltage and current harmonics of the three lines in a value map. Harmonics 1-40
 * and 41-65 are separate register blocks, and every block except U 1-40 is optional (the
 * value-map counterpart of {@link de.telranix.pasw.device.umg96pql.minmaxtime.HarmonicsAdder}).
 */
public class HarmonicsAdder {

	/**
	 * Count of harmonics per line in the first block; addRanges1To40 splits it into two ranges of
	 * 20 harmonics each.
	 */
	private static final int NUMBER_HARMONICS_1_TO_40 = 40;

	private static final int NUMBER_HARMONICS_41_TO_65 = 25;

	private final int m_StartRegU1To40;

	/**
	 * Null means the block is absent, while the U 1-40 start is a plain int, so that block is
	 * always added.
	 */
	private final Integer m_StartRegU41To65;

	private final Integer m_StartRegI1To40;

	private final Integer m_StartRegI41To65;

	private final ValueFormat m_ValueFormat;

	private HarmonicsAdder(final int startRegU1To40,
	                       final Integer startRegU41To65,
	                       final Integer startRegI1To40,
	                       final Integer startRegI41To65,
	                       final ValueFormat valueFormat) {
		m_StartRegU1To40 = startRegU1To40;
		m_StartRegU41To65 = startRegU41To65;
		m_StartRegI1To40 = startRegI1To40;
		m_StartRegI41To65 = startRegI41To65;
		m_ValueFormat = valueFormat;
	}

	/**
	 * Fülle die übergebenen Maps mit den Harmonischen.
	 */
	public void addHarmonicsValueTypes(final MapsCreatorSubTyped<ValueParams> maps) {
		addFFTValues(maps, EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39), m_StartRegU1To40, regsOf(NUMBER_HARMONICS_1_TO_40));
		if (m_StartRegU41To65 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_U_40, Values.Harmonic_U_64), m_StartRegU41To65, regsOf(NUMBER_HARMONICS_41_TO_65));
		}
		if (m_StartRegI1To40 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39), m_StartRegI1To40, regsOf(NUMBER_HARMONICS_1_TO_40));
		}
		if (m_StartRegI41To65 != null) {
			addFFTValues(maps, EnumSet.range(Values.Harmonic_I_40, Values.Harmonic_I_64), m_StartRegI41To65, regsOf(NUMBER_HARMONICS_41_TO_65));
		}
	}

	/**
	 * Füge die angegebenen Harmonischen für alle drei Leiter hinzu; die Leiter folgen im Abstand
	 * <code>addrIncrForLines</code>.
	 */
	private void addFFTValues(final MapsCreatorSubTyped<ValueParams> maps, final Set<Values> fftValues, final int baseAddr, final int addrIncrForLines) {
		// EnumSet iterates in declaration order, so array index k is the k-th harmonic of the
		// range, and its offset is k times the word size.
		final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		final int words = m_ValueFormat.getSizeInWords();
		for (int harmIndex = 0; harmIndex < fftArray.length; harmIndex++) {
			final Values value = fftArray[harmIndex];
			maps.putValue(value, Types.L1, baseAddr + (harmIndex * words), m_ValueFormat);
			// Example with a 2-word format and 40 harmonics: addrIncrForLines is 80, so
			// Harmonic_U_0 sits at base for L1, base+80 for L2 and base+160 for L3.
			maps.putValue(value, Types.L2, baseAddr + addrIncrForLines + (harmIndex * words), m_ValueFormat);
			maps.putValue(value, Types.L3, baseAddr + (addrIncrForLines * 2) + (harmIndex * words), m_ValueFormat);
		}
	}

	/**
	 * Füge die Adressbereiche der Harmonischen den übergebenen Maps hinzu: je Leiter zwei Bereiche
	 * für die Harmonischen 1-40 und einen für 41-65.
	 */
	public void addHarmonicsAddressRanges(final ValueMapsHelper<ValueParams> maps) {
		// The ranges mirror the addresses written by addFFTValues: line lineNr of a block starts
		// lineNr times that block's register count after the block's start.
		for (int lineNr = 0; lineNr < 3; lineNr++) {
			addRanges1To40(maps, m_StartRegU1To40 + lineNr * regsOf(NUMBER_HARMONICS_1_TO_40));
			if (m_StartRegU41To65 != null) {
				addRange(maps, m_StartRegU41To65.intValue() + lineNr * regsOf(NUMBER_HARMONICS_41_TO_65), regsOf(NUMBER_HARMONICS_41_TO_65));
			}
			if (m_StartRegI1To40 != null) {
				addRanges1To40(maps, m_StartRegI1To40.intValue() + lineNr * regsOf(NUMBER_HARMONICS_1_TO_40));
			}
			if (m_StartRegI41To65 != null) {
				addRange(maps, m_StartRegI41To65.intValue() + lineNr * regsOf(NUMBER_HARMONICS_41_TO_65), regsOf(NUMBER_HARMONICS_41_TO_65));
			}
		}
	}

	private void addRanges1To40(final ValueMapsHelper<ValueParams> maps, final int lineStart) {
		// With a 2-word format, half is 40 registers, so a line starting at S gets the ranges
		// S..S+39 and S+40..S+79.
		final int half = regsOf(NUMBER_HARMONICS_1_TO_40 / 2);
		addRange(maps, lineStart, half);
		addRange(maps, lineStart + half, half);
	}

	private static void addRange(final ValueMapsHelper<ValueParams> maps, final int startReg, final int numberReg) {
		// The end register is inclusive, which is why one is subtracted.
		maps.addAddressRange(new AddressRange(startReg, startReg + numberReg - 1));
	}

	private int regsOf(final int numberHarmonics) {
		return numberHarmonics * m_ValueFormat.getSizeInWords();
	}

	/**
	 * Builder zum konfigurierbaren Erzeugen der Harmonics-Adder dieses Gerätes.
	 */
	public static class HarmonicsAdderBuilder {

		/**
		 * Stays 0 unless setStartRegU1To40 is called. The optional starts stay null when unset,
		 * and build() passes them on unchanged, so those blocks are skipped.
		 */
		private int m_StartRegU1To40;

		private Integer m_StartRegU41To65;

		private Integer m_StartRegI1To40;

		private Integer m_StartRegI41To65;

		private final ValueFormat m_ValueFormat;

		public HarmonicsAdderBuilder(final ValueFormat valueFormat) {
			m_ValueFormat = valueFormat;
		}

		public HarmonicsAdderBuilder setStartRegU1To40(final int startReg) {
			m_StartRegU1To40 = startReg;
			return this;
		}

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

		public HarmonicsAdder build() {
			return new HarmonicsAdder(m_StartRegU1To40, m_StartRegU41To65, m_StartRegI1To40, m_StartRegI41To65, m_ValueFormat);
		}
	}
}
