/*
 * Restricts BaseEventRecordingHelper to EVENTSTART_HALFWAVE. That item receives the base pre/post
 * ranges, defaults and save keys, and every other item yields null.
 */
package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration.IEventRecordingItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.EEventRecordingItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventRecordingQCHelper extends BaseEventRecordingHelper
{
	/*** Es wird NUR das EVENTSTART_HALFWAVE Recordingflag unterstützt. ***/
	private static final Set<IEventRecordingItem> RECITEMS;

	static
	{
		final Set<IEventRecordingItem> recItems = new LinkedHashSet<>(1);
		recItems.add(EEventRecordingItem.EVENTSTART_HALFWAVE);

		RECITEMS = recItems;
	}

	@Override
	public Set<IEventRecordingItem> getRecordingItems()
	{
		return Collections.unmodifiableSet(RECITEMS);
	}

	@Override
	protected boolean isMyRecordItem(final IEventRecordingItem recItem)
	{
		// Calling equals on the constant means a null item gives false instead of throwing.
		return EEventRecordingItem.EVENTSTART_HALFWAVE.equals(recItem);
	}
}
