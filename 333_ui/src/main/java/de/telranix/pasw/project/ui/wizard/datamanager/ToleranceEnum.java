/*
 * Maps tolerance units onto date-scale intervals. Each interval's time is scaled by a settable
 * factor and the product is truncated to a long.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

public enum ToleranceEnum {

    Year(DateScaleEnum.Year), Month(DateScaleEnum.Month), Day(DateScaleEnum.Day), Week(DateScaleEnum.Week),
    Hour(DateScaleEnum.Hour), Minute(DateScaleEnum.Minute);
    /**
     * Enum constants are single shared instances, so a factor set here applies to every user of
     * that constant.
     */
    private double m_Factor = 1.0D;
    private final DateScaleEnum m_Interval;

    ToleranceEnum(DateScaleEnum interval) {
        m_Interval = interval;
    }

    public DateScaleEnum getInterval() {
        return m_Interval;
    }

    public void setFactor(double factor) {
        m_Factor = factor;
    }

    public long getTolerance() {
        // The cast drops the fraction. For example, a time of 1001 with factor 0.5 gives 500.
        return (long) (m_Interval.getTime() * m_Factor);
    }

    public double getFactor() {
        return m_Factor;
    }
}
