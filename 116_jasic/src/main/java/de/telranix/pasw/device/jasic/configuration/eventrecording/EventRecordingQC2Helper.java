/*
 * Describes four recording items: start and stop halfwave, start and stop waveform. Each item has
 * its own pre and post minimum, maximum, default and save key. The static block registers every
 * item once in a pre collector and once in a post collector, then copies the collectors' maps into
 * the static fields. Each getter is a plain map lookup, so an item outside the four yields null.
 */
package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration.IEventRecordingItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.EEventRecordingItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper Klasse für Geräte mit der Quality Class II<br>
 * 
 * 
 */
@SuppressWarnings("checkstyle:MagicNumber")
public class EventRecordingQC2Helper implements IEventRecordHelper
{
	/**
	 * The start-halfwave keys are the same strings BaseEventRecordingHelper uses for its pre and
	 * post save keys.
	 */
	private static final String SAVEKEY_EVENTSTART_PRE = "_evt_val_pre";

	private static final String SAVEKEY_EVENTSTART_POST = "_evt_val_post";

	private static final String SAVEKEY_EVENTSTOP_PRE = "_evt_stop_pre";

	private static final String SAVEKEY_EVENTSTOP_POST = "_evt_stop_post";

	private static final String SAVEKEY_EVENTSTART_WAVEFORM_PRE = "_wave_start_pre";

	private static final String SAVEKEY_EVENTSTART_WAVEFORM_POST = "_wave_start_post";

	private static final String SAVEKEY_EVENTSTOP_WAVEFORM_PRE = "_wave_stop_pre";

	private static final String SAVEKEY_EVENTSTOP_WAVEFORM_POST = "_wave_stop_post";

	private static final Set<IEventRecordingItem> RECITEMS_QC2;

	private static final Map<IEventRecordingItem, Integer> MINVALUES_PRE;

	private static final Map<IEventRecordingItem, Integer> MINVALUES_POST;

	private static final Map<IEventRecordingItem, Integer> MAXVALUES_PRE;

	private static final Map<IEventRecordingItem, Integer> MAXVALUES_POST;

	private static final Map<IEventRecordingItem, Integer> DEFAULTVALUE_PRE;

	private static final Map<IEventRecordingItem, Integer> DEFAULTVALUE_POST;

	private static final Map<IEventRecordingItem, String> SAVEKEYS_PRE;

	private static final Map<IEventRecordingItem, String> SAVEKEYS_POST;

	static
	{
		// The capacity hint is 2, but the set simply grows to hold four items. LinkedHashSet keeps
		// insertion order, which is the order getRecordingItems iterates in.
		final Set<IEventRecordingItem> recItemsQC2 = new LinkedHashSet<>(2);
		recItemsQC2.add(EEventRecordingItem.EVENTSTART_HALFWAVE);
		recItemsQC2.add(EEventRecordingItem.EVENTSTOP_HALFWAVE);
		recItemsQC2.add(EEventRecordingItem.EVENTSTART_WAVEFORM);
		recItemsQC2.add(EEventRecordingItem.EVENTSTOP_WAVEFORM);

		RECITEMS_QC2 = recItemsQC2;

		// One collector holds the pre side and one the post side. The addMinMax arguments are, in
		// order: minimum, maximum, default and save key.
		final MinMaxHelper helperPre = new MinMaxHelper();
		final MinMaxHelper helperPost = new MinMaxHelper();

		/*** Start Halfwave ***/
		helperPre.addMinMax(EEventRecordingItem.EVENTSTART_HALFWAVE, 32, 6144, 500, SAVEKEY_EVENTSTART_PRE);
		// The halfwave post range goes up to 61440, ten times the pre maximum of 6144. The
		// defaults, 500 for pre and 2500 for post, lie inside their ranges.
		helperPost.addMinMax(EEventRecordingItem.EVENTSTART_HALFWAVE, 32, 61440, 2500, SAVEKEY_EVENTSTART_POST);

		/*** Stop Halfwave ***/
		helperPre.addMinMax(EEventRecordingItem.EVENTSTOP_HALFWAVE, 32, 6144, 500, SAVEKEY_EVENTSTOP_PRE);
		helperPost.addMinMax(EEventRecordingItem.EVENTSTOP_HALFWAVE, 32, 61440, 2500, SAVEKEY_EVENTSTOP_POST);

		/*** Start Waveform ***/
		helperPre.addMinMax(EEventRecordingItem.EVENTSTART_WAVEFORM, 360, 65536, 500, SAVEKEY_EVENTSTART_WAVEFORM_PRE);
		// The waveform post minimum (720) is twice the pre minimum (360), and both sides share the
		// maximum of 65536.
		helperPost.addMinMax(EEventRecordingItem.EVENTSTART_WAVEFORM, 720, 65536, 1500, SAVEKEY_EVENTSTART_WAVEFORM_POST);

		/*** Stop Waveform ***/
		helperPre.addMinMax(EEventRecordingItem.EVENTSTOP_WAVEFORM, 360, 65536, 500, SAVEKEY_EVENTSTOP_WAVEFORM_PRE);
		helperPost.addMinMax(EEventRecordingItem.EVENTSTOP_WAVEFORM, 720, 65536, 1500, SAVEKEY_EVENTSTOP_WAVEFORM_POST);

		// Copying into new HashMaps detaches the fields from the collectors' read-only views. The
		// copies are not wrapped, but they are private and only read by the getters.
		DEFAULTVALUE_PRE = new HashMap<>(helperPre.getDefValues());
		DEFAULTVALUE_POST = new HashMap<>(helperPost.getDefValues());

		MINVALUES_PRE = new HashMap<>(helperPre.getMinValues());
		MINVALUES_POST = new HashMap<>(helperPost.getMinValues());

		MAXVALUES_PRE = new HashMap<>(helperPre.getMaxValues());
		MAXVALUES_POST = new HashMap<>(helperPost.getMaxValues());

		SAVEKEYS_PRE = new HashMap<>(helperPre.getSaveKeys());
		SAVEKEYS_POST = new HashMap<>(helperPost.getSaveKeys());

	}

	@Override
	public Set<IEventRecordingItem> getRecordingItems()
	{
		// Callers get a read-only view of the shared set on each call.
		return Collections.unmodifiableSet(RECITEMS_QC2);
	}

	@Override
	public Integer getMinValuePre(final IEventRecordingItem recItem)
	{
		// Returns null for items not registered above, such as EVENTSTART_FULLWAVE.
		return MINVALUES_PRE.get(recItem);
	}

	@Override
	public Integer getMaxValuePre(final IEventRecordingItem recItem)
	{
		return MAXVALUES_PRE.get(recItem);
	}

	@Override
	public Integer getMinValuePost(final IEventRecordingItem recItem)
	{
		return MINVALUES_POST.get(recItem);
	}

	@Override
	public Integer getMaxValuePost(final IEventRecordingItem recItem)
	{
		return MAXVALUES_POST.get(recItem);
	}

	@Override
	public Integer getDefaultValuePre(final IEventRecordingItem recItem)
	{
		return DEFAULTVALUE_PRE.get(recItem);
	}

	@Override
	public Integer getDefaultValuePost(final IEventRecordingItem recItem)
	{
		return DEFAULTVALUE_POST.get(recItem);
	}

	@Override
	public String getSaveKeyPre(final IEventRecordingItem recItem)
	{
		return SAVEKEYS_PRE.get(recItem);
	}

	@Override
	public String getSaveKeyPost(final IEventRecordingItem recItem)
	{
		return SAVEKEYS_POST.get(recItem);
	}

	@Override
	public boolean canDisableRecording(final IEventRecordingItem recItem)
	{
		// Every item may have recording disabled, and event mode is reported as unsupported.
		// BaseEventRecordingHelper answers the opposite for both.
		return true;
	}

	@Override
	public boolean hasEventMode()
	{
		return false;
	}

	/**
	 * Collects four maps keyed by recording item. addMinMax writes all four together, so they
	 * share one key set. Calling it again with the same item overwrites that item's earlier
	 * values.
	 */
	private static class MinMaxHelper
	{
		private final Map<IEventRecordingItem, Integer> m_MinValues = new HashMap<>();

		private final Map<IEventRecordingItem, Integer> m_MaxValues = new HashMap<>();

		private final Map<IEventRecordingItem, Integer> m_DefValues = new HashMap<>();

		private final Map<IEventRecordingItem, String> m_SaveKeys = new HashMap<>();

		private void addMinMax(final IEventRecordingItem recItem,
							   final Integer minValue,
							   final Integer maxValue,
							   final Integer defValue,
							   final String saveKey)
		{
			m_MinValues.put(recItem, minValue);
			m_MaxValues.put(recItem, maxValue);
			m_DefValues.put(recItem, defValue);
			m_SaveKeys.put(recItem, saveKey);
		}

		/**
		 * The getters return read-only views of the live maps rather than copies, which is why the
		 * outer class copies them.
		 */
		private Map<IEventRecordingItem, Integer> getMinValues()
		{
			return Collections.unmodifiableMap(m_MinValues);
		}

		private Map<IEventRecordingItem, Integer> getMaxValues()
		{
			return Collections.unmodifiableMap(m_MaxValues);
		}

		private Map<IEventRecordingItem, Integer> getDefValues()
		{
			return Collections.unmodifiableMap(m_DefValues);

		}

		private Map<IEventRecordingItem, String> getSaveKeys()
		{
			return Collections.unmodifiableMap(m_SaveKeys);
		}

	}
}
