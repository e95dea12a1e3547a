/*
 * Painter adder contract extended with a setter for the value series the statistic is drawn from.
 */
package de.telranix.pasw.graph.statistic;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.graph.IPainterAdder;

public interface IStatisticPainterAdder extends IPainterAdder {
	public void setValueList(IValueList valueList);

}
