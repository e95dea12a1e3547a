/*
 * Feeds each value's maximum, not its average, into the sample calculation inherited from
 * AbstractSampleCalculator for the list given at construction.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public class MinMaxEnergyCalculator extends AbstractSampleCalculator {
	
	public MinMaxEnergyCalculator(IValueList vList) {
		super(vList);
	}

	@Override
	protected float extractSampleValue(Value v) {
		return v.getMax();
	}

}
