/*
 * Collects device values for one time slot, whose start time, end time and averaging time are
 * fixed at construction. addValue keeps at most one ProdataValueDouble per ValueType, creating it
 * on first use and then setting its average, maximum or minimum. getValues hands these entries out
 * as ValueDouble objects, and slots sort by end time alone.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.List;

public class ProdataValueTimePuffer implements Comparable<ProdataValueTimePuffer> {

    private final long m_EndTime;
    private final long m_StartTime;
    private final int m_AvgTime;

    /**
     * Holds one entry per ValueType, in the order each type was first added.
     */
    private final List<ProdataValueDouble> m_Values = new ArrayList<ProdataValueDouble>();

    public ProdataValueTimePuffer(long startTime, long endTime, int avgTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
        m_AvgTime = avgTime;
    }

    /**
     * 
     * @return the average time
     */
    public int getAvgTime() {
        return m_AvgTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void addValue(ValueType vt, MinMaxEnum mme, long time, float value) {
        ProdataValueDouble pvd = null;
        // Linear search by identity, so a repeated ValueType updates its existing entry instead of
        // adding a second one.
        for (ProdataValueDouble pv2 : m_Values) {
            if (pv2.getValueType() == vt) {
                pvd = pv2;
                break;
            }
        }
        if (pvd == null) {
            // There is currently no value for the given type
            pvd = new ProdataValueDouble();
            pvd.setValueType(vt);
            m_Values.add(pvd);
        }

        switch (mme) {
        case Avg:
            pvd.setAvg(time, value);
            break;
        case Max:
            pvd.setMax(time, value);
            break;
        case Min:
            pvd.setMin(time, value);
            break;
        }
    }

    public List<ValueDouble> getValues() {
        // A fresh list, so callers can add or remove items without touching m_Values, though the
        // entries themselves are shared.
        List<ValueDouble> result = new ArrayList<ValueDouble>(m_Values.size());
        result.addAll(m_Values);
        return result;
    }

    @Override
    public int compareTo(ProdataValueTimePuffer other) {
        int result = 0;
        // Start and average times are ignored: two slots ending at 100 compare as 0 even if they
        // start differently, and end 100 against end 200 gives -1.
        if (m_EndTime < other.getEndTime()) {
            result = -1;
        }
        if (m_EndTime > other.getEndTime()) {
            result = 1;
        }
        return result;
    }
}
