/*
 * Iterates over fixed-length time buckets and yields one HeatmapValue per bucket; subclasses
 * supply the value through getValue. The range arrives in milliseconds and is held in nanoseconds,
 * and the step is the helper's timebase in seconds converted to nanoseconds. Each next() reports
 * the bucket start in milliseconds and divides the value by 1000 when k-scaling is on. A NaN value
 * leaves the value unset. For example, 0 to 3,600,000 ms with timebase 900 yields four buckets, at
 * 0, 900,000, 1,800,000 and 2,700,000 ms.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapValue;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.Iterator;

public abstract class AbstractValuesCalc implements Iterator<HeatmapValue> {

    private final long m_Step;

    private long m_CurrentStart;

    private final long m_End;
    
    private boolean m_ShouldScaleK;
    
    public AbstractValuesCalc(final TimeRange timeRange, final DeviceValueCommonHelper helper) {
        m_Step = helper.getTimebase() * 1_000_000_000L;
        m_CurrentStart = timeRange.getStartTime() * 1_000_000L;
        m_End = timeRange.getEndTime() * 1_000_000L;
        m_ShouldScaleK = helper.isShouldScaleK();
    }

    @Override
    public HeatmapValue next() {
        final long end = m_CurrentStart + m_Step;
        final double value = getValue(m_CurrentStart, end);
        final HeatmapValue heatmapValue = new HeatmapValue();
        heatmapValue.setTime(m_CurrentStart / 1_000_000);
        
        // The start is advanced before the value is post-processed, so every call moves exactly
        // one step.
        m_CurrentStart = end;
        
        if (!Double.isNaN(value)) {
            if (m_ShouldScaleK) {
                heatmapValue.setValue(value / 1000);
            } else {
                heatmapValue.setValue(value);
            }
        }
        
        return heatmapValue;
    }

    protected abstract double getValue(final long start, final long end);

    @Override
    public boolean hasNext() {
        // Only whole buckets are produced. A trailing partial interval shorter than one step is
        // dropped.
        return m_CurrentStart + m_Step <= m_End;
    }

    @Override
    public void remove() {
    }

    protected long getStep() {
        return m_Step;
    }

    @Override
    public String toString() {
        return "AbstractValuesCalc{"
                + "m_Step=" + m_Step
                + ", m_CurrentStart=" + m_CurrentStart
                + ", m_End=" + m_End
                + ", m_ShouldScaleK=" + m_ShouldScaleK
                + '}';
    }
}
