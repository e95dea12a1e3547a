/*
 * Builds one TimeBaseValues element per value group given to the constructor, records it in a
 * group map and registers it with the base item by name. Every element shares one
 * ValidationListener built on this object. validate checks each group's current average time
 * against the set of allowed times that getAverageTimes returns for that group. No groups reach
 * the map after construction, because addElement is only called from the constructor.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseAverageTimesValidating extends BaseAverageTimesConfiguration implements IConfigItemFactory<IAverageTimesConfiguration>
{
	/**
	 * Keyed by value group, so getAverageTime returns null for any group that was not passed to
	 * the constructor.
	 */
	private final Map<IAverageTimesConfiguration.ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes = new HashMap<IAverageTimesConfiguration.ValueGroup, Element<TimeBaseValues>>();
	private final ValidationListener m_ValidationListener = new ValidationListener(this);

	public BaseAverageTimesValidating(Set<IAverageTimesConfiguration.ValueGroup> valueGroups)
	{
		// Each group adds its own element, and a group whose name() is A gets an element named
		// "AVGTIMEA".
		valueGroups.forEach(this::addElement);
	}
	
	private void addElement(IAverageTimesConfiguration.ValueGroup valueGroup)
	{
		Element<TimeBaseValues> ele = new Element<TimeBaseValues>("AVGTIME" + valueGroup.name());
		m_MapValueGroup2AvgTimes.put(valueGroup, ele);
		// Registered under the same name the element was created with, so the base item and the
		// map refer to one shared element object.
		putElement(ele.getName(), ele);
		ele.addPropertyChangeListener(m_ValidationListener);
	}

	
	public Class<IAverageTimesConfiguration> getConfigClass()
	{
		return IAverageTimesConfiguration.class;
	}

	
	public Element<TimeBaseValues> getAverageTime(IAverageTimesConfiguration.ValueGroup valuegroup)
	{
		return m_MapValueGroup2AvgTimes.get(valuegroup);
	}

	@Override
	public boolean validate()
	{
		boolean result = true;
		for(ValueGroup valGroup : getValueGroups())
		{
			// Uses &= rather than && so that every group is checked even after one fails; the
			// result is true only if all groups pass, and it is true when there are no groups.
			result &= CheckTools.validateOneFromSet(getAverageTime(valGroup), getAverageTimes(valGroup));
		}
		return result;
	}

	
	public String getSpecialHint(ValueGroup valuegroup)
	{
		return null;
	}
}
