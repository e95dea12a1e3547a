/*
 * Turns an event type and an input into the string keys under which threshold and hysteresis
 * settings are saved, and also provides two fixed count keys. The input is reduced to one flag,
 * whether it is MainLL or not. Each lookup builds a MapKey from the type and that flag and reads
 * one of two read-only maps.
 */
package de.telranix.pasw.device.jasic.configuration.event;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class EventKeyHelper
{
	private EventKeyHelper()
	{
	}

	private static final String SAVEKEY_COUNT_PRE = "_evt_cnt_pre";

	private static final String SAVEKEY_COUNT_POST = "_evt_cnt_post";

	private static final Map<MapKey, String> EVENT_NAMES;

	private static final Map<MapKey, String> EVENTHYSTERESE_NAMES;

	static
	{
		final Map<MapKey, String> map = new HashMap<>(10);
		// Only voltage and rapid-voltage events have a true (LL) entry. Current and frequency
		// events have only false entries, so asking for them with MainLL yields null.
		map.put(new MapKey(EventType.CurrentOver, false), "_I_EVT_MAX");
		map.put(new MapKey(EventType.VoltageOver, false), "_U_EVT_MAX");
		map.put(new MapKey(EventType.VoltageUnder, false), "_U_EVT_MIN");
		map.put(new MapKey(EventType.VoltageOutage, false), "_U_EVT_OFF");
		map.put(new MapKey(EventType.VoltageOver, true), "_ULL_EVT_MAX");
		map.put(new MapKey(EventType.VoltageUnder, true), "_ULL_EVT_MIN");
		map.put(new MapKey(EventType.VoltageOutage, true), "_ULL_EVT_OFF");
		map.put(new MapKey(EventType.FrequencyOver, false), "_FREQ_EVT_MAX");
		map.put(new MapKey(EventType.FrequencyUnder, false), "_FREQ_EVT_MIN");
		map.put(new MapKey(EventType.FrequencyDT, false), "_FREQ_EVT_DT");
		map.put(new MapKey(EventType.RapidVoltageChange, false), "_U_EVT_QUICK");
		map.put(new MapKey(EventType.RapidVoltageChange, true), "_ULL_EVT_QUICK");

		// The wrapper makes any later put throw UnsupportedOperationException, so both maps keep
		// the contents set here.
		EVENT_NAMES = Collections.unmodifiableMap(map);

		final Map<MapKey, String> map2 = new HashMap<>(10);
		// This map holds the same twelve (type, flag) combinations as EVENT_NAMES. Any combination
		// that has a save key therefore also has a hysteresis key.
		map2.put(new MapKey(EventType.CurrentOver, false), "_i_evt_max_hyst");
		map2.put(new MapKey(EventType.VoltageOver, false), "_u_evt_max_hyst");
		map2.put(new MapKey(EventType.VoltageUnder, false), "_u_evt_min_hyst");
		map2.put(new MapKey(EventType.VoltageOutage, false), "_u_evt_off_hyst");
		map2.put(new MapKey(EventType.VoltageOver, true), "_ull_evt_max_hyst");
		map2.put(new MapKey(EventType.VoltageUnder, true), "_ull_evt_min_hyst");
		map2.put(new MapKey(EventType.VoltageOutage, true), "_ull_evt_off_hyst");
		map2.put(new MapKey(EventType.FrequencyOver, false), "_FREQ_EVT_MAX_HYST");
		map2.put(new MapKey(EventType.FrequencyUnder, false), "_FREQ_EVT_MIN_HYST");
		map2.put(new MapKey(EventType.FrequencyDT, false), "_FREQ_EVT_DT_HYST");
		map2.put(new MapKey(EventType.RapidVoltageChange, false), "_U_EVT_QUICK_HYST");
		map2.put(new MapKey(EventType.RapidVoltageChange, true), "_ULL_EVT_QUICK_HYST");
		EVENTHYSTERESE_NAMES = Collections.unmodifiableMap(map2);

	}

	/**
	 * This is the exact complement of isLLInput. Every input other than MainLL, including null,
	 * counts as indexed, because MainLL.equals(null) is false.
	 */
	public static boolean isIndexedInput(final Input input)
	{
		return !Input.MainLL.equals(input);
	}

	private static boolean isLLInput(final Input input)
	{
		return Input.MainLL.equals(input);
	}

	/**
	 * Returns null for a combination with no entry. For example, CurrentOver with MainLL looks up
	 * (CurrentOver, true), which is not in the map.
	 */
	public static String getSaveKey(final EventType evtType, final Input input)
	{
		boolean isLL = isLLInput(input);
		return EVENT_NAMES.get(new MapKey(evtType, isLL));
	}

	/**
	 * Derives the flag the same way as getSaveKey, so a threshold key and its hysteresis key are
	 * always chosen for the same combination.
	 */
	public static String getSaveKeyHyst(final EventType evtType, final Input input)
	{
		boolean isLL = isLLInput(input);
		return EVENTHYSTERESE_NAMES.get(new MapKey(evtType, isLL));
	}

	/**
	 * The count keys do not depend on the event type or the input.
	 */
	public static String getSaveKeyCountPre()
	{
		return SAVEKEY_COUNT_PRE;
	}

	public static String getSaveKeyCountPost()
	{
		return SAVEKEY_COUNT_POST;
	}

	private static class MapKey
	{
		private final EventType m_EventType;
		private final boolean m_IsLL;

		MapKey(final EventType eventType, final boolean isLL)
		{
			super();
			m_EventType = eventType;
			m_IsLL = isLL;
		}

		/**
		 * Starts from 5 and folds in the type hash and the flag (1 or 0) with multiplier 53. These
		 * are the same two fields equals compares, so equal keys get equal hashes.
		 */
		@Override
		public int hashCode()
		{
			int hash = 5;
			hash = 53 * hash + Objects.hashCode(this.m_EventType);
			hash = 53 * hash + (this.m_IsLL ? 1 : 0);
			return hash;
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
			result &= (isLL() == other.isLL());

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
		 * @return the {@link #m_IsLL}
		 */
		private boolean isLL()
		{
			return m_IsLL;
		}
	}
}
