/*
 * Describes a device's averaging-time settings for three value groups: voltage, current and power.
 * Every group offers the same fixed set of seven averaging times, from 5 seconds to 15 minutes.
 * setDefaults makes 15 minutes the default for each group.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesValidating;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

public class AveragingTimesConfiguration extends BaseAverageTimesValidating implements IConfigItemDefaultSetter
{
	/**
	 * This set goes to the superclass constructor and is also returned by getValueGroups, so both
	 * see the same three groups.
	 */
	private static final Set<ValueGroup> VALUEGROUPS = Collections.unmodifiableSet
																	(EnumSet.of(	IAverageTimesConfiguration.ValueGroup.VOLTAGE, 
																					IAverageTimesConfiguration.ValueGroup.CURRENT, 
																					IAverageTimesConfiguration.ValueGroup.POWER));
	private static final Set<TimeBaseValues> AVGTIMES;

	static {
		// A TreeSet keeps the enum constants in their declaration order, whatever order the add
		// calls below use.
		Set<TimeBaseValues> myset = new TreeSet<>();
		myset.add(TimeBaseValues.TIMEBASE_5SEC);
		myset.add(TimeBaseValues.TIMEBASE_10SEC);
		myset.add(TimeBaseValues.TIMEBASE_30SEC);
		myset.add(TimeBaseValues.TIMEBASE_60SEC);
		myset.add(TimeBaseValues.TIMEBASE_5MIN);
		myset.add(TimeBaseValues.TIMEBASE_8MIN);
		myset.add(TimeBaseValues.TIMEBASE_15MIN);
		AVGTIMES = Collections.unmodifiableSet(myset);
	}

	public AveragingTimesConfiguration()
	{
		super(VALUEGROUPS);
	}

	@Override
	public IAverageTimesConfiguration getItem()
	{
		return this;
	}

	public Collection<ValueGroup> getValueGroups()
	{
		return Collections.unmodifiableCollection(VALUEGROUPS);
	}

	public Set<TimeBaseValues> getAverageTimes(ValueGroup valuegroup)
	{
		// The parameter is ignored, so every group gets the same shared unmodifiable set, even a
		// group outside VALUEGROUPS.
		return AVGTIMES;
	}

	@Override
	public void setDefaults()
	{
		getAverageTime(ValueGroup.VOLTAGE).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		getAverageTime(ValueGroup.CURRENT).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		getAverageTime(ValueGroup.POWER).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
	}
}
