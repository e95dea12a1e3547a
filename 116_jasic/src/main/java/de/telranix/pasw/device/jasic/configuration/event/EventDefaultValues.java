/*
 * Supplies default threshold and hysteresis numbers for an event type on a given input. Both
 * lookups try the exact (event type, input) pair first, then the same event type with a null
 * input, and finally a fixed integer constant. Both maps are filled once in the static initializer
 * and are only read after that.
 */
package de.telranix.pasw.device.jasic.configuration.event;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class EventDefaultValues
{
	private EventDefaultValues()
	{
	}

	private static final Map<MapKey, Double> DEFAULTS;

	private static final Map<MapKey, Double> HYSTERESIS;

	/**
	 * Used when neither the exact key nor the null-input key matches. It is widened to double on
	 * return, so the result is 100.0.
	 */
	private static final int DEFAULT_THRESHOLD = 100;

	private static final int DEFAULT_HYSTERESYS = 2;

	static
	{
		final Map<MapKey, Double> defaults = new HashMap<>(20);
		// An entry with a null input works as a catch-all for every input of that event type.
		defaults.put(new MapKey(EventType.CurrentOver, null), Double.valueOf(110d));
		defaults.put(new MapKey(EventType.VoltageOver, null), Double.valueOf(110d));
		defaults.put(new MapKey(EventType.VoltageOutage, null), Double.valueOf(5d));
		defaults.put(new MapKey(EventType.VoltageUnder, null), Double.valueOf(85d));
		defaults.put(new MapKey(EventType.RapidVoltageChange, null), Double.valueOf(-1d));

		defaults.put(new MapKey(EventType.FrequencyOver, null), Double.valueOf(100.5d));
		// An Aux-specific entry overrides the catch-all entry. For example, FrequencyOver on
		// Input.Aux yields -1.0 instead of 100.5.
		defaults.put(new MapKey(EventType.FrequencyOver, Input.Aux), Double.valueOf(-1d));
		defaults.put(new MapKey(EventType.FrequencyUnder, null), Double.valueOf(99.5d));
		defaults.put(new MapKey(EventType.FrequencyUnder, Input.Aux), Double.valueOf(-1d));
		defaults.put(new MapKey(EventType.FrequencyDT, null), Double.valueOf(-1d));

		DEFAULTS = defaults;

		final Map<MapKey, Double> hysteresis = new HashMap<>(20);
		// This map has only Main-specific entries and no null-input entries. FrequencyOver on Main
		// yields 0.1, while FrequencyOver on Aux finds nothing and falls back to 2.0.
		hysteresis.put(new MapKey(EventType.FrequencyOver, Input.Main), Double.valueOf(0.1d));
		hysteresis.put(new MapKey(EventType.FrequencyUnder, Input.Main), Double.valueOf(0.1d));

		HYSTERESIS = hysteresis;
	}

	/**
	 * Example: VoltageUnder on Main has no Main entry, so the null-input entry gives 85.0. The
	 * orElseGet lambda runs only when the first lookup returns null. A null input makes both
	 * lookups use the same key.
	 */
	public static double getDefaultValue(final Input input, final EventType evtType)
	{
		Double resultTemp = DEFAULTS.get(new MapKey(evtType, input));
		Double result = Optional.ofNullable(resultTemp).orElseGet(() -> DEFAULTS.get(new MapKey(evtType, null)));
		return result == null ? DEFAULT_THRESHOLD : result.doubleValue();
	}

	public static double getDefaultHysteresis(final Input input, final EventType evtType)
	{
		Double resultTemp = HYSTERESIS.get(new MapKey(evtType, input));
		Double result = Optional.ofNullable(resultTemp).orElseGet(() -> HYSTERESIS.get(new MapKey(evtType, null)));
		return result == null ? DEFAULT_HYSTERESYS : result.doubleValue();
	}

	/**
	 * Equality and hashing use Objects.equals and Objects.hash, so a null input is a valid key
	 * component.
	 */
	private static class MapKey
	{
		private final EventType m_EventType;

		private final Input m_Input;

		MapKey(final EventType eventType, final Input input)
		{
			super();
			m_EventType = eventType;
			m_Input = input;
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(m_EventType, m_Input);
		}

		@Override
		public boolean equals(final Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if ((obj == null) || (getClass() != obj.getClass()))
			{
				return false;
			}
			MapKey other = (MapKey) obj;
			boolean result = Objects.equals(getEventType(), other.getEventType());
			result &= Objects.equals(getInput(), other.getInput());

			return result;
		}

		/**
		 * @return the {@link #m_EventType}
		 */
		private EventType getEventType()
		{
			return m_EventType;
		}

		/**
		 * @return the {@link #m_Input}
		 */
		private Input getInput()
		{
			return m_Input;
		}
	}

}
