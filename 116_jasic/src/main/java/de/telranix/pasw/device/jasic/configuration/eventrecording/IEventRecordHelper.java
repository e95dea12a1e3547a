package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration.IEventRecordingItem;

import java.util.Set;

/**
 * Interface für das Bereitstellen einer Liste mit {@link IEventRecordingItem}'s. <br>
 * Diese werden zum Aufbau des EventRecordings benötigt.
 * 
 */
public interface IEventRecordHelper
{
	/**
	 * Methode liefert das zum Gerät passende Set von {@link IEventRecordingItem}
	 * 
	 * 
	 * @return Set<IEventRecordingItem>
	 */
	public Set<IEventRecordingItem> getRecordingItems();

	/**
	 * The shown implementations return null for items outside getRecordingItems. The same holds
	 * for the other value and save-key getters.
	 */
	public Integer getMinValuePre(final IEventRecordingItem recItem);

	public Integer getMaxValuePre(final IEventRecordingItem recItem);

	public Integer getMinValuePost(final IEventRecordingItem recItem);

	public Integer getMaxValuePost(final IEventRecordingItem recItem);

	public Integer getDefaultValuePre(final IEventRecordingItem recItem);

	public Integer getDefaultValuePost(final IEventRecordingItem recItem);

	/**
	 * The key under which the pre value is stored. It may coincide between implementations, as
	 * "_evt_val_pre" does.
	 */
	public String getSaveKeyPre(final IEventRecordingItem recItem);

	public String getSaveKeyPost(final IEventRecordingItem recItem);

	/**
	 * Methode gibt an, ob das Recording abgeschaltet werden kann.
	 * 
	 * 
	 * @param recItem
	 *            - IEventRecordingItem
	 * @return true für die Unterstützung
	 */
	public boolean canDisableRecording(final IEventRecordingItem recItem);

	/**
	 * Methode gibt an, ob der EventRecordingMode (linear/event) vom Gerät unterstützt wird.
	 * 
	 * @return true für die Unterstützung
	 */
	public boolean hasEventMode();
}
