/*
 * Feeds each value's average into the sample calculation inherited from AbstractSampleCalculator,
 * for the value list given at construction.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public class SampleEnergyCalculator extends AbstractSampleCalculator {

	public SampleEnergyCalculator(IValueList vList) {
		super(vList);
	}

	@Override
	protected float extractSampleValue(Value v) {
		return v.getAvg();
	}

}
