package de.telranix.pasw.device.jasic.valuereader.events;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.jasic.relevantvoltage.LineTranslator;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Hilfsklasse zur Dekodierung von Binärdarstellung
 */
public final class EventDecoder {

	/**
	 * Each event kind uses five bits of its own byte: over voltage bits 0-4, under voltage 8-12,
	 * over current 16-20, outage 24-28. Within each byte, bit 0..4 names the line, which the LINE
	 * masks pick out in all four bytes at once.
	 */
	private static final int VOLTAGE_OVER_MASK = 0b00000000000000000000000000011111;
	private static final int VOLTAGE_UNDER_MASK = 0b00000000000000000001111100000000;
	private static final int CURRENT_OVER_MASK = 0b00000000000111110000000000000000;
	private static final int VOLTAGE_OUTAGE_MASK = 0b00011111000000000000000000000000;

	/**
	 * Bits 29 and 30 mark start and stop and lie outside every event and line mask.
	 */
	private static final int ESCHELTER_START_EVENT = 0b00100000000000000000000000000000;
	private static final int ESCHELTER_STOP_EVENT = 0b01000000000000000000000000000000;
	private static final int ESCHELTER_MASK = ESCHELTER_START_EVENT | ESCHELTER_STOP_EVENT;

	private static final int LINE_L1_MASK = 0b00000001000000010000000100000001;
	private static final int LINE_L2_MASK = 0b00000010000000100000001000000010;
	private static final int LINE_L3_MASK = 0b00000100000001000000010000000100;
	private static final int LINE_L4_MASK = 0b00001000000010000000100000001000;
	private static final int LINE_MAIN_MASK = 0b00010000000100000001000000010000;

	/**
	 * ImmutableMap keeps insertion order and decodeFromMap takes the first match. If bits of
	 * several event kinds are set, the earlier entry wins.
	 */
	@SuppressWarnings("squid:S1192")
	private static final Map<EventType, Integer> EVENTTYPE2PATTERN = ImmutableMap.<EventType, Integer>builder()
			.put(EventType.VoltageOver, VOLTAGE_OVER_MASK) //
			.put(EventType.VoltageUnder, VOLTAGE_UNDER_MASK) //
			.put(EventType.VoltageOutage, VOLTAGE_OUTAGE_MASK) //
			.put(EventType.CurrentOver, CURRENT_OVER_MASK) //
			.put(EventType.DeviceShutDown, ESCHELTER_START_EVENT) //
			.put(EventType.DeviceOff, ESCHELTER_STOP_EVENT) //
			.build();
	/**
	 * First match wins here too. Example: reason 0x00000003 sets over voltage on L1 and L2 and
	 * decodes to VoltageOver on L1.
	 */
	@SuppressWarnings("squid:S1192")
	private static final Map<Input, Integer> INPUT2PATTERN = ImmutableMap.<Input, Integer>builder() //
			.put(Input.L1, LINE_L1_MASK) //
			.put(Input.L2, LINE_L2_MASK) //
			.put(Input.L3, LINE_L3_MASK) //
			.put(Input.L4, LINE_L4_MASK) //
			.put(Input.Main, LINE_MAIN_MASK) //
			.build();

	private static final Set<EventType> VOLTAGE_EVENTS = ImmutableSet.<EventType>builder() //
			.add(EventType.VoltageOver) //
			.add(EventType.VoltageUnder) //
			.add(EventType.VoltageOutage) //
			.build();

	private EventDecoder() {
		// Utility-Klasse
	}

	/**
	 * @param reason
	 *            Binär kodierte Escheltereigenschaften
	 * @return {@code true} wenn es sich um ein Start-Event handelt.
	 */
	public static boolean isStartEvent(int reason) {
		return (reason & ESCHELTER_START_EVENT) != 0;
	}

	/**
	 * @param reason
	 *            Binär kodierte Escheltereigenschaften
	 * @return {@code true} wenn es sich um ein End-Event handelt.
	 */
	public static boolean isEndEvent(int reason) {
		return (reason & ESCHELTER_STOP_EVENT) != 0;
	}

	/**
	 * Entfernt die Maske für Start- und Endereignis.
	 * 
	 * @param reason
	 *            Binär kodierte Escheltereigenschaften
	 * @return {@code reason} gesäubert von vorherigen Start- und Endemarkern
	 */
	public static int stripOffStartEndMask(int reason) {
		// Only bits 29 and 30 are cleared; all other bits stay as they are.
		return reason & ~ESCHELTER_MASK;
	}

	public static IEventTypeAndInput decodeEventTypeAndInput(int reason, boolean isULL) {
		EventType eventType = decodeEventType(reason);
		Input inputTemp = decodeInput(reason);
		// The input is translated only for voltage events with isULL set and a decoded input.
		// Current events keep their input unchanged.
		Input input = (inputTemp != null && isVoltageEvent(eventType) && isULL)
				? LineTranslator.translateInputAccordingToRelevantVoltage(inputTemp, true)
				: inputTemp;
		// An unmatched part becomes an empty Optional, not an exception. Reason 0 yields both
		// empty.
		return EventTypeAndInput.builder().eventType(Optional.ofNullable(eventType)).input(Optional.ofNullable(input))
				.build();
	}

	/**
	 * Prüft, ob ein Event eine Spannungsschwelle über- oder unterschritten hat.
	 * 
	 * @param eventType
	 *            das zu überprüfende Ereignis
	 * @return {@code true}, wenn {@code eventType} ein Spannungsereignis ist.
	 */
	private static boolean isVoltageEvent(EventType eventType) {
		return eventType != null && VOLTAGE_EVENTS.contains(eventType);
	}

	/**
	 * @param reason
	 *            legt die Event fest, die dekodiert werden sollen
	 * @return das zu {@code reason} passende Ereignis, oder {@code null}, wenn
	 *         man es nicht zuordnen kann.
	 */
	private static EventType decodeEventType(int reason) {
		int bitPattern = stripOffStartEndMask(reason);
		return decodeFromMap(bitPattern, EVENTTYPE2PATTERN);
	}

	/**
	 * Bietet den Eingang am Schalt-/Messgerät, der zu {@code reason} passt
	 * 
	 * @param reason
	 *            Binärdarstellung, die zum Mess-/Schaltgerät passt
	 * @return Eingang der zu {@code reason} passt
	 */
	private static Input decodeInput(int reason) {
		int bitPattern = stripOffStartEndMask(reason);
		return decodeFromMap(bitPattern, INPUT2PATTERN);
	}

	/**
	 * Universelle Dekoderfunktion
	 * 
	 * @param <T>       Dekodierbares
	 * @param reason    zu dekodierendes Muster
	 * @param decodeMap zur T passende Maske
	 * @return den zu {@code reason} passenden T-Wert. {@code null}, wenn kein
	 *         passendes Muster gefunden werden konnte
	 */
	private static <T> T decodeFromMap(int reason, Map<T, Integer> decodeMap) {
		// Returns the first match in map order, or null when no mask shares a bit with reason.
		return decodeMap.entrySet().stream().filter(entry -> (reason & entry.getValue()) != 0) //
				.findFirst().map(Map.Entry::getKey).orElse(null);
	}

	/**
	 * EventTypeAndInput is the immutable implementation of this interface.
	 */
	@Value.Immutable
	@TelranixStyle
	public interface IEventTypeAndInput {
		public Optional<EventType> getEventType();

		public Optional<Input> getInput();
	}
}
