/*
 * Decodes a 64-bit event reason word into an EventType and an Input by testing it against two
 * tables of bit masks. The static block derives the line masks from the event fields: each event
 * kind owns a nibble or a single bit, and inside a per-phase nibble each bit names one phase. Both
 * tables are built once, cannot be modified, and are read through the shared decodeFromMap, so the
 * two public methods can be called in any order.
 */
package de.telranix.pasw.device.jasic.valuereader.events;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 
 * Hilfsklasse um zu RawEventvalue zum EventType und Input zu ermitteln.
 * 
 */
public final class EventHelper2
{

	/**
	 * Phase-to-neutral events take one nibble each in bits 0-15, with bit 0 of a nibble for the
	 * first phase up to bit 3 for the fourth.
	 */
	private static final long EVENT_UMAX = 0xFL;
	private static final long EVENT_UMIN = 0xF0L;
	private static final long EVENT_UOFF = 0xF00L;
	private static final long EVENT_IMAX = 0xF000L;

	/**
	 * Line-to-line events take the nibbles in bits 20-31, and the line masks below read only the
	 * lower three bits of each.
	 */
	private static final long EVENT_UMAX_LL = 0xF00000L;
	private static final long EVENT_UMIN_LL = 0xF000000L;
	private static final long EVENT_UOFF_LL = 0xF0000000L;

	/**
	 * Frequency events occupy bits 40-51 and are folded into the L1 to L4 masks, so bit 40 alone
	 * decodes to FrequencyOver on L1.
	 */
	private static final long EVENT_FREQMAX = 0xF0000000000L;
	private static final long EVENT_FREQMIN = 0xF00000000000L;
	private static final long EVENT_FREQDT = 0xF000000000000L;

	/**
	 * Single-bit flags from bit 32 up, for events that are not split by phase; bits 32-35 and 39
	 * make up the Main mask.
	 */
	private static final long EVENT_UMAX_MP = 1L << 32;
	private static final long EVENT_UMIN_MP = 1L << 33;
	private static final long EVENT_UOFF_MP = 1L << 34;

	private static final long EVENT_IMAX_MP = 1L << 35;

	private static final long EVENT_UMAX_LL_MP = 1L << 36;
	private static final long EVENT_UMIN_LL_MP = 1L << 37;
	private static final long EVENT_UOFF_LL_MP = 1L << 38;

	private static final long EVENT_RVC = 0xF0000000000000L;
	private static final long EVENT_RVC_LL = 0x700000000000000L;

	private static final long EVENT_RVC_MP = 1L << 39;
	private static final long EVENT_RVC_LL_MP = 1L << 60;

	private static final long LINE_L1_MASK;
	private static final long LINE_L2_MASK;
	private static final long LINE_L3_MASK;
	private static final long LINE_L4_MASK;

	private static final long LINE_L2L1_MASK;
	private static final long LINE_L3L2_MASK;
	private static final long LINE_L1L3_MASK;
	private static final long LINE_MULTIPHASE_LN_MASK;

	private static final Map<EventType, Long> EVENTTYPE2PATTERN;

	private static final Map<Input, Long> INPUT2PATTERN;

	private EventHelper2()
	{
		// Utility-Klasse
	}

	/**
	 * Erzeugung der Maps für Spannungsfehler und Input
	 */
	static
	{
		// Covers every phase-to-neutral nibble, so the masking below leaves bits 0, 4, 8, 12, 40,
		// 44, 48 and 52 for L1.
		long patternLN = EVENT_RVC | EVENT_UMAX | EVENT_UMIN | EVENT_UOFF | EVENT_IMAX;
		patternLN |= EVENT_FREQMAX | EVENT_FREQMIN | EVENT_FREQDT;
		// je Halbbyte steht das unterste Bit für die erste Phase
		LINE_L1_MASK = patternLN & 0x1111111111111111L;
		// Each shift moves every bit to the next phase in its nibble; since L1 uses only the
		// lowest bit, no bit leaves its nibble.
		LINE_L2_MASK = LINE_L1_MASK << 1;
		LINE_L3_MASK = LINE_L1_MASK << 2;
		LINE_L4_MASK = LINE_L1_MASK << 3;

		long patternLL = EVENT_RVC_LL | EVENT_UMAX_LL | EVENT_UMIN_LL | EVENT_UOFF_LL;
		// Gives bits 20, 24, 28 and 56; the shifts then give L3L2 bits 21, 25, 29, 57 and L1L3
		// bits 22, 26, 30, 58.
		LINE_L2L1_MASK = patternLL & 0x1111111111111111L;
		LINE_L3L2_MASK = LINE_L2L1_MASK << 1;
		LINE_L1L3_MASK = LINE_L2L1_MASK << 2;

		long patternOverall = EVENT_UMAX_MP | EVENT_UMIN_MP | EVENT_UOFF_MP | EVENT_RVC_MP;
		patternOverall |= EVENT_IMAX_MP;
		LINE_MULTIPHASE_LN_MASK = patternOverall;

		Map<EventType, Long> evtType2Pattern = new EnumMap<>(EventType.class);
		evtType2Pattern.put(EventType.VoltageOver, EVENT_UMAX | EVENT_UMAX_MP | EVENT_UMAX_LL | EVENT_UMAX_LL_MP);
		evtType2Pattern.put(EventType.VoltageUnder, EVENT_UMIN | EVENT_UMIN_MP | EVENT_UMIN_LL | EVENT_UMIN_LL_MP);
		evtType2Pattern.put(EventType.CurrentOver, EVENT_IMAX | EVENT_IMAX_MP);
		evtType2Pattern.put(EventType.VoltageOutage, EVENT_UOFF | EVENT_UOFF_MP | EVENT_UOFF_LL | EVENT_UOFF_LL_MP);
		evtType2Pattern.put(EventType.RapidVoltageChange, EVENT_RVC | EVENT_RVC_MP | EVENT_RVC_LL | EVENT_RVC_LL_MP);
		evtType2Pattern.put(EventType.FrequencyOver, EVENT_FREQMAX);
		evtType2Pattern.put(EventType.FrequencyUnder, EVENT_FREQMIN);
		evtType2Pattern.put(EventType.FrequencyDT, EVENT_FREQDT);

		EVENTTYPE2PATTERN = Collections.unmodifiableMap(evtType2Pattern);

		Map<Input, Long> input2Pattern = new EnumMap<>(Input.class);
		input2Pattern.put(Input.L1, LINE_L1_MASK);
		input2Pattern.put(Input.L2, LINE_L2_MASK);
		input2Pattern.put(Input.L3, LINE_L3_MASK);
		input2Pattern.put(Input.L4, LINE_L4_MASK);

		input2Pattern.put(Input.L2L1, LINE_L2L1_MASK);
		input2Pattern.put(Input.L3L2, LINE_L3L2_MASK);
		input2Pattern.put(Input.L1L3, LINE_L1L3_MASK);

		input2Pattern.put(Input.Main, LINE_MULTIPHASE_LN_MASK);
		INPUT2PATTERN = Collections.unmodifiableMap(input2Pattern);
	}

	/**
	 * @brief Dekodiert Events-Typen aus einem Mess/Schaltgerät Event
	 * 
	 * @param reason
	 *             Das zu untersuchende Ereignis
	 * @return Der passende EventType
	 */
	public static EventType decodeEventType(long reason)
	{
		// Example: bit 5 (0x20) lies in EVENT_UMIN and gives VoltageUnder, and bit 25 lies in
		// EVENT_UMIN_LL and gives VoltageUnder too.
		return decodeFromMap(reason, EVENTTYPE2PATTERN);
	}

	/**
	 * @brief Ermittelt den Input des Mess/Schaltgeräts
	 * 
	 * @param reason
	 *             das zu überprüfende Ereignis
	 * @return Der Eingang des Geräts
	 */
	public static Input decodeInput(long reason)
	{
		// Example: bit 5 gives L2, bit 25 gives L3L2 and bit 33 gives Main.
		return decodeFromMap(reason, INPUT2PATTERN);
	}

	/**
	 * @brief Universelle Dekoderfunktion
	 * 
	 * @param reason
	 *             das zu dekodierende Muster
	 * @param decodeMap
	 *             die zu den Werten passenden Masken
	 * @return Der zu {@code reason} passende Wert, {@code null}, wenn keine Maske passt
	 */
	private static <T> T decodeFromMap(long reason, Map<T, Long> decodeMap)
	{
		// Returns null when reason shares no bit with any mask, for instance 0; when several masks
		// match, findAny does not fix which key is returned.
		return decodeMap.entrySet().stream().filter(entry -> (reason & entry.getValue()) != 0L) //
				.findAny().map(entry -> entry.getKey()).orElse(null);
	}
}
