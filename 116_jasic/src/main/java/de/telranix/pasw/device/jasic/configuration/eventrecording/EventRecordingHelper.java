package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration.IEventRecordingItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.EEventRecordingItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Klasse für das Erzeugen und verwalten von übergreifenden EventRecordingItems. <br>
 * 
 * Im Moment wird nur das FullEventRecording unterstützt
 * 
 * 
 */
public class EventRecordingHelper extends BaseEventRecordingHelper
{

	/*** Es wird NUR das EVENTSTART_FULLWAVE Recordingflag unterstützt. ***/
	private static final Set<IEventRecordingItem> RECITEMS;

	/**
	 * The single item here must match isMyRecordItem. Otherwise, the listed item would get null
	 * from every getter.
	 */
	static
	{
		final Set<IEventRecordingItem> recItems = new LinkedHashSet<>(1);
		recItems.add(EEventRecordingItem.EVENTSTART_FULLWAVE);

		RECITEMS = recItems;
	}

	@Override
	public Set<IEventRecordingItem> getRecordingItems()
	{
		// Each call wraps the shared set in a read-only view, so callers cannot change it.
		return Collections.unmodifiableSet(RECITEMS);
	}

	@Override
	protected boolean isMyRecordItem(final IEventRecordingItem recItem)
	{
		// Any other item, including EVENTSTART_HALFWAVE, gets null from the inherited getters.
		return EEventRecordingItem.EVENTSTART_FULLWAVE.equals(recItem);
	}
}
