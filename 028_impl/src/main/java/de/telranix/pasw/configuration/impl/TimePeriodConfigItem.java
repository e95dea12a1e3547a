/*
 * Keeps a user's choice of one time range, plus a matching sub-configuration, and computes start
 * and end times from that sub-configuration. The range and the sub-configuration are each held in
 * an Element. A listener on the range element builds a new sub-configuration through ConfigCreator
 * each time it is called, so the sub-configuration follows the selected range. Loading sets the
 * range first and then lets the current sub-configuration read its own values. Saving writes the
 * sub-configuration's values and then the range.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.time.configuration.api.ITimePeriodConfigItem;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.StartTimeConfigurationMode;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.core.api.Period;

import java.beans.PropertyChangeListener;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class TimePeriodConfigItem extends AbstractConfigurationItem implements ITimePeriodConfigItem {

	private static final String UNIQUE_NAME = "TimePeriodConfigItem";

	private final Element<TimeRange> m_selectedTimerange;
	private final Element<ITimePeriodSubConfig> m_selectedSubConfig;
	/**
	 * Insertion-ordered copy of the allowed ranges; its first entry becomes the default selection.
	 */
	private final Set<TimeRange> m_selectableTimeRanges;

	public TimePeriodConfigItem() {
		this(EnumSet.allOf(TimeRange.class), StartTimeConfigurationMode.Enabled);
	}

	public TimePeriodConfigItem(final Set<TimeRange> selectableTimeRanges) {
		this(selectableTimeRanges, StartTimeConfigurationMode.Enabled);
	}

	public TimePeriodConfigItem(final Set<TimeRange> selectableTimeRanges, boolean useTimeRangesWithPeriodBiennial) {
		this(selectableTimeRanges, StartTimeConfigurationMode.Enabled, useTimeRangesWithPeriodBiennial);
	}

	public TimePeriodConfigItem(StartTimeConfigurationMode startTimeCfgMode) {
		this(EnumSet.allOf(TimeRange.class), startTimeCfgMode);
	}

	public TimePeriodConfigItem(final Set<TimeRange> selectableTimeRanges, StartTimeConfigurationMode startTimeCfgMode) {
		this(selectableTimeRanges, startTimeCfgMode, false);
	}

	/**
	 * All other constructors end here, with all ranges, start time configuration enabled and
	 * biennial ranges left out where not given.
	 */
	public TimePeriodConfigItem(final Set<TimeRange> selectableTimeRanges, StartTimeConfigurationMode startTimeCfgMode,
			boolean useTimeRangesWithPeriodBiennial) {
		m_selectableTimeRanges = new LinkedHashSet<>(selectableTimeRanges);

		// Handling optional TimeRanges with period biennial
		if (!useTimeRangesWithPeriodBiennial) {
			// A copy of the caller's set is kept and changed here, so the caller's set is left as
			// it is.
			m_selectableTimeRanges.removeIf(tr -> tr.getPeriod() == Period.Biennial);
		}

		// The first range in the given set's iteration order that is still present is the default.
		// For example, a set holding only biennial ranges with the flag false ends up empty and
		// throws IllegalArgumentException.
		final TimeRange defaultSelectedPeriod = m_selectableTimeRanges.stream().findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Set of selectable Timeranges is empty!"));
		m_selectedTimerange = new Element<>(TimeRange.class.getName());
		m_selectedTimerange.setDefaultValue(defaultSelectedPeriod);
		m_selectedTimerange.setInitialValue(defaultSelectedPeriod);
		putElementAndAddPCListener(m_selectedTimerange);

		m_selectedSubConfig = new Element<>(ITimePeriodSubConfig.class.getName());
		m_selectedSubConfig
				.setDefaultValue(ConfigCreator.createFor(defaultSelectedPeriod, startTimeCfgMode));
		m_selectedSubConfig.setInitialValue(m_selectedSubConfig.getDefaultValue());
		putElementAndAddPCListener(m_selectedSubConfig);

		// The listener reads the range element's current value rather than the event, so it can be
		// called with null below.
		PropertyChangeListener listener = evt -> m_selectedSubConfig
				.setValue(ConfigCreator.createFor(m_selectedTimerange.getValue(), startTimeCfgMode));
		m_selectedTimerange.addPropertyChangeListener(listener);
		// create the sub config for the current selection
		listener.propertyChange(null);
	}

	/**
	 * Always true, and isValid matches it.
	 */
	@Override
	public boolean validate() {
		// the whole timerange selection is never invalid
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	public void load(IConfigLoader configLoader) {
		// When the key is missing, nothing is loaded and the current selection and its
		// sub-configuration stay unchanged. An unknown name makes TimeRange.valueOf throw
		// IllegalArgumentException.
		Optional.ofNullable(configLoader.getValue("selectedTimerange")).ifPresent(selectedTimeRange -> {
			TimeRange loadedTimeRange = TimeRange.valueOf(selectedTimeRange);
			m_selectedTimerange.setValue(loadedTimeRange);

			// Read after setValue, so if the listener fired, the sub-configuration built for the
			// loaded range receives the stored values.
			ITimePeriodSubConfig subConfig = m_selectedSubConfig.getValue();
			subConfig.load(configLoader);
		});
	}

	@Override
	public void save(IConfigSaver configSaver) {
		ITimePeriodSubConfig subConfig = m_selectedSubConfig.getValue();
		subConfig.save(configSaver);

		// Written under the same key that load reads back.
		configSaver.putValue("selectedTimerange", String.valueOf(m_selectedTimerange.getValue()));
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

	@Override
	public String getDisplayName() {
		return Bundle.TimePeriodConfigItem_DisplayName();
	}

	@Override
	protected void buildSummary() {
	}

	@Override
	public long calculateStartTime(ZonedDateTime anchorDate) {
		// Asks the current sub-configuration for a calculator anchored at the given date and takes
		// its start time.
		return m_selectedSubConfig.getValue().timeCalculator(anchorDate).getStartTime();
	}

	@Override
	public long calculateStartTime() {
		// Anchors at the current moment in the system default time zone.
		return calculateStartTime(ZonedDateTime.now());
	}

	@Override
	public long calculateEndTime(ZonedDateTime anchorDate) {
		return m_selectedSubConfig.getValue().timeCalculator(anchorDate).getEndTime();
	}

	@Override
	public long calculateEndTime() {
		return calculateEndTime(ZonedDateTime.now());
	}

	@Override
	public ITimePeriodSubConfig getSelectedSubConfig() {
		return m_selectedSubConfig.getValue();
	}

	@Override
	public Set<TimeRange> getSelectableTimeRanges() {
		// Read-only view over the internal set, so callers cannot change which ranges are
		// selectable.
		return Collections.unmodifiableSet(m_selectableTimeRanges);
	}

	@Override
	public Element<TimeRange> getSelectedTimeRange() {
		return m_selectedTimerange;
	}
}
