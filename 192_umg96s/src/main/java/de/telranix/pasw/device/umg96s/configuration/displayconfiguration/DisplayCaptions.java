/*
 * Builds, once when the class loads, a table of display texts keyed by row * 100 + column, and
 * answers lookups for the title, the caption and the three value lines of one display position.
 * The static block fills the table through putRow and put, and a later put at the same key
 * replaces the earlier entry. Each slot holds a Supplier, so the bundle texts are fetched when a
 * getter is called, not when the table is built. All five public getters go through getText, which
 * gives "" for a position that has no entry.
 */
package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Texts of the UMG 96-S display positions (row, column): a title (firmware hint), a caption (kind
 * of value) and up to three value lines. The rows follow the UMG 96 display layout of
 * {@link ProfileDeclaration}.
 */
public final class DisplayCaptions {

	/**
	 * Odd harmonics shown in the columns 0 to 7 of the harmonics rows.
	 */
	private static final List<Integer> NUMBERS_HARMONICS = Arrays.asList(1, 3, 5, 7, 9, 11, 13, 15);

	/**
	 * Used for every slot without text, so each stored supplier is non-null and getText can call
	 * get without a check.
	 */
	private static final Supplier<String> NOCAPT = () -> "";

	/**
	 * Key row * 100 + column, as in DisplayConfiguration.
	 */
	private static final Map<Integer, Supplier<String>[]> DISPLAYS = new HashMap<>();

	static {
		// These caption suppliers are passed to putRow in column order, so in row 0 act lands in
		// column 0, avg in column 1, max in 2 and min in 3.
		final Supplier<String> act = Bundle::DisplayConfiguration_UMG96S_MeasuredValue;
		final Supplier<String> avg = Bundle::DisplayConfiguration_UMG96S_AvgValue;
		final Supplier<String> max = Bundle::DisplayConfiguration_UMG96S_MaxValue;
		final Supplier<String> min = Bundle::DisplayConfiguration_UMG96S_MinValue;
		final Supplier<String> maxavg = Bundle::DisplayConfiguration_UMG96S_MaxAvgValue;
		final Supplier<String> maxind = Bundle::DisplayConfiguration_UMG96S_MaxIndValue;
		// firmware releases lower than 109 don't provide the average voltage values
		final Supplier<String> fw109 = Bundle::DisplayConfiguration_UMG96S_FirmwareHint_109;

		// Spannung
		putRow(0, Bundle::DisplayConfiguration_UMG96S_VoltageL1, Bundle::DisplayConfiguration_UMG96S_VoltageL2, Bundle::DisplayConfiguration_UMG96S_VoltageL3, act, avg, max, min);
		// Row 1 gets the same four caption columns as row 0, with the line-to-line voltages as its
		// value lines.
		putRow(1, Bundle::DisplayConfiguration_UMG96S_VoltageL2L1, Bundle::DisplayConfiguration_UMG96S_VoltageL3L2, Bundle::DisplayConfiguration_UMG96S_VoltageL1L3, act, avg, max, min);
		// putRow sets every title to NOCAPT, so these two lines must follow the putRow calls for
		// rows 0 and 1. Before those calls get returns null and this line would throw. Key 1 is
		// row 0, column 1, and key 101 is row 1, column 1, which are both the avg column.
		DISPLAYS.get(1)[0] = fw109;
		DISPLAYS.get(101)[0] = fw109;
		// Strom
		putRow(2, Bundle::DisplayConfiguration_UMG96S_CurrentL1, Bundle::DisplayConfiguration_UMG96S_CurrentL2, Bundle::DisplayConfiguration_UMG96S_CurrentL3, act, avg, max, maxavg);
		// The neutral current sits in the middle value line, and the first and third lines stay
		// empty.
		putRow(3, NOCAPT, Bundle::DisplayConfiguration_UMG96S_CurrentNeutral, NOCAPT, act, avg, max, maxavg);
		// Leistung
		putRow(4, Bundle::DisplayConfiguration_UMG96S_ActivePowerL1, Bundle::DisplayConfiguration_UMG96S_ActivePowerL2, Bundle::DisplayConfiguration_UMG96S_ActivePowerL3, act, avg, max);
		putRow(5, NOCAPT, Bundle::DisplayConfiguration_UMG96S_ActivePowerSum, NOCAPT, act, avg, max, maxavg);
		putRow(6, Bundle::DisplayConfiguration_UMG96S_ApparentPowerL1, Bundle::DisplayConfiguration_UMG96S_ApparentPowerL2, Bundle::DisplayConfiguration_UMG96S_ApparentPowerL3, act, avg, max);
		putRow(7, NOCAPT, Bundle::DisplayConfiguration_UMG96S_ApparentPowerSum, NOCAPT, act, avg, max);
		// Reactive power rows use maxind in column 2 where rows 4 to 7 use max.
		putRow(8, Bundle::DisplayConfiguration_UMG96S_ReactivePowerL1, Bundle::DisplayConfiguration_UMG96S_ReactivePowerL2, Bundle::DisplayConfiguration_UMG96S_ReactivePowerL3, act, avg, maxind);
		putRow(9, NOCAPT, Bundle::DisplayConfiguration_UMG96S_ReactivePowerSum, NOCAPT, act, avg, maxind);
		// THD, one phase per column
		final List<Supplier<String>> thdu = Arrays.asList(Bundle::DisplayConfiguration_UMG96S_THDUL1N, Bundle::DisplayConfiguration_UMG96S_THDUL2N, Bundle::DisplayConfiguration_UMG96S_THDUL3N);
		final List<Supplier<String>> thdi = Arrays.asList(Bundle::DisplayConfiguration_UMG96S_THDIL1, Bundle::DisplayConfiguration_UMG96S_THDIL2, Bundle::DisplayConfiguration_UMG96S_THDIL3);
		for( int col = 0; col < 3; col++ ) {
			put(10, col, NOCAPT, act, NOCAPT, thdu.get(col), NOCAPT);
			put(11, col, NOCAPT, act, NOCAPT, thdi.get(col), NOCAPT);
			put(12, col, NOCAPT, max, NOCAPT, thdu.get(col), NOCAPT);
			put(13, col, NOCAPT, max, NOCAPT, thdi.get(col), NOCAPT);
		}
		// Leistungsfaktor, Frequenz
		putRow(14, Bundle::DisplayConfiguration_UMG96S_CosPhiL1, Bundle::DisplayConfiguration_UMG96S_CosPhiL2, Bundle::DisplayConfiguration_UMG96S_CosPhiL3, act);
		// Only two columns, act and avg, because putRow makes one column per caption.
		putRow(15, NOCAPT, Bundle::DisplayConfiguration_UMG96S_CosPhiSum, NOCAPT, act, avg);
		putRow(16, Bundle::DisplayConfiguration_UMG96S_FrequencyL1, Bundle::DisplayConfiguration_UMG96S_RotFieldDir, NOCAPT, act);
		// Energie
		final Supplier<String> actenergy = Bundle::DisplayConfiguration_UMG96S_ActiveEnergySum;
		put(17, 0, NOCAPT, act, NOCAPT, actenergy, Bundle::DisplayConfiguration_UMG96S_ActiveEnergyTotal);
		put(17, 1, NOCAPT, act, NOCAPT, actenergy, Bundle::DisplayConfiguration_UMG96S_ActiveEnergyHT);
		put(17, 2, NOCAPT, act, NOCAPT, actenergy, Bundle::DisplayConfiguration_UMG96S_ActiveEnergyNT);
		put(17, 3, NOCAPT, act, NOCAPT, Bundle::DisplayConfiguration_UMG96S_ApparentEnergySum, NOCAPT);
		final Supplier<String> reactenergy = Bundle::DisplayConfiguration_UMG96S_ReactiveEnergySum;
		put(18, 0, NOCAPT, act, NOCAPT, reactenergy, Bundle::DisplayConfiguration_UMG96S_ReactiveEnergyIndTotal);
		put(18, 1, NOCAPT, act, NOCAPT, reactenergy, Bundle::DisplayConfiguration_UMG96S_ReactiveEnergyIndHT);
		put(18, 2, NOCAPT, act, NOCAPT, reactenergy, Bundle::DisplayConfiguration_UMG96S_ReactiveEnergyIndNT);
		// Betriebsstunden und Laufzeiten der Vergleicher 1a bis 2c
		put(19, 0, NOCAPT, NOCAPT, Bundle::DisplayConfiguration_UMG96S_OperatingHours, Bundle::DisplayConfiguration_UMG96S_OperatingHoursCounter, NOCAPT);
		// The six labels fill columns 1 to 6, because column 0 holds the operating hours.
		final String[] comparators = { "1a", "1b", "1c", "2a", "2b", "2c" };
		for( int col = 1; col <= comparators.length; col++ ) {
			// col starts at 1, so the index is col - 1. Column 1 gives "1a" and column 6 gives
			// "2c".
			final String comp = comparators[col - 1];
			// The lambda captures this iteration's comp and formats on each get: the bundle
			// comparator text, a space, then the label. For column 4 that ends in "2a".
			put(19, col, NOCAPT, NOCAPT, () -> String.format("%s %s", Bundle.DisplayConfiguration_UMG96S_Comparator(), comp), Bundle::DisplayConfiguration_UMG96S_ComparatorRuntime, NOCAPT);
		}
		// Oberschwingungen: Messwert in den Zeilen 20 bis 25, Maximum in 26 bis 31
		final List<Supplier<String>> harmonics = Arrays.asList(
				Bundle::DisplayConfiguration_UMG96S_HarmonicsUL1N, Bundle::DisplayConfiguration_UMG96S_HarmonicsUL2N, Bundle::DisplayConfiguration_UMG96S_HarmonicsUL3N,
				Bundle::DisplayConfiguration_UMG96S_HarmonicsIL1, Bundle::DisplayConfiguration_UMG96S_HarmonicsIL2, Bundle::DisplayConfiguration_UMG96S_HarmonicsIL3);
		// Pattern i fills row 20 + i for the measured value and row 26 + i for the maximum, so i =
		// 5 gives rows 25 and 31.
		for( int i = 0; i < harmonics.size(); i++ ) {
			final Supplier<String> pattern = harmonics.get(i);
			for( int col = 0; col < NUMBERS_HARMONICS.size(); col++ ) {
				// Column 3 gives harmonic number 7.
				final int harmNr = NUMBERS_HARMONICS.get(col);
				// The bundle text is used as a format string with one integer argument and is
				// formatted on each get. The measured and maximum positions share this one
				// supplier.
				final Supplier<String> value = () -> String.format(pattern.get(), harmNr);
				put(20 + i, col, NOCAPT, act, NOCAPT, value, NOCAPT);
				put(26 + i, col, NOCAPT, max, NOCAPT, value, NOCAPT);
			}
		}
	}

	/**
	 * Private so that the class is only used through its static methods.
	 */
	private DisplayCaptions() {
	}

	/**
	 * One position per caption, in columns 0, 1, 2..., all showing the same three value lines.
	 */
	private static void putRow(final int row, final Supplier<String> value1, final Supplier<String> value2, final Supplier<String> value3,
			final Supplier<String>... captions) {
		// The caption count sets the column count. Row 14 passes one caption and so fills only
		// column 0.
		for( int col = 0; col < captions.length; col++ ) {
			put(row, col, NOCAPT, captions[col], value1, value2, value3);
		}
	}

	/**
	 * Java cannot create a generic array, so a raw Supplier array is built, which needs the
	 * unchecked suppression.
	 */
	@SuppressWarnings("unchecked")
	private static void put(final int row, final int col, final Supplier<String> title, final Supplier<String> caption,
			final Supplier<String> value1, final Supplier<String> value2, final Supplier<String> value3) {
		// A key is unique only while col stays below 100. The highest column used here is 7.
		DISPLAYS.put(row * 100 + col, new Supplier[] { title, caption, value1, value2, value3 });
	}

	/**
	 * Text number index of the position; a position without a display gives "".
	 */
	private static String getText(final int row, final int col, final int index) {
		// Uses the same key formula as put.
		final Supplier<String>[] texts = DISPLAYS.get(row * 100 + col);
		// Index 0 is the title, 1 the caption and 2 to 4 the value lines. The getters pass only
		// these five indexes.
		return texts == null ? "" : texts[index].get();
	}

	/**
	 * Non-empty only at keys 1 and 101, where the firmware hint is set.
	 */
	public static String getTitle(final int row, final int col) {
		return getText(row, col, 0);
	}

	public static String getCaption(final int row, final int col) {
		return getText(row, col, 1);
	}

	public static String getValue1String(final int row, final int col) {
		return getText(row, col, 2);
	}

	public static String getValue2String(final int row, final int col) {
		return getText(row, col, 3);
	}

	/**
	 * Empty for many positions, for example all of rows 10 to 13 and the harmonics rows.
	 */
	public static String getValue3String(final int row, final int col) {
		return getText(row, col, 4);
	}
}
