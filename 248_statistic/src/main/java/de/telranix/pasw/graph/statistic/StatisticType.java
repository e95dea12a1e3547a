/*
 * Lists the selectable statistic kinds and ties each one to the IStatisticPainterAdder class that
 * builds its axes and painter, so a chosen kind yields the class to use.
 */
package de.telranix.pasw.graph.statistic;

import de.telranix.pasw.graph.statistic.adder.DayOverviewAdder;
import de.telranix.pasw.graph.statistic.adder.HistogramAdder;
import de.telranix.pasw.graph.statistic.adder.TimeLineAdder;
import de.telranix.pasw.graph.statistic.tools.ResourceTool;

public enum StatisticType {
	TimeLine(TimeLineAdder.class),
	Histogram(HistogramAdder.class),
	ValueOverDay(DayOverviewAdder.class);

	private final Class<? extends  IStatisticPainterAdder> m_AdderClass;

	StatisticType(Class<? extends  IStatisticPainterAdder> adderClass){
		m_AdderClass = adderClass;
	}

	public Class<? extends  IStatisticPainterAdder> getAdderClass() {
		return m_AdderClass;
	}

	@Override
	public String toString() {
		// The display text comes from ResourceTool under "StatisticType." plus the constant name,
		// e.g. StatisticType.Histogram, so renaming a constant needs a matching resource entry.
		return ResourceTool.getResource("StatisticType." + name());
	}
}
