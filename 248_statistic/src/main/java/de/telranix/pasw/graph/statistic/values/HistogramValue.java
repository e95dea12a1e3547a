/*
 * Counts the non-NaN averages of a value list into a fixed number of equal-width classes, 50
 * unless given. Min and max come from a StatisticValueList when available, otherwise from one pass
 * over the averages. The step and all counts are fixed in the constructor; the getters only read
 * them or pass through to the list.
 */
package de.telranix.pasw.graph.statistic.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Histogram eines Wertes.
 * 
 */
public class HistogramValue {

    private final IValueList m_Values;

    private final int m_Classes[];

    private final float m_Min;

    private final float m_Max;

    private final float m_Step;

    public HistogramValue(IValueList values) {
        this(values, 50);
    }

    public HistogramValue(IValueList values, int classes) {
        m_Values = values;
        m_Classes = new int[classes];

        // Falls min/max nicht über Verfügbar: Selbst rechnen
        if (values instanceof StatisticValueList) {
            StatisticValueList svl = (StatisticValueList) values;
            m_Min = svl.getMin();
            m_Max = svl.getMax();
        } else {
            float min = Float.POSITIVE_INFINITY;
            float max = Float.NEGATIVE_INFINITY;
            for (Value value : values) {
                float avg = value.getAvg();
                if (!Float.isNaN(avg)) {
                    min = Math.min(min, avg);
                    max = Math.max(max, avg);
                }
            }
            m_Min = min;
            m_Max = max;
        }

        // Dividing by classes - 1 makes the last class start exactly at max, so a value equal to
        // max lands in the last index: min 0, max 49 and 50 classes give step 1, and 49 falls in
        // class 49.
        m_Step = (m_Max - m_Min) / (classes - 1);

        // Klassen mit 0 initialisieren
        for (int i = 0; i < m_Classes.length; i++) {
            m_Classes[i] = 0;
        }

        classify(values);
    }

    @Deprecated
    public ValueType getValueType() {
        return m_Values.getValueType();
    }

    public IValue getValue() {
        return m_Values.getValue();
    }

    public int getTimebase() {
        return m_Values.getTimebase();
    }

    public DeviceInformation getDeviceInformation() {
        return m_Values.getDeviceInformation();
    }

    public long getStartTime() {
        long result = 0;

        // Uses the first element's start, which matches the list's span only when the list is in
        // time order; an empty list gives 0.
        if (!m_Values.isEmpty()) {
            result = m_Values.get(0).getStartDate();
        }

        return result;
    }

    public long getEndTime() {
        long result = Long.MAX_VALUE;

        // An empty list yields Long.MAX_VALUE as an open end.
        if (!m_Values.isEmpty()) {
            result = m_Values.get(m_Values.size() - 1).getEndDate();
        }

        return result;
    }

    public float getMin() {
        return m_Min;
    }

    public float getMax() {
        return m_Max;
    }

    public int getClassCount() {
        return m_Classes.length;
    }

    public float getStep() {
        return m_Step;
    }

    public int getClassValue(int idx) {
        return m_Classes[idx];
    }

    private void classify(IValueList values) {
        for (Value value : values) {
            // NaN averages are skipped, matching the min/max pass over the list.
            if (Float.isNaN(value.getAvg())) {
                continue;
            }
            int iClass = findClass(value.getAvg());
            ++m_Classes[iClass];
        }
    }

    private int findClass(float value) {
        // Floors the offset from min in step units, e.g. min 10, step 2.5 and value 16 give
        // floor(2.4) = 2.
        return (int) Math.floor((value - m_Min) / m_Step);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(m_Classes.length * 10);
        result.append("Histogram: ");

        for (int i = 0; i < m_Classes.length; i++) {
            // Each line shows a class's lower bound and its count.
            result.append(String.format("    %04.2f\t%d\n", m_Min + m_Step * i, m_Classes[i]));
        }

        return result.toString();
    }

}
