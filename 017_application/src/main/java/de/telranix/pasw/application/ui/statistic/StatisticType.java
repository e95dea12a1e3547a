/*
 * Lists the statistic views the user can pick and ties each to the adder class that sets up its
 * axes and painter; the shown name comes from resources under "StatisticType." plus the constant
 * name.
 */
package de.telranix.pasw.application.ui.statistic;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.statistic.adder.DayOverviewAdder;
import de.telranix.pasw.application.ui.statistic.adder.HistogramAdder;
import de.telranix.pasw.application.ui.statistic.adder.TimeLineAdder;

public enum StatisticType {

    TimeLine(TimeLineAdder.class),
    Histogram(HistogramAdder.class),
    ValueOverDay(DayOverviewAdder.class);

    private final Class<? extends IStatisticPainterAdder> m_AdderClass;

    private StatisticType(Class<? extends IStatisticPainterAdder> adderClass) {
        m_AdderClass = adderClass;
    }

    /**
     * Package-private, and it yields a class rather than an instance, so the caller creates the
     * adder itself.
     */
    Class<? extends IStatisticPainterAdder> getAdderClass() {
        return m_AdderClass;
    }

    @Override
    public String toString() {
        return ResourceTool.getResource("StatisticType." + name());
    }
}
