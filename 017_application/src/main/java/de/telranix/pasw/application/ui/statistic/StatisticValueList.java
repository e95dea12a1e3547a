/*
 * Holds one fetched series for the statistic view with its mean, minimum, maximum and population
 * standard deviation, computed once in the constructor over entries whose average is not NaN. The
 * list itself is a filtered copy of the wrapped series: setVariant refills it with every entry or
 * only those within one, two or three standard deviations of the mean, and sets the reported
 * average, minimum and maximum for that subset. The IValueList methods pass through to the wrapped
 * series.
 */
package de.telranix.pasw.application.ui.statistic;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;

public class StatisticValueList extends ArrayList<Value> implements IValueList {

    /**
     * The full series; it is never filtered, and every variant is rebuilt from it.
     */
    private final ValueList m_Values;
    private Variant m_Variant = Variant.All;
    /**
     * m_Avg, m_Min and m_Max describe the kept entries, while the m_Calc fields keep the
     * full-series figures so the All variant can restore them; the infinities let the first
     * Math.min and Math.max take any real value.
     */
    private float m_Avg = Float.NaN;
    private float m_Min = Float.POSITIVE_INFINITY;
    private float m_Max = Float.NEGATIVE_INFINITY;
    private float m_CalcAvg = Float.NaN;
    private float m_CalcMin = Float.POSITIVE_INFINITY;
    private float m_CalcMax = Float.NEGATIVE_INFINITY;
    private float m_Ro = Float.NaN;

    public StatisticValueList(ValueList values) {
        m_Values = values;
        this.addAll(values);
        calcRo();
    }

    private void addMost(ValueList values, float sigma) {
        // Keeps entries whose average lies in the closed band around the full-series mean; with
        // averages 2,4,4,4,5,5,7,9 and sigma 2 the band is [3, 7], keeping six entries with
        // average 29/6 ≈ 4.83, minimum 4 and maximum 7.
        float min = m_CalcAvg - sigma;
        float max = m_CalcAvg + sigma;
        int count = 0;
        double sum = 0;

        m_Min = Float.POSITIVE_INFINITY;
        m_Max = Float.NEGATIVE_INFINITY;

        for (Value value : values) {
            float avg = value.getAvg();
            if (!Float.isNaN(avg) && avg >= min && avg <= max) {
                add(value);
                count++;
                sum += value.getAvg();
                m_Min = Math.min(m_Min, avg);
                m_Max = Math.max(m_Max, avg);
            }
        }
        // If no entry falls in the band, 0.0/0 gives NaN for the average and the minimum and
        // maximum stay at their infinities.
        m_Avg = (float) (sum / count);
    }

    /**
     * Calculates average, minimum, maximum and standard deviation of all values.
     */
    private void calcRo() {
        int count = 0;
        double sum = 0;

        // avg, min, max
        for (Value value : m_Values) {
            float avg = value.getAvg();
            if (!Float.isNaN(avg)) {
                sum += avg;
                m_CalcMin = Math.min(m_CalcMin, avg);
                m_CalcMax = Math.max(m_CalcMax, avg);
                count++;
            }
        }
        // With no non-NaN averages the count is 0 and the mean becomes NaN.
        m_CalcAvg = (float) (sum / count);
        m_Avg = m_CalcAvg;
        m_Min = m_CalcMin;
        m_Max = m_CalcMax;

        // sigma
        count = 0;
        sum = 0;
        for (Value value : m_Values) {
            if (!Float.isNaN(value.getAvg())) {
                sum += Math.pow(value.getAvg() - m_CalcAvg, 2);
                count++;
            }
        }
        // Divides by the count, not count - 1: for 2,4,4,4,5,5,7,9 the mean is 5, the squared
        // deviations sum to 32, and sqrt(32 / 8) gives 2.
        m_Ro = (float) Math.sqrt(sum / count);
    }

    public float getAvg() {
        return m_Avg;
    }

    public float getRo() {
        return m_Ro;
    }

    public float getMin() {
        return m_Min;
    }

    public float getMax() {
        return m_Max;
    }

    /**
     * Both time bounds come from the first and last entry of the full series, not the kept subset,
     * and are 0 when it is empty.
     */
    public long getStartTime() {
        long time = 0;
        if (!m_Values.isEmpty()) {
            time = m_Values.get(0).getStartDate();
        }
        return time;
    }

    public long getEndTime() {
        long time = 0;
        if (!m_Values.isEmpty()) {
            time = m_Values.get(m_Values.size() - 1).getEndDate();
        }
        return time;
    }

    public float getPercent() {
        // Share of the full series kept by the current variant, e.g. 6 of 8 entries gives 75; an
        // empty series gives 0/0, which is NaN.
        return ((float) size() / (float) m_Values.size()) * 100;
    }

    public void setVariant(Variant variant) {
        m_Variant = variant;
        // Clearing first and filtering from m_Values each time keeps variants from stacking:
        // choosing Ro after Ro3 filters the full series again.
        clear();
        switch (variant) {
            case Ro: {
                // getRo stays the full-series deviation, since addMost changes only the average,
                // minimum and maximum.
                addMost(m_Values, getRo());
                break;
            }
            case Ro2: {
                addMost(m_Values, getRo() * 2);
                break;
            }
            case Ro3: {
                addMost(m_Values, getRo() * 3);
                break;
            }
            default: {
                // All also keeps entries whose average is NaN, which the sigma variants drop.
                addAll(m_Values);
                m_Min = m_CalcMin;
                m_Max = m_CalcMax;
                m_Avg = m_CalcAvg;
            }
        }
    }

    public Variant getVariant() {
        return m_Variant;
    }

    @Override
    public boolean isOnline() {
        return m_Values.isOnline();
    }

    @Override
    public ValueType getValueType() {
        return m_Values.getValueType();
    }

    @Override
    public int getTimebase() {
        return m_Values.getTimebase();
    }

    @Override
    public DeviceInformation getDeviceInformation() {
        return m_Values.getDeviceInformation();
    }

    @Override
    public void fetchNewValues() throws de.telranix.pasw.device.core.api.storage.StorageException {
        m_Values.fetchNewValues();
    }

    @Override
    public boolean isIntervalValue() {
        // Reports false whatever the wrapped series would say.
        return false;
    }

    @Override
    public de.telranix.pasw.value.core.api.IValue getValue() {
        return m_Values.getValue();
    }

    @Override
    public void close() {
        m_Values.close();
    }

    @Override
    public void reset() {
        m_Values.reset();
    }

    @Override
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        m_Values.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, java.beans.PropertyChangeListener listener) {
        m_Values.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        m_Values.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, java.beans.PropertyChangeListener listener) {
        m_Values.removePropertyChangeListener(name, listener);
    }

    public static enum Variant {

        All,
        Ro3,
        Ro2,
        Ro;

        @Override
        public String toString() {
            return ResourceTool.getResource("StatisticVariant." + name());
        }
    }
}
