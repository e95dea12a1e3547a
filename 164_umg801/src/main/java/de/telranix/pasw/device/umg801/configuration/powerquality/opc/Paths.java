/*
 * Holds the fixed mapping from event and transient identifiers to the OPC node paths of the
 * device's configuration nodes. Both maps are built once at class load and frozen into immutable
 * copies. The serializers use the key sets to decide which identifiers they read or write, and the
 * lookups to find each identifier's node path. Every key uses the main input.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality.opc;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientIdentifier;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static-only holder; the private constructor stops instances from being created.
 */
public class Paths {

	private static final String OPC_PATH_EVENT = "https://opc.telranix.de/umg801/public:Device\\Measurements\\LimitEvents";
	private static final String OPC_PATH_TRANSIENT = "https://opc.telranix.de/umg801/public:Device\\Measurements\\Transients";

	/**
	 * copyOf keeps the HashMap's iteration order, so the order of eventIdentifiers and eventPaths
	 * is fixed within a run but does not follow the order of the puts below.
	 */
	private static final Map<IEventIdentifier, String> m_pathsForEventType = ImmutableMap.copyOf(pathsForEventType());
	private static final Map<ITransientIdentifier, String> m_pathsForTransientType = ImmutableMap.copyOf(pathsForTransientType());

	private Paths() {}

	/**
	 * Eight entries covering voltage, current and frequency events, each keyed by measured value,
	 * event type and input.
	 */
	private static Map<IEventIdentifier, String> pathsForEventType() {
		final Map<IEventIdentifier, String> map = new HashMap<>();
		// A lookup finds a path only for an identifier equal to one of these built keys.
		map.put(EventIdentifier.builder().value(Values.U_Effective).eventType(EventType.RapidVoltageChange).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\RapidVoltageChange");

		map.put(EventIdentifier.builder().value(Values.U_Effective).eventType(EventType.VoltageOutage).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\VoltageInterruption");

		map.put(EventIdentifier.builder().value(Values.I_Effective).eventType(EventType.CurrentOver).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\CurrentSwell");

		map.put(EventIdentifier.builder().value(Values.U_Effective).eventType(EventType.VoltageOver).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\SupplyVoltageSwell");

		map.put(EventIdentifier.builder().value(Values.U_Effective).eventType(EventType.VoltageUnder).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\SupplyVoltageDip");

		// FrequencyDT, like RapidVoltageChange above, is one of the two event types the event
		// serializer handles without the percent offset.
		map.put(EventIdentifier.builder().value(Values.Frequency).eventType(EventType.FrequencyDT).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\RapidFrequencyChange");

		map.put(EventIdentifier.builder().value(Values.Frequency).eventType(EventType.FrequencyOver).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\FrequencySwell");

		map.put(EventIdentifier.builder().value(Values.Frequency).eventType(EventType.FrequencyUnder).input(Input.Main).build(),
				OPC_PATH_EVENT + "\\FrequencyDip");

		return map;
	}

	/**
	 * Four entries: three voltage transient types and the absolute current transient.
	 */
	private static Map<ITransientIdentifier, String> pathsForTransientType() {
		final Map<ITransientIdentifier, String> map = new HashMap<>();
		// Absolute transients, here and for current below, get the threshold offset in the
		// transient serializer; Slope and Envelope do not.
		map.put(TransientIdentifier.builder().input(Input.Main).transientType(TransientType.Absolute).value(Values.U_Effective).build(),
				OPC_PATH_TRANSIENT + "\\VoltageComparative");

		map.put(TransientIdentifier.builder().input(Input.Main).transientType(TransientType.Slope).value(Values.U_Effective).build(),
				OPC_PATH_TRANSIENT + "\\VoltageChange");

		map.put(TransientIdentifier.builder().input(Input.Main).transientType(TransientType.Envelope).value(Values.U_Effective).build(),
				OPC_PATH_TRANSIENT + "\\VoltageSlidingWindow");

		map.put(TransientIdentifier.builder().input(Input.Main).transientType(TransientType.Absolute).value(Values.I_Effective).build(),
				OPC_PATH_TRANSIENT + "\\CurrentComparative");

		return map;
	}

	public static String pathForEvent(final IEventIdentifier identifier) {
		// Returns null for an identifier without an entry, which is why the save paths check the
		// key set first.
		return m_pathsForEventType.get(identifier);
	}

	public static String pathForTransient(final ITransientIdentifier identifier) {
		return m_pathsForTransientType.get(identifier);
	}

	public static Collection<String> eventPaths() {
		return m_pathsForEventType.values();
	}

	public static Set<IEventIdentifier> eventIdentifiers() {
		// load iterates this key set to build its read instructions, and save checks membership
		// against it.
		return m_pathsForEventType.keySet();
	}

	public static Collection<String> transientPaths() {
		return m_pathsForTransientType.values();
	}

	public static Set<ITransientIdentifier> transientIdentifiers() {
		return m_pathsForTransientType.keySet();
	}

}
