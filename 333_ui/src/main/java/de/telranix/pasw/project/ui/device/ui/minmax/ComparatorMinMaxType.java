/*
 * Orders IMinMaxType values ascending by getPosition(); equal positions compare as 0.
 */
package de.telranix.pasw.project.ui.device.ui.minmax;

import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Comparator;

public class ComparatorMinMaxType implements Comparator<IMinMaxType>
{

	@Override
	public int compare(final IMinMaxType o1, final IMinMaxType o2)
	{
		return Integer.compare(o1.getPosition(), o2.getPosition());
	}

}
