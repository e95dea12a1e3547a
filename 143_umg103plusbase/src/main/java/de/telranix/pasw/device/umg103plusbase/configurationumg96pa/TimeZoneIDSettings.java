/*
 * Holds the device's selected time zone as a configuration item. The allowed choices are every
 * zone ID the running Java platform reports, sorted alphabetically. The selected element is
 * registered with the base item, and an inner listener revalidates it on each value change.
 * Validation accepts null and otherwise requires membership in the supported set. Loading and
 * saving both use one fixed save ID, and defaults set the element's default value to
 * Europe/Berlin.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneID;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneIDSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.timezone.TimeZoneItem;

import java.beans.PropertyChangeEvent;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TimeZoneIDSettings
		extends AbstractConfigurationItem
		implements ITimeZoneIDSettings, IConfigItemDefaultSetter, IConfigItemFactory<ITimeZoneIDSettings> {
	/**
	 * Default applied by setDefaults; its ID and display string are the same zone name, matching
	 * how the constructor builds every supported entry.
	 */
	private static final ITimeZoneID DEFAULT_TIMEZONE
			= TimeZoneItem.builder().iDString("Europe/Berlin").displayString("Europe/Berlin").build();

	/**
	 * Unmodifiable after construction; the linked set keeps the sorted insertion order, so
	 * iteration and getSupportedTimeZones yield zones alphabetically.
	 */
	private final Set<ITimeZoneID> m_SupportedTimezones;
	private final Element<ITimeZoneID> m_SelectedTimezone = new Element<>("TIME_SELECTED_TIMEZONE_ID");

	public TimeZoneIDSettings() {
		// The listener is attached before any value is set, so every later change of the
		// selection, including one made while loading, triggers validate.
		putElement(m_SelectedTimezone);
		m_SelectedTimezone.addPropertyChangeListener(new ValidationListener());

		final List<String> zoneIds = new ArrayList<>(ZoneId.getAvailableZoneIds());
		// Plain String.compareTo ordering, so "America/New_York" comes before "Europe/Berlin"
		// because 'A' sorts before 'E'.
		zoneIds.sort(String::compareTo);

		final Set<ITimeZoneID> supportedTimezones = new LinkedHashSet<>();
		zoneIds.forEach(zoneId -> supportedTimezones
				.add(TimeZoneItem.builder().iDString(zoneId).displayString(zoneId).build())
		);

		m_SupportedTimezones = Collections.unmodifiableSet(supportedTimezones);
	}

	public String getDisplayName() {
		return Bundle.Device_TimeZoneSelection();
	}

	@Override
	public Class<ITimeZoneIDSettings> getConfigClass() {
		return ITimeZoneIDSettings.class;
	}

	@Override
	public ITimeZoneIDSettings getItem() {
		return this;
	}

	@Override
	public void setDefaults() {
		m_SelectedTimezone.setDefaultValue(DEFAULT_TIMEZONE);
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// The supported set is handed to the reader together with the element, under the same save
		// ID that saveConfig writes.
		reader.loadValuesFromInterfaceElement(getSaveID(), m_SelectedTimezone, m_SupportedTimezones);
	}

	public void saveConfig(IConfigWriter writer) {
		writer.saveValuesFromInterfaceElement(getSaveID(), m_SelectedTimezone);
	}

	public List<ITimeZoneID> getSupportedTimeZones() {
		// A fresh list is built on each call, so callers may modify it without touching the
		// unmodifiable set.
		return new ArrayList<>(m_SupportedTimezones);
	}

	@Override
	public Element<ITimeZoneID> getSelectedTimeZone() {
		return m_SelectedTimezone;
	}

	@Override
	public boolean validate() {
		// An unset selection counts as valid and clears any earlier failure mark instead of
		// failing the one-from-set check.
		if (m_SelectedTimezone.getValue() == null) {
			m_SelectedTimezone.resetFailure();
			return true;
		}
		return CheckTools.validateOneFromSet(m_SelectedTimezone, m_SupportedTimezones);
	}

	@Override
	public String getSaveID() {
		// Key shared by loadConfig and saveConfig; both must use the same string for a saved value
		// to be read back.
		return "Device_TimeZoneID";
	}

	/**
	 * Reruns the outer validate on each value change of the selected element.
	 */
	private class ValidationListener extends AbstractValueChangeListener {
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			TimeZoneIDSettings.this.validate();
		}
	}
}
