/*
 * Answers the same fixed pre/post bounds, defaults and save keys for every recording item that a
 * subclass accepts through isMyRecordItem. Every other item gets null. Each getter passes its
 * constant through getItem, which asks the subclass on every call.
 */
package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration.IEventRecordingItem;

@SuppressWarnings({"checkstyle:MagicNumber", "PMD.AvoidFieldNameMatchingMethodName"})
public abstract class BaseEventRecordingHelper implements IEventRecordHelper
{

	private static final String SAVEKEY_VALUE_PRE = "_evt_val_pre";

	private static final String SAVEKEY_VALUE_POST = "_evt_val_post";

	// Pre and post values both range from 64 to 6000. The pre default is 100 and the post default
	// is 200, so both defaults lie inside the range.
	private static final int MINVALUE_PRE = 64;

	private static final int MINVALUE_POST = 64;

	private static final int MAXVALUE_PRE = 6000;

	private static final int MAXVALUE_POST = 6000;

	private static final int DEFAULTVALUE_PRE = 100;

	private static final int DEFAULTVALUE_POST = 200;

	// Called on every getter call; it is the only place where a subclass decides which items
	// receive the values below.
	protected abstract boolean isMyRecordItem(final IEventRecordingItem recItem);

	@Override
	public Integer getMinValuePre(final IEventRecordingItem recItem)
	{
		return getItem(recItem, MINVALUE_PRE);
	}

	@Override
	public Integer getMaxValuePre(final IEventRecordingItem recItem)
	{
		return getItem(recItem, MAXVALUE_PRE);
	}

	@Override
	public Integer getMinValuePost(final IEventRecordingItem recItem)
	{
		return getItem(recItem, MINVALUE_POST);
	}

	@Override
	public Integer getMaxValuePost(final IEventRecordingItem recItem)
	{
		return getItem(recItem, MAXVALUE_POST);
	}

	@Override
	public Integer getDefaultValuePre(final IEventRecordingItem recItem)
	{
		return getItem(recItem, DEFAULTVALUE_PRE);
	}

	@Override
	public Integer getDefaultValuePost(final IEventRecordingItem recItem)
	{
		return getItem(recItem, DEFAULTVALUE_POST);
	}

	@Override
	public String getSaveKeyPre(final IEventRecordingItem recItem)
	{
		return getItem(recItem, SAVEKEY_VALUE_PRE);
	}

	@Override
	public String getSaveKeyPost(final IEventRecordingItem recItem)
	{
		return getItem(recItem, SAVEKEY_VALUE_POST);
	}

	// Returns the given value only for items handled by this helper, otherwise null
	private <T> T getItem(final IEventRecordingItem recItem, final T item)
	{
		// Being generic lets the same check serve both the Integer getters and the String save-key
		// getters.
		return isMyRecordItem(recItem) ? item : null;
	}

	@Override
	public boolean canDisableRecording(final IEventRecordingItem recItem)
	{
		// Accepted items cannot have recording switched off, and event mode is reported as
		// supported. EventRecordingQC2Helper answers the opposite for both.
		return false;
	}

	@Override
	public boolean hasEventMode()
	{
		return true;
	}

}
